/*
 * Helpers used across screens to change the status bar and tint colours, hide the soft keyboard,
 * swap fragments into a container and make a window full screen. Every method is static and keeps
 * no state. Several methods cast the given Context to Activity or AppCompatActivity, so callers
 * must pass the hosting activity rather than an application context.
 */
package com.jaldeno.mycourse.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class BasicView {

    /**
     * The context must be an Activity, because it is cast to one. res is a colour resource id that
     * is resolved through that activity's resources. Below API 21 the method does nothing.
     */
    public static void setStatusBarColor(Context context, int res) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            // The window only shows the colour passed to setStatusBarColor once the
            // translucent-status flag is cleared and it draws its own system bar backgrounds.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(res));
        }
    }

    /**
     * Same steps as setStatusBarColor, but res is already a packed ARGB colour int and is passed
     * on without being resolved.
     */
    public static void setStatusBarColorInt(Context context, int res) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(res);
        }
    }


    /**
     * A null activity is ignored. The window token comes from the focused view. When nothing has
     * focus, a new unattached View stands in so there is still a view to ask for a token. A
     * missing input manager skips the call.
     */
    public static void hideKeyboard(Activity activity) {

        if (activity == null) {
            return;
        }

        InputMethodManager input = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        if (input != null) {
            input.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setBackgroundToImageView(ImageButton imageButton, int id) {
        imageButton.setBackgroundResource(id);
    }

    public static void setColorToImageButton(ImageButton imageButton, String color) {
        imageButton.setColorFilter(Color.parseColor(color));
    }

    public static void setColorToImageView(ImageView imageView, String color) {
        imageView.setColorFilter(Color.parseColor(color));
    }

    public static void setColorToImageView(Context context, ImageView imageView, int res) {
        // The resolved ARGB int is used as is, transparent colours included.
        imageView.setColorFilter(ContextCompat.getColor(context, res));
    }

    public static void setColorToTextView(Context context, TextView textView, int res) {
        // Uses the resolved colour as the resource-based setColorToImageView does, applied here as
        // the text colour.
        textView.setTextColor(ContextCompat.getColor(context, res));
    }

    public static void setColorToTextView(TextView textView, String color) {
        textView.setTextColor(Color.parseColor(color));
    }

    /**
     * The context must be an AppCompatActivity. commitAllowingStateLoss lets the replace run even
     * after the activity has saved its state, but then the change may be missing when that state
     * is restored.
     */
    public static void setFragment(Context context, int containerId, Fragment fragment) {

        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, fragment);
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * Uses the framework fragment manager, not the support one. commit() throws if the activity
     * has already saved its state.
     */
    public static void setFragmentOld(Context context, int containerId, android.app.Fragment currentFragment) {

        android.app.FragmentManager fragmentManager = ((AppCompatActivity) context).getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(containerId, currentFragment);
        fragmentTransaction.commit();

    }

    /**
     * Goes through the parent's child fragment manager, so the new fragment is nested in the
     * parent and follows the parent's lifecycle.
     */
    public static void setFragmentInFragment(Fragment parent, int containerId, Fragment currentFragment) {

        FragmentManager fragmentManager = parent.getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(containerId, currentFragment);
        fragmentTransaction.commit();

    }

    public static void setFullScreen(AppCompatActivity appCompatActivity) {

        // requestWindowFeature must run before the content view is set. An exception from a late
        // call is swallowed, and because it stops the block early the fullscreen flag is then not
        // applied either.
        try {
            appCompatActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            appCompatActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
        }

    }


}
