/*
 * Reads the institute id from the fragment arguments, fetches that institute's courses and shows
 * them through a CourseAdapter that reports taps back to this fragment. Course taps open the
 * course through the inherited showCourse, while institute taps only scroll the grid back to the
 * top.
 */
package com.jaldeno.mycourse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import java.util.List;

/**
 * Lists one institute's courses in a two-column grid, reloading them when a result with request
 * code COURSE_REQ_CODE comes back.
 */
public class InstituteCoursesFragment extends HomePageFragment implements CourseHandleble {

  /**
   * Defaults to 0 when the arguments lack the key.
   */
  private int instituteId;

  @BindView(R.id.recyclerCourses) RecyclerView recyclerCourses;

  @Override protected int getViewResource() {
    return R.layout.fragment_institute_courses;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Bundle bundle = getArguments();

    // Without arguments a short toast is shown and no courses are requested.
    if (bundle == null) {
      Toast.makeText(context, "رسالة خطأ", Toast.LENGTH_SHORT).show();
      return;
    }

    instituteId = bundle.getInt("instituteId", 0);
    loadCourses();
  }

  private void loadCourses() {
    CourseApiClient client = new CourseApiClient();
    CourseApiService service = client.getApiService();
    service.getByInstitute(instituteId).enqueue(new BaseCallback<List<Course>>(context) {
      @Override public void onSuccess(String message, List<Course> list) {
        populateAdapter(list);
      }
    });
  }

  /**
   * Builds a new layout manager and a new adapter on every load, so a reload replaces the whole
   * list rather than merging into it.
   */
  private void populateAdapter(List<Course> list) {
    GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
    recyclerCourses.setLayoutManager(layoutManager);

    CourseAdapter courseAdapter = new CourseAdapter(list, context, this);
    recyclerCourses.setAdapter(courseAdapter);
  }

  @Override public void onCourseSelected(Course course) {
    showCourse(course);
  }

  @Override public void onInstituteSelected(Institute institute) {
    scrollToTop();
  }

  private void scrollToTop() {
    recyclerCourses.scrollToPosition(0);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result for this request code reloads the list, whatever the resultCode is, including a
    // cancel.
    if (requestCode == COURSE_REQ_CODE) {
      loadCourses();
    }
  }
}
