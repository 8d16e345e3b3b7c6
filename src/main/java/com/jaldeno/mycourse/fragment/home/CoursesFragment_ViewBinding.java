/*
 * Looks up the pinned and main course grids in the inflated layout, assigns them to the fragment's
 * fields, and sets both to null on unbind. A missing id or a wrong view type fails at bind time.
 */
package com.jaldeno.mycourse.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldeno.mycourse.R;

public class CoursesFragment_ViewBinding implements Unbinder {
    private CoursesFragment target;

    @UiThread
    public CoursesFragment_ViewBinding(CoursesFragment target, View source) {
        this.target = target;

        target.recyclerCoursesPinned = Utils.findRequiredViewAsType(source, R.id.recyclerCoursesPinned, "field 'recyclerCoursesPinned'", RecyclerView.class);
        target.recyclerCourses = Utils.findRequiredViewAsType(source, R.id.recyclerCourses, "field 'recyclerCourses'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoursesFragment target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting both fields to null stops the fragment from holding views after unbind.
        target.recyclerCoursesPinned = null;
        target.recyclerCourses = null;
    }
}
