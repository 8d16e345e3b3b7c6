/*
 * Connects the fragment's recyclerCourses field to the matching RecyclerView in the inflated
 * layout, and clears it on unbind.
 */
package com.jaldeno.mycourse.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldeno.mycourse.R;

public class NearbyCoursesFragment_ViewBinding implements Unbinder {
    private NearbyCoursesFragment target;

    @UiThread
    public NearbyCoursesFragment_ViewBinding(NearbyCoursesFragment target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks recyclerCourses or it is not a RecyclerView.
        target.recyclerCourses = Utils.findRequiredViewAsType(source, R.id.recyclerCourses, "field 'recyclerCourses'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearbyCoursesFragment target = this.target;
        // Calling unbind twice throws, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerCourses = null;
    }
}
