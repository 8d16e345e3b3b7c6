/*
 * Walks the intro flow to the login page and checks the form's field errors, a successful login
 * and logout. Login stores the student as the current user and clears the first-time flag, and
 * home's drawer header then shows the stored name. Logout clears the user, finishes home and
 * starts IntroActivity with the action "login". That opens LoginFragment without the step
 * indicator and with a register button that swaps in RegisterFragment.
 */
package com.jaldeno.mycourse;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldeno.mycourse.activity.HomeActivity;
import com.jaldeno.mycourse.activity.IntroActivity;
import com.jaldeno.mycourse.backend.Backend;
import com.jaldeno.mycourse.fragment.intro.LoginFragment;
import com.jaldeno.mycourse.fragment.intro.RegisterFragment;
import com.jaldeno.mycourse.util.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends IntroHarness {

    /**
     * btnGo, then tvSkip, move the intro from its first page to the login page; each click idles
     * the looper so the page has swapped.
     */
    private IntroActivity loginPage() {
        IntroActivity intro = launch();
        click(intro, R.id.btnGo);
        click(intro, R.id.tvSkip);
        return intro;
    }

    private void login(IntroActivity intro, String mobile, String password) {
        ((EditText) view(intro, R.id.etMobile)).setText(mobile);
        ((EditText) view(intro, R.id.etPassword)).setText(password);
        click(intro, R.id.btnLogin);
    }

    @Test
    public void loginStoresTheStudentAndOpensHomeWithTheName() {
        IntroActivity intro = loginPage();
        login(intro, STUDENT_MOBILE, STUDENT_PASSWORD);
        // Waits until user id 1 is stored before checking the first-time flag.
        await(() -> UserService.getCurrentUserId(app()) == 1);
        assertFalse(UserService.isFirstTime(app()));

        // Home is started from the intent the intro recorded, as the system would start it.
        HomeActivity home = (HomeActivity) start(shadowOf(intro).getNextStartedActivity());
        NavigationView drawer = home.findViewById(R.id.nav_view);
        TextView name = drawer.getHeaderView(0).findViewById(R.id.tvHeaderName);
        assertEquals(Backend.store().student(1).name(), name.getText().toString());
    }

    @Test
    public void refusesMissingFieldsAndAWrongPassword() {
        IntroActivity intro = loginPage();
        // One submit with both fields empty puts the required error on each of them.
        login(intro, "", "");
        String required = app().getString(R.string.error_field_required);
        assertEquals(required, error(intro, R.id.etMobile));
        assertEquals(required, error(intro, R.id.etPassword));

        // A two-character password gets the invalid-password error, and the mobile error from the
        // previous submit is cleared.
        login(intro, STUDENT_MOBILE, "12");
        assertNull(error(intro, R.id.etMobile));
        assertEquals(app().getString(R.string.error_invalid_password), error(intro, R.id.etPassword));

        // A well-formed but wrong password is refused in a dialog, and no user is stored.
        login(intro, STUDENT_MOBILE, "000000");
        await(() -> latestDialogMessage() != null);
        assertEquals("رقم الجوال أو كلمة المرور غير صحيحة", latestDialogMessage());
        assertNull(UserService.getCurrentUser(app()));
    }

    @Test
    public void logoutClearsTheStudentAndOpensLoginWithARegisterButton() throws Exception {
        signIn();
        // Launching while signed in records an intent for home, which start then opens.
        HomeActivity home = (HomeActivity) start(shadowOf(launch()).getNextStartedActivity());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // The 300 ms idle lets the drawer action run before the user and finishing state are
        // checked.
        idleFor(300);
        assertNull(UserService.getCurrentUser(app()));
        assertTrue(home.isFinishing());

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("login", next.getAction());
        IntroActivity intro = (IntroActivity) start(next);
        assertTrue(page(intro) instanceof LoginFragment);
        assertEquals(View.GONE, intro.findViewById(R.id.stepIndicator).getVisibility());
        View register = intro.findViewById(R.id.btnRegister);
        assertEquals(View.VISIBLE, register.getVisibility());

        // Clicking register swaps in RegisterFragment and hides the register button.
        register.performClick();
        idle();
        assertTrue(page(intro) instanceof RegisterFragment);
        assertEquals(View.GONE, register.getVisibility());
    }
}
