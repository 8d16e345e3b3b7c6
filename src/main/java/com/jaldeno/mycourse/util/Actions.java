/*
 * Static helpers that hand work to other apps through intents: a direct call by a tel: Uri and a
 * map by a geo: Uri. They also include the run-time CALL_PHONE request that a direct call needs,
 * and a helper that underlines a text. askForCallPermission has to have succeeded before makeCall
 * can place the call.
 */
package com.jaldeno.mycourse.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * The phone and map actions of the institute screens.
 */
public class Actions {
    /**
     * The request code the activity's onRequestPermissionsResult receives for this permission
     * request.
     */
    private static final int PERMISSIONS_REQUEST_CALL = 1130;

    public static void askForCallPermission(Activity activity) {
        // Asks only when not yet granted. The answer arrives later and asynchronously, so this
        // returns before the user decides.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_CALL);
        }
    }

    /**
     * Shows the text underlined, the way a link looks; a null text leaves the view empty.
     */
    public static void setTextUnderline(TextView textView, String text) {
        if (text == null) {
            textView.setText(null);
            return;
        }
        SpannableString content = new SpannableString(text);
        // The span runs from 0 to the text's length, so every character is underlined.
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        textView.setText(content);
    }

    public static void makeCall(Context context, String mobile) {
        // ACTION_CALL dials at once and requires CALL_PHONE to be granted; without it,
        // startActivity throws a SecurityException.
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile)));
    }

    public static void showLocation(Context context, double latitude, double longitude) {
        // Joined with Java's double formatting: 15.35 and 44.2 give geo:15.35,44.2. startActivity
        // throws ActivityNotFoundException when no app handles geo Uris.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude)));
    }
}
