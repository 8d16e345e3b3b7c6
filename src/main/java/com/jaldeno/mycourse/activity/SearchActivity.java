/*
 * Searches courses by text. The keyboard search action cleans the query, hides the keyboard, shows
 * progress and issues one request whose results fill a two-column grid. The activity is the
 * adapter's selection handler and opens a course or institute screen with the chosen item as an
 * extra.
 */
package com.jaldeno.mycourse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.jaldeno.mycourse.R;
import com.jaldeno.mycourse.adapter.CourseAdapter;
import com.jaldeno.mycourse.fragment.home.HomePageFragment;
import com.jaldeno.mycourse.model.Course;
import com.jaldeno.mycourse.model.CourseHandleble;
import com.jaldeno.mycourse.model.Institute;
import com.jaldeno.mycourse.retrofit.BaseCallback;
import com.jaldeno.mycourse.retrofit.client.CourseApiClient;
import com.jaldeno.mycourse.retrofit.service.CourseApiService;
import com.jaldeno.mycourse.widget.BasicView;

import java.util.List;

public class SearchActivity extends BaseAppCompatActivity implements CourseHandleble {
  @BindView(R.id.etSearch) EditText etSearch;
  @BindView(R.id.recyclerCourses) RecyclerView recyclerCourses;
  @BindView(R.id.progressBar) ProgressBar progressBar;


  private void showProgress(boolean show) {
    if (show) {
      progressBar.setVisibility(View.VISIBLE);
      recyclerCourses.setVisibility(View.GONE);
    } else {
      progressBar.setVisibility(View.GONE);
      recyclerCourses.setVisibility(View.VISIBLE);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // etSearch must already be bound when super.onCreate returns, since the listener is attached
    // at once.
    etSearch.setOnEditorActionListener((view, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        // Commas are removed before trimming, so " java, web " becomes "java web". A query of only
        // commas and spaces ends empty and shows a toast instead.
        String query = etSearch.getText().toString().replace(",", "").trim();

        if (!query.isEmpty()) {
          doSearch(query);
        } else {
          Toast.makeText(context, "البحث فارغ", Toast.LENGTH_SHORT).show();
        }
        // Returning true consumes the search action; other actions get false and keep their
        // default handling.
        return true;
      }
      return false;
    });
  }

  private void doSearch(String query) {
    BasicView.hideKeyboard(this);
    showProgress(true);
    recyclerCourses.removeAllViews();
    CourseApiService courseApiService = new CourseApiClient().getApiService();
    courseApiService.searchCourse(query).enqueue(new BaseCallback<List<Course>>(context) {
      @Override public void onSuccess(String message, List<Course> courses) {
        populateList(courses);
      }

      @Override public void onPostExecute() {
        super.onPostExecute();
        // Hides the progress bar and shows the grid when the callback finishes.
        showProgress(false);
      }
    });
  }

  private void populateList(List<Course> courses) {
    // Each result set gets a fresh two-column layout and adapter, and this activity receives the
    // course and institute selections.
    GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
    recyclerCourses.setLayoutManager(layoutManager);

    CourseAdapter adapter = new CourseAdapter(courses, context, this);
    recyclerCourses.setAdapter(adapter);
  }

  @Override public void onCourseSelected(Course course) {
    Intent intent = new Intent(context, ViewCourseActivity.class);
    // The course goes under "course", the key ViewCourseActivity reads with getSerializable.
    intent.putExtra("course", course);
    // The two request codes tell course and institute launches apart.
    startActivityForResult(intent, HomePageFragment.COURSE_REQ_CODE);
  }

  @Override public void onInstituteSelected(Institute institute) {
    Intent intent = new Intent(context, ViewInstituteActivity.class);
    intent.putExtra("institute", institute);
    startActivityForResult(intent, HomePageFragment.INSTITUTE_REQ_CODE);
  }

  @Override protected int getContentViewResource() {
    return R.layout.activity_search;
  }


}
