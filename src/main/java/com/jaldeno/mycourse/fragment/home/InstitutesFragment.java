/*
 * Shows all institutes in a two-column grid fetched from getAllInstitutes, and asks for call
 * permission when its view is created. Unlike the course tabs, it builds its adapter only after
 * the response arrives, using the response list itself. Taps on an institute or a course are
 * passed to HomePageFragment's navigation helpers.
 */
package com.jaldeno.mycourse.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jaldeno.mycourse.R;
import com.jaldeno.mycourse.adapter.InstituteAdapter;
import com.jaldeno.mycourse.model.Course;
import com.jaldeno.mycourse.model.CourseHandleble;
import com.jaldeno.mycourse.model.Institute;
import com.jaldeno.mycourse.retrofit.BaseCallback;
import com.jaldeno.mycourse.retrofit.client.InstituteApiClient;
import com.jaldeno.mycourse.util.Actions;

import java.util.List;

public class InstitutesFragment extends HomePageFragment implements CourseHandleble {

    @BindView(R.id.recyclerInstitutes)
    RecyclerView recyclerInstitutes;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadInstitutes();
        // Runs right after the request is enqueued, without waiting for it, so the permission
        // prompt can appear while institutes are still loading.
        Actions.askForCallPermission(getActivity());
    }

    private void loadInstitutes() {
        new InstituteApiClient().getApiService().getAllInstitutes().enqueue(new BaseCallback<List<Institute>>(context) {
            @Override
            public void onSuccess(String serverMsg, List<Institute> response) {
                populateAdapters(response);
            }
        });
    }

    private void populateAdapters(List<Institute> institutes) {
        // The layout manager and adapter are created anew on every response, so until the first
        // response the grid has neither.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
        this.recyclerInstitutes.setLayoutManager(layoutManager);

        // The response list is handed to the adapter directly, with this fragment receiving taps.
        InstituteAdapter adapter = new InstituteAdapter(institutes, context, this);
        this.recyclerInstitutes.setAdapter(adapter);
    }

    @Override
    public void onCourseSelected(Course course) {
        showCourse(course);
    }

    @Override
    public void onInstituteSelected(Institute institute) {
        // An institute screen returns with INSTITUTE_REQ_CODE, and this class does not override
        // onActivityResult, so the list is not reloaded afterwards.
        showInstitute(institute);
    }

    @Override
    protected int getViewResource() {
        return R.layout.fragment_institutes;
    }

}
