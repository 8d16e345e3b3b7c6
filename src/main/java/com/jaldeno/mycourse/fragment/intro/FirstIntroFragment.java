/*
 * Shows the first intro screen, whose single button advances the intro through the shared
 * gotoNextFragment path.
 */
package com.jaldeno.mycourse.fragment.intro;

import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldeno.mycourse.R;

public class FirstIntroFragment extends IntroFragment {

    @BindView(R.id.btnGo)
    Button btnGo;

    @Override
    protected int getViewResource() {
        return R.layout.fragment_first_intro;
    }

    @OnClick(R.id.btnGo)
    public void go() {
        gotoNextFragment();
    }

}
