/*
 * Callback that ImagePicker fires when a picked image is ready or the current one is cleared.
 */
package com.jaldeno.mycourse.widget;

import android.net.Uri;

public interface ImagePickListener {
    void onImagePick(Uri uri);

    void onImageRemoved();
}
