/*
 * Gives intro screens one way to ask their hosting IntroActivity for the next step, doing nothing
 * once detached.
 */
package com.jaldeno.mycourse.fragment.intro;

import android.app.Activity;

import com.jaldeno.mycourse.activity.IntroActivity;
import com.jaldeno.mycourse.fragment.BaseFragment;

public abstract class IntroFragment extends BaseFragment {

    protected void gotoNextFragment() {
        Activity activity = getActivity();
        if (activity == null) return;
        ((IntroActivity) activity).gotoNextFragment();
    }

}
