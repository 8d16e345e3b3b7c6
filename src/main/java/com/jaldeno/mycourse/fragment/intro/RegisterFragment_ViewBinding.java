/*
 * Binds the views of a registration layout into a RegisterFragment's fields and routes clicks on
 * four of them to the fragment's methods. The constructor looks up each view by id under source,
 * checks its type and assigns it to the fragment. Each clickable view is also kept in a private
 * field so unbind can detach its listener. unbind must follow the constructor once: it clears the
 * fragment's view fields and listeners, and a second call throws.
 */
package com.jaldeno.mycourse.fragment.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldeno.mycourse.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private RegisterFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the other three view fields serve
   * the same purpose.
   */
  private View btnPositionView;

  private View btnCoursesInterestedView;

  private View tvSkipView;

  private View btnRegisterView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if source has no view with this id; the quoted description is
    // used to name the field in that failure.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.spinnerCity = Utils.findRequiredViewAsType(source, R.id.spinnerCity, "field 'spinnerCity'", Spinner.class);
    target.spinnerCityChild = Utils.findRequiredViewAsType(source, R.id.spinnerCityChild, "field 'spinnerCityChild'", Spinner.class);
    // The view is looked up once and used for both the field and the click listener, so the
    // message names both uses.
    view = Utils.findRequiredView(source, R.id.btnPosition, "field 'btnPosition' and method 'pickPlace'");
    target.btnPosition = Utils.castView(view, R.id.btnPosition, "field 'btnPosition'", Button.class);
    btnPositionView = view;
    // DebouncingOnClickListener ignores a click that comes right after an earlier one, so a quick
    // double tap calls pickPlace once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickPlace();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCoursesInterested, "field 'btnCoursesInterested' and method 'loadCourses'");
    target.btnCoursesInterested = Utils.castView(view, R.id.btnCoursesInterested, "field 'btnCoursesInterested'", Button.class);
    btnCoursesInterestedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadCourses();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'skip'");
    target.tvSkip = Utils.castView(view, R.id.tvSkip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    target.chPwd = Utils.findRequiredViewAsType(source, R.id.chPwd, "field 'chPwd'", CheckBox.class);
    // btnRegister has no field on the fragment, only a click listener, so unbind has no field to
    // clear for it.
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'register'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind on the same binding ends here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etMobile = null;
    target.etPassword = null;
    target.spinnerCity = null;
    target.spinnerCityChild = null;
    target.btnPosition = null;
    target.btnCoursesInterested = null;
    target.tvSkip = null;
    target.chPwd = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    btnPositionView.setOnClickListener(null);
    btnPositionView = null;
    btnCoursesInterestedView.setOnClickListener(null);
    btnCoursesInterestedView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
