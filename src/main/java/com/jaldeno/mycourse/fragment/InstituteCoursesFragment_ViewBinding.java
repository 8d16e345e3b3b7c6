/*
 * Binds the courses RecyclerView into the fragment's field on construction and nulls it on unbind;
 * a layout without that view throws at binding time.
 */
package com.jaldeno.mycourse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldeno.mycourse.R;

public class InstituteCoursesFragment_ViewBinding implements Unbinder {
  private InstituteCoursesFragment target;

  @UiThread
  public InstituteCoursesFragment_ViewBinding(InstituteCoursesFragment target, View source) {
    this.target = target;

    target.recyclerCourses = Utils.findRequiredViewAsType(source, R.id.recyclerCourses, "field 'recyclerCourses'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstituteCoursesFragment target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCourses = null;
  }
}
