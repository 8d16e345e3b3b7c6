/*
 * Turns a picked or captured picture upright by its EXIF orientation. An upright picture keeps
 * its Uri; a turned one is redrawn into the profile picture file that ImageUploadManager keeps,
 * whose Uri FileManager resolves to that file.
 */
package com.jaldeno.mycourse.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.media.ExifInterface;

import com.jaldeno.mycourse.util.ImageUploadManager;
import com.jaldeno.mycourse.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageHandler {

    /**
     * Returns the Uri unchanged when the picture is upright or can't be read.
     */
    public static Uri fixOrientation(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            int degrees;
            try (InputStream in = resolver.openInputStream(uri)) {
                degrees = new ExifInterface(in).getRotationDegrees();
            }
            if (degrees == 0) {
                return uri;
            }
            Bitmap picture;
            try (InputStream in = resolver.openInputStream(uri)) {
                picture = BitmapFactory.decodeStream(in);
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap upright = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true);

            Uri uprightUri = ImageUploadManager.getCameraImageLocationUriForProfilePic(context);
            try (OutputStream out = resolver.openOutputStream(uprightUri)) {
                upright.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return uprightUri;
        } catch (IOException e) {
            Logger.error(e);
            return uri;
        }
    }
}
