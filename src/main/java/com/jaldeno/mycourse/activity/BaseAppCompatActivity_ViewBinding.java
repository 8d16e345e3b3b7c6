/*
 * Binds the toolbar that every BaseAppCompatActivity screen has, and clears it on unbind. The
 * screens' own bindings extend this one.
 */
package com.jaldeno.mycourse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldeno.mycourse.R;

/**
 * The binding lives from ButterKnife.bind until unbind; after unbind, target is null and the
 * binding cannot be used again.
 */
public class BaseAppCompatActivity_ViewBinding implements Unbinder {
  private BaseAppCompatActivity target;

  @UiThread
  public BaseAppCompatActivity_ViewBinding(BaseAppCompatActivity target) {
    // Binding from the activity alone searches under its window's decor view, so it only finds the
    // toolbar after setContentView has placed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAppCompatActivity_ViewBinding(BaseAppCompatActivity target, View source) {
    this.target = target;

    // Fails with an error naming the toolbar field when the layout has no R.id.toolbar view, or
    // when that view is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAppCompatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means a second unbind hits the check above and throws
    // instead of running twice.
    this.target = null;

    target.toolbar = null;
  }
}
