/*
 * Shows who liked a course. The course id and like count come from the launching intent, and the
 * count sets the title. One request for the course's liking students fills a vertical list, and a
 * progress bar replaces the list until onPostExecute hides it.
 */
package com.jaldeno.mycourse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.jaldeno.mycourse.R;
import com.jaldeno.mycourse.adapter.LikesListAdapter;
import com.jaldeno.mycourse.model.Student;
import com.jaldeno.mycourse.retrofit.BaseCallback;
import com.jaldeno.mycourse.retrofit.client.StudentLikeCourseApiClient;
import com.jaldeno.mycourse.retrofit.service.StudentLikeCourseApiService;
import com.jaldeno.mycourse.util.Logger;
import com.jaldeno.mycourse.widget.Dialog;

import java.util.List;

public class LikesListActivity extends BaseAppCompatActivity {


  @BindView(R.id.recyclerItems) RecyclerView recyclerItems;
  @BindView(R.id.progressBar) ProgressBar progressBar;
  /**
   * Both default to 0 when the intent lacks the extra.
   */
  private int courseId, likes;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();

    courseId = intent.getIntExtra("courseId", 0);
    likes = intent.getIntExtra("likes", 0);

    // Only a count of 0 or less keeps the no-likes text. From 1 upward the count is prefixed to
    // the same word, so 5 gives 5 followed by it.
    String title = "لايوجد إعجابات";
    if (likes == 1) {
      title = "1 إعجاب";
    } else if (likes > 1) {
      title = likes + " إعجاب";
    }
    setTitle(title);

    loadLikesList();
  }

  private void loadLikesList() {
    showProgress(true);
    StudentLikeCourseApiService studentLikeCourseApiService =
        new StudentLikeCourseApiClient().getApiService();
    studentLikeCourseApiService.getLikedStudentsForCourse(courseId)
        .enqueue(new BaseCallback<List<Student>>(context) {
          @Override public void onSuccess(String message, List<Student> studentList) {
            populateList(studentList);
          }

          // Failures are logged and the server message is shown in a dialog, leaving the list
          // without an adapter.
          @Override public void onError(int status, String msg) {
            Logger.i("status", status);
            Logger.i("msg", msg);

            Dialog.showMsg(context, msg);
          }

          @Override public void onPostExecute() {
            super.onPostExecute();
            showProgress(false);
          }
        });
  }

  private void populateList(List<Student> studentList) {
    // A new layout manager and adapter are set on every call, replacing any earlier list.
    LinearLayoutManager manager = new LinearLayoutManager(context);
    recyclerItems.setLayoutManager(manager);
    LikesListAdapter likesListAdapter = new LikesListAdapter(studentList, context);
    recyclerItems.setAdapter(likesListAdapter);
  }

  private void showProgress(boolean show) {
    // The progress bar and the list are never visible together.
    if (show) {
      progressBar.setVisibility(View.VISIBLE);
      recyclerItems.setVisibility(View.GONE);
    } else {
      progressBar.setVisibility(View.GONE);
      recyclerItems.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Layout this screen hands to the base class.
   */
  @Override protected int getContentViewResource() {
    return R.layout.activity_likes_list;
  }
}
