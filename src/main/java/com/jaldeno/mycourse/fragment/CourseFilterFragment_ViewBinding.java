/*
 * Connects CourseFilterFragment's annotated fields and click methods to the views under a given
 * root. Each required view is found and cast into its field. The two buttons get debounced
 * listeners that call cancelDialog and submit. unbind reverses all of this exactly once, clearing
 * the fields and listeners, and throws if it is called again.
 */
package com.jaldeno.mycourse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldeno.mycourse.R;

public class CourseFilterFragment_ViewBinding implements Unbinder {
    private CourseFilterFragment target;

    private View btnCancelView;
    private View btnOKView;

    @UiThread
    public CourseFilterFragment_ViewBinding(final CourseFilterFragment target, View source) {
        this.target = target;

        View view;
        // This fails with an error naming the quoted field if the id is absent or the view has a
        // different type.
        target.cbMorning = Utils.findRequiredViewAsType(source, R.id.cbMorning, "field 'cbMorning'", CheckBox.class);
        target.cbEvening = Utils.findRequiredViewAsType(source, R.id.cbEvening, "field 'cbEvening'", CheckBox.class);
        target.spinnerCity = Utils.findRequiredViewAsType(source, R.id.spinnerCity, "field 'spinnerCity'", Spinner.class);
        target.spinnerCityChild = Utils.findRequiredViewAsType(source, R.id.spinnerCityChild, "field 'spinnerCityChild'", Spinner.class);
        target.etField = Utils.findRequiredViewAsType(source, R.id.etField, "field 'etField'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'cancelDialog'");
        // The button is kept so that unbind can remove its listener later.
        btnCancelView = view;
        // Debouncing drops a rapid second tap, so a double tap does not call the method twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOK, "method 'submit'");
        btnOKView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseFilterFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second call hits the check above instead
        // of clearing again.
        this.target = null;

        target.cbMorning = null;
        target.cbEvening = null;
        target.spinnerCity = null;
        target.spinnerCityChild = null;
        target.etField = null;

        // Removing the listeners drops their references to the fragment, which unbind has just
        // released.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnOKView.setOnClickListener(null);
        btnOKView = null;
    }
}
