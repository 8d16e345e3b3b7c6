/*
 * Loads user pictures into ImageViews through Picasso with a placeholder for both loading and
 * failure, and can evict a link from Picasso's cache. Each method reports with a boolean whether
 * the request could be issued, not whether the image arrived.
 */
package com.jaldeno.mycourse.widget;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.jaldeno.mycourse.R;
import com.jaldeno.mycourse.util.Logger;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class ImageLoader {


    /**
     * Returns true as soon as the request is handed to Picasso. The download runs later, and a
     * failed load shows the placeholder instead of changing the result. onlyScaleDown leaves
     * images smaller than 100x100 at their own size.
     */
    public static boolean setSmallUserImage(final Context context, final String uri, final ImageView imageView) {
        try {
            Picasso.with(context)
                    .load(uri)
                    .placeholder(R.drawable.user_placeholder)
                    .error(R.drawable.user_placeholder)
                    .resize(100, 100)
                    .onlyScaleDown()
                    .centerCrop()
                    .into(imageView);

            return true;
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }

    }

    /**
     * Both NO_CACHE policies skip cached copies, so a picture that changed behind the same URI is
     * fetched again. fit() waits until the view is measured and sizes the image to it.
     */
    public static boolean setNormalUserImageForce(final Context context, final Uri uri, final ImageView imageView) {

        try {
            Picasso.with(context)
                    .load(uri)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.user_placeholder)
                    .error(R.drawable.user_placeholder)
                    .centerCrop()
                    .fit()
                    .into(imageView);

            return true;

        } catch (Exception e) {
            // Unlike setSmallUserImage, a failure here is not logged.
            return false;
        }

    }


    /**
     * Removes Picasso's cached copy of link, so the next load of that link is fetched again.
     */
    public static boolean invalidateImageLink(Context context, String link) {
        try {
            Picasso.with(context).invalidate(link);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


}
