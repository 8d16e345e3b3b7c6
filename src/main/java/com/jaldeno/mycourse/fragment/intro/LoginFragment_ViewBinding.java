/*
 * Connects a LoginFragment to its view. The constructor looks up both text fields and the login
 * button by id, failing if any is missing or the fields are not EditTexts, and routes debounced
 * button clicks to login. unbind clears the field references and the click listener; target is
 * nulled first, so a second call throws IllegalStateException.
 */
package com.jaldeno.mycourse.fragment.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldeno.mycourse.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Holds the login button so unbind can remove its listener.
   */
  private View btnLoginView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'login'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etPassword = null;

    // Removing the listener stops later clicks from reaching the unbound fragment.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
