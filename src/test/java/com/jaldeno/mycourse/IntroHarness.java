/*
 * Lets the intro and profile tests start activities the way the launcher or a recorded intent
 * would, settle the main looper, and reach views inside the fragment shown in frameContainer.
 * start turns an intent's component class name into an Activity subclass, runs Robolectric's full
 * setup, then idles so posted work has run before the caller checks anything.
 */
package com.jaldeno.mycourse;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.jaldeno.mycourse.activity.IntroActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** What the intro and profile tests share: starting the app from its launcher, the shown page, clicks. */
abstract class IntroHarness extends AppHarness {

    /**
     * The cast holds only while the package's launch intent names IntroActivity; otherwise a
     * ClassCastException ends the test.
     */
    static IntroActivity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return (IntroActivity) start(launcher);
    }

    /** Starts the activity an intent names, as the system would. */
    static Activity start(Intent intent) {
        try {
            // asSubclass throws ClassCastException for a named class that is not an Activity,
            // while an unknown name becomes an AssertionError below.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment page(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    static <T extends View> T view(AppCompatActivity activity, int id) {
        // Searches only the current page's view, so ids outside that fragment are not found here.
        return page(activity).getView().findViewById(id);
    }

    /** The error a text field shows, or null. */
    static String error(AppCompatActivity activity, int id) {
        CharSequence error = ((TextView) view(activity, id)).getError();
        // getError is null when no error is set, and the tests compare against that null.
        return error == null ? null : error.toString();
    }

    static void click(AppCompatActivity activity, int id) {
        view(activity, id).performClick();
        idle();
    }
}
