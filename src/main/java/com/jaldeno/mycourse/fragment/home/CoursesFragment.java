/*
 * Shows the main course listing in two grids, a pinned section above the rest, both filled from
 * one getAllCourses response that maps "pinned" and "others" to course lists. While its view
 * exists, the instance is published in the static coursesFragment field. Through that field other
 * code can replace the main grid with filtered results by calling showFilteredCourses, or restore
 * the full listing with showDefaultCourses. Both grids share the same tap handling, which passes
 * taps to HomePageFragment's navigation helpers, and a return from a course screen fetches
 * everything again.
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
import com.jaldeno.mycourse.activity.HomeActivity;
import com.jaldeno.mycourse.adapter.CourseAdapter;
import com.jaldeno.mycourse.model.Course;
import com.jaldeno.mycourse.model.CourseHandleble;
import com.jaldeno.mycourse.model.Institute;
import com.jaldeno.mycourse.retrofit.BaseCallback;
import com.jaldeno.mycourse.retrofit.client.CourseApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoursesFragment extends HomePageFragment implements CourseHandleble {

    /**
     * Static handle to the most recently created view, set on every view creation so other screens
     * can push filtered results, and cleared when that view is destroyed.
     */
    public static CoursesFragment coursesFragment;

    @BindView(R.id.recyclerCoursesPinned)
    RecyclerView recyclerCoursesPinned;
    @BindView(R.id.recyclerCourses)
    RecyclerView recyclerCourses;

    private CourseAdapter courseAdapter, pinnedCourseAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned before loading, so the instance can be reached through the static field as soon
        // as its view exists.
        coursesFragment = this;
        initAdapters();
        loadAllCourses();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only if the field still points to this instance, so an older fragment being
        // destroyed does not wipe a newer one that has already replaced it.
        if (coursesFragment == this) coursesFragment = null;
    }

    private void loadAllCourses() {
        new CourseApiClient().getApiService().
                getAllCourses().
                enqueue(new BaseCallback<HashMap<String, List<Course>>>(context) {
                    @Override
                    public void onSuccess(String serverMsg, HashMap<String, List<Course>> response) {
                        // A key missing from the map yields null. populatePinnedCourses treats
                        // null as empty and hides the pinned grid, while a null "others" list goes
                        // straight to setCourses.
                        populatePinnedCourses(response.get("pinned"));
                        populateOtherCourses(response.get("others"));
                    }
                });
    }

    /**
     * Hides the pinned grid, swaps the main grid's contents for the given list, and, when a
     * HomeActivity instance is published, sets its isHome flag to false.
     */
    public void showFilteredCourses(List<Course> courses) {
        recyclerCoursesPinned.setVisibility(View.GONE);
        courseAdapter.setCourses(courses);
        if (HomeActivity.homeActivity != null)
            HomeActivity.homeActivity.isHome = false;
    }

    private void populateOtherCourses(List<Course> courses) {
        recyclerCourses.setVisibility(View.VISIBLE);
        courseAdapter.setCourses(courses);
    }

    private void populatePinnedCourses(List<Course> courses) {
        // Example: a response whose "pinned" entry is an empty list hides the section entirely
        // instead of showing an empty grid.
        if (courses == null || courses.isEmpty()) {
            recyclerCoursesPinned.setVisibility(View.GONE);
        } else {
            recyclerCoursesPinned.setVisibility(View.VISIBLE);
            pinnedCourseAdapter.setCourses(courses);
        }
    }

    private void initAdapters() {
        // The pinned grid starts visible; populatePinnedCourses hides it later if the response has
        // no pinned courses.
        recyclerCoursesPinned.setVisibility(View.VISIBLE);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
        // Each RecyclerView needs its own LayoutManager instance, because one cannot be attached
        // to two lists at once.
        RecyclerView.LayoutManager pinnedLayoutManager = new GridLayoutManager(context, 2);
        this.recyclerCourses.setLayoutManager(layoutManager);
        this.recyclerCoursesPinned.setLayoutManager(pinnedLayoutManager);

        this.courseAdapter = new CourseAdapter(new ArrayList<Course>(), context, this);
        this.recyclerCourses.setAdapter(this.courseAdapter);

        // A separate adapter keeps the pinned and other lists' data independent, while both still
        // report taps to this fragment.
        this.pinnedCourseAdapter = new CourseAdapter(new ArrayList<Course>(), context, this);
        this.recyclerCoursesPinned.setAdapter(this.pinnedCourseAdapter);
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

        // Fetching again restores the pinned section and the full list, which replaces any
        // filtered results shown before.
        if (requestCode == COURSE_REQ_CODE) {
            loadAllCourses();
        }
    }

    @Override
    protected int getViewResource() {
        return R.layout.fragment_courses;
    }

    public void showDefaultCourses() {
        // Fetches the full unfiltered listing again, which also shows the pinned section again if
        // it has entries.
        loadAllCourses();
    }

}
