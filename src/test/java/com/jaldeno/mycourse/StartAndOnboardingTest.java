/*
 * Checks where the launcher goes and how the onboarding pages advance. On first run the intro
 * shows its first page and stays open, while after sign-in launching it starts HomeActivity and
 * finishes itself. The go button and the skip link move the step indicator from 0 to 1 to 2,
 * ending on the login page with the register button gone.
 */
package com.jaldeno.mycourse;

import android.view.View;

import com.badoualy.stepperindicator.StepperIndicator;
import com.jaldeno.mycourse.activity.HomeActivity;
import com.jaldeno.mycourse.activity.IntroActivity;
import com.jaldeno.mycourse.fragment.intro.FirstIntroFragment;
import com.jaldeno.mycourse.fragment.intro.LoginFragment;
import com.jaldeno.mycourse.fragment.intro.RegisterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAndOnboardingTest extends IntroHarness {

    @Test
    public void launcherShowsOnboardingOnFirstRunAndHomeAfterSignIn() throws Exception {
        IntroActivity intro = launch();
        assertTrue(page(intro) instanceof FirstIntroFragment);
        assertFalse(intro.isFinishing());

        // A second launch after signIn must go straight to home instead of onboarding.
        signIn();
        intro = launch();
        assertEquals(HomeActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void onboardingGoesFromIntroToRegisterToLogin() {
        IntroActivity intro = launch();
        StepperIndicator steps = intro.findViewById(R.id.stepIndicator);
        assertEquals(0, steps.getCurrentStep());

        click(intro, R.id.btnGo);
        assertTrue(page(intro) instanceof RegisterFragment);
        assertEquals(1, steps.getCurrentStep());

        click(intro, R.id.tvSkip);
        assertTrue(page(intro) instanceof LoginFragment);
        assertEquals(2, steps.getCurrentStep());
        assertEquals(View.GONE, intro.findViewById(R.id.btnRegister).getVisibility());
    }
}
