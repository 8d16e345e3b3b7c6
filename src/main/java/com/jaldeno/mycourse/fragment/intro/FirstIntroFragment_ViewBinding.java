/*
 * Attaches a FirstIntroFragment to its view. The constructor finds btnGo by id, failing if it is
 * absent or not a Button, stores it in the fragment and sends debounced clicks to go. unbind
 * reverses this, and because it nulls target first, a second call throws IllegalStateException.
 */
package com.jaldeno.mycourse.fragment.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldeno.mycourse.R;

public class FirstIntroFragment_ViewBinding implements Unbinder {
  private FirstIntroFragment target;

  private View viewGo;

  @UiThread
  public FirstIntroFragment_ViewBinding(final FirstIntroFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnGo, "field 'btnGo' and method 'go'");
    target.btnGo = Utils.castView(view, R.id.btnGo, "field 'btnGo'", Button.class);
    // Kept so unbind can remove the listener from the same view it was set on.
    viewGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGo = null;

    viewGo.setOnClickListener(null);
    viewGo = null;
  }
}
