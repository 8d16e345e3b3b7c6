/*
 * Draws a count badge onto the badge layer of a layered menu icon, creating a BadgeDrawable only
 * when that layer does not already hold one.
 */
package com.jaldeno.mycourse.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.jaldeno.mycourse.R;

public class BatchDrawableUtils {

    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {

        BadgeDrawable badge;

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }

        badge.setCount(count);
        // mutate() gives this icon its own drawable state, so swapping the badge layer does not
        // change other views that share the same icon resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

}
