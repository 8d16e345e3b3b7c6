/*
 * Shows a two-column grid of courses fetched from the getCloserCourses endpoint, and fetches them
 * again when a course screen opened from here returns. The adapter is built empty once the view
 * exists, and each successful response replaces its contents. Taps on a course or institute are
 * passed to the navigation helpers inherited from HomePageFragment.
 */
package com.jaldeno.mycourse.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jaldeno.mycourse.R;
import com.jaldeno.mycourse.adapter.CourseAdapter;
import com.jaldeno.mycourse.model.Course;
import com.jaldeno.mycourse.model.CourseHandleble;
import com.jaldeno.mycourse.model.Institute;
import com.jaldeno.mycourse.retrofit.BaseCallback;
import com.jaldeno.mycourse.retrofit.client.CourseApiClient;

import java.util.ArrayList;
import java.util.List;

public class CloserCoursesFragment extends HomePageFragment implements CourseHandleble {

    @BindView(R.id.recyclerCourses)
    RecyclerView recyclerCourses;

    private CourseAdapter courseAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initAdapters must run before loading, because the success callback calls
        // courseAdapter.setCourses and would hit a null adapter otherwise.
        initAdapters();
        loadCloserCourses();
    }

    private void loadCloserCourses() {
        // The request runs asynchronously and only onSuccess is overridden here, so on any other
        // outcome this code leaves the grid as it was.
        new CourseApiClient().getApiService().getCloserCourses().enqueue(new BaseCallback<List<Course>>(context) {
            @Override
            public void onSuccess(String serverMsg, List<Course> response) {
                populateCourses(response);
            }
        });
    }

    private void populateCourses(List<Course> courses) {
        // Makes the grid visible each time data arrives, whatever its state in the layout.
        recyclerCourses.setVisibility(View.VISIBLE);
        courseAdapter.setCourses(courses);
    }

    private void initAdapters() {
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
        this.recyclerCourses.setLayoutManager(layoutManager);

        // Starts with an empty list so the grid renders before the response arrives; this fragment
        // is passed in as the CourseHandleble that receives taps.
        this.courseAdapter = new CourseAdapter(new ArrayList<Course>(), context, this);
        this.recyclerCourses.setAdapter(this.courseAdapter);
    }

    @Override
    public void onCourseSelected(Course course) {
        showCourse(course);
    }

    @Override
    public void onInstituteSelected(Institute institute) {
        showInstitute(institute);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only returns from course screens (COURSE_REQ_CODE, 1234) reload the list, while
        // institute screens (1235) leave it alone; resultCode is not checked, so a cancelled
        // return also reloads.
        if (requestCode == COURSE_REQ_CODE) {
            loadCloserCourses();
        }
    }

    @Override
    protected int getViewResource() {
        return R.layout.fragment_courses;
    }

}
