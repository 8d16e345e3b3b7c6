/*
 * Connects the attend button in the course layout to CourseInfoFragment.onAttendClicked through a
 * debouncing click listener, and removes that listener again on unbind.
 */
package com.jaldeno.mycourse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldeno.mycourse.R;

public class CourseInfoFragment_ViewBinding implements Unbinder {
  private CourseInfoFragment target;

  private View btnAttendView;

  @UiThread
  public CourseInfoFragment_ViewBinding(final CourseInfoFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no btnAttend view, naming the bound method in the message.
    view = Utils.findRequiredView(source, R.id.btnAttend, "method 'onAttendClicked'");
    btnAttendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttendClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnAttendView.setOnClickListener(null);
    btnAttendView = null;
  }
}
