/*
 * Fills IntroActivity's step indicator and register button by looking up their ids under a root
 * view, and clears them again on unbind.
 */
package com.jaldeno.mycourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.badoualy.stepperindicator.StepperIndicator;
import com.jaldeno.mycourse.R;

public class IntroActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the activity's fields; a null value marks the binding as already
   * spent.
   */
  private IntroActivity target;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming its field when the id is absent or names another view
    // type; the lookups run in order, so a missing stepIndicator is reported before btnRegister is
    // tried.
    target.stepIndicator = Utils.findRequiredViewAsType(source, R.id.stepIndicator, "field 'stepIndicator'", StepperIndicator.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btnRegister, "field 'btnRegister'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind throws at the check above.
    this.target = null;

    target.stepIndicator = null;
    target.btnRegister = null;
  }
}
