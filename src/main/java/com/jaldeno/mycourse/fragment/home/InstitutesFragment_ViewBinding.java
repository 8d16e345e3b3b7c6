/*
 * Assigns the institutes grid from the inflated layout to the fragment's recyclerInstitutes field
 * and clears it on unbind, throwing if the view is missing or if unbind runs twice.
 */
package com.jaldeno.mycourse.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldeno.mycourse.R;

public class InstitutesFragment_ViewBinding implements Unbinder {
    private InstitutesFragment target;

    @UiThread
    public InstitutesFragment_ViewBinding(InstitutesFragment target, View source) {
        this.target = target;

        // The id recyclerInstitutes must exist and be a RecyclerView, otherwise binding throws.
        target.recyclerInstitutes = Utils.findRequiredViewAsType(source, R.id.recyclerInstitutes, "field 'recyclerInstitutes'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InstitutesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerInstitutes = null;
    }
}
