/*
 * Registers a new student with a unique mobile, signs in, opens the profile section from home's
 * drawer, and checks that the form loads the stored data and saves edits. Saving with the password
 * box unchecked keeps the stored password hash and updates the store, the current user and the
 * drawer header. Saving with it checked stores the new password, shown by signing in with it and
 * getting the same student id.
 */
package com.jaldeno.mycourse;

import android.support.design.widget.NavigationView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaldeno.mycourse.activity.HomeActivity;
import com.jaldeno.mycourse.backend.Backend;
import com.jaldeno.mycourse.backend.Store;
import com.jaldeno.mycourse.model.BaseModel;
import com.jaldeno.mycourse.model.StudentSavable;
import com.jaldeno.mycourse.retrofit.client.LoginApiClient;
import com.jaldeno.mycourse.util.UserService;
import com.jaldeno.mycourse.util.Validation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends IntroHarness {

    private HomeActivity home;

    @Test
    public void editsTheProfileWithAndWithoutANewPassword() throws Exception {
        // nanoTime modulo 10,000,000 leaves up to seven digits after 73, for example 1234567891234
        // gives "737891234", so repeated runs don't reuse a registered mobile.
        String mobile = "73" + System.nanoTime() % 10_000_000;
        StudentSavable mine = new StudentSavable("سعيد", mobile, Validation.encrypt("secret"), 12.8, 45.03,
                Collections.singletonList("لغات"));
        // Governorate 2 and directorate 22 are set so the form's spinners must select them on
        // load.
        mine.setGovernorateId(2);
        mine.setDirectorateId(22);
        new LoginApiClient().getApiService().register(mine).execute();
        signIn(mobile, "secret");
        home = (HomeActivity) start(shadowOf(launch()).getNextStartedActivity());
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_profile, 0);
        idleFor(300);

        EditText name = view(home, R.id.etName);
        Spinner governorates = view(home, R.id.spinnerCity), directorates = view(home, R.id.spinnerCityChild);
        // Waits for the name to load and the governorate adapter to exist, then idles once more
        // before the selections are read.
        await(() -> name.length() > 0 && governorates.getAdapter() != null);
        idle();
        assertEquals(mobile, ((EditText) view(home, R.id.etMobile)).getText().toString());
        assertEquals(2, ((BaseModel) governorates.getSelectedItem()).getId());
        assertEquals(22, ((BaseModel) directorates.getSelectedItem()).getId());

        name.setText("سعيد علي");
        save("تم تحديث بياناتك بنجاح");
        Store.Student saved = Backend.store().studentByMobile(mobile);
        assertEquals("سعيد علي", saved.name());
        // With the password box unchecked, the stored hash is still the one for "secret".
        assertEquals(Validation.encrypt("secret"), saved.password());
        assertEquals(22, saved.directorateId());
        assertEquals("سعيد علي", UserService.getCurrentUser(app()).getName());
        TextView header = drawer.getHeaderView(0).findViewById(R.id.tvHeaderName);
        assertEquals("سعيد علي", header.getText().toString());

        ((CheckBox) view(home, R.id.chPwd)).setChecked(true);
        ((EditText) view(home, R.id.etPassword)).setText("fresh1");
        // save(null) only waits for some toast and skips the text check.
        save(null);
        assertEquals(saved.id(), signIn(mobile, "fresh1").getId());
    }

    private void save(String toast) {
        // Resetting clears earlier toasts, so the wait below sees only the toast from this click.
        ShadowToast.reset();
        // The profile form's save button uses the id btnRegister.
        click(home, R.id.btnRegister);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        if (toast != null) assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
