/*
 * Binds the proposal text field and connects the submit button to ProposeFragment.submit. It keeps
 * a reference to the button so its listener can be removed on unbind.
 */
package com.jaldeno.mycourse.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldeno.mycourse.R;

public class ProposeFragment_ViewBinding implements Unbinder {
    private ProposeFragment target;

    /**
     * Held only so that unbind can detach the click listener.
     */
    private View submitButton;

    @UiThread
    public ProposeFragment_ViewBinding(final ProposeFragment target, View source) {
        this.target = target;

        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'submit'");
        submitButton = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has handled
        // the previous one, so a rapid double tap calls submit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProposeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;

        // Detaching the listener stops clicks from reaching a fragment whose bindings are gone.
        submitButton.setOnClickListener(null);
        submitButton = null;
    }
}
