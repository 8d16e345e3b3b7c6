/*
 * Connects the fragment's recyclerCourses field to the view with id recyclerCourses in the
 * inflated layout, and clears it again on unbind.
 */
package com.jaldeno.mycourse.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldeno.mycourse.R;

public class CloserCoursesFragment_ViewBinding implements Unbinder {
    private CloserCoursesFragment target;

    @UiThread
    public CloserCoursesFragment_ViewBinding(CloserCoursesFragment target, View source) {
        this.target = target;

        // Binding fails if the id is missing or the view is not a RecyclerView, so layout changes
        // must keep this id and type.
        target.recyclerCourses = Utils.findRequiredViewAsType(source, R.id.recyclerCourses, "field 'recyclerCourses'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloserCoursesFragment target = this.target;
        // A second unbind throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerCourses = null;
    }
}
