/*
 * Prepares image uploads and camera capture targets. getUploadBody and getUploadName build OkHttp
 * multipart pieces that both use the name "file". The camera helpers keep one fixed file per
 * purpose in a temp folder under an app directory on shared storage. They delete any earlier
 * capture and return a Uri that a camera app can write to.
 */
package com.jaldeno.mycourse.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageUploadManager {
    /**
     * A null file returns null so callers can leave the part out; otherwise the file is sent with
     * a generic image media type under form field "file", keeping its own name.
     */
    public static MultipartBody.Part getUploadBody(File file) {
        if(file == null) {
            return null;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    }

    public static RequestBody getUploadName() {
        return RequestBody.create(MediaType.parse("multipart/form-data"), "file");
    }

    public static Uri getCameraImageLocationUriForProfilePic(Context context) {
        // Fixed name, so each new profile capture replaces the previous one.
        String fileName = "cam_prof.jpg";
        return getCameraImageLocationUri(context, fileName);
    }

    public static Uri getCameraImageLocationUriForCoverImage(Context context) {
        String fileName = "cam_cover.jpg";
        return getCameraImageLocationUri(context, fileName);
    }

    private static Uri getCameraImageLocationUri(Context context, String fileName) {
        Uri cameraImageUri;
        // The parent is created first because mkdir makes only one level, and the temp directory
        // below depends on it.
        File dirApp = new File(File.separator + "storage" + File.separator + "emulated" + File.separator + "0"
                + File.separator + "MyCourse");
        if (!dirApp.exists()) {
            if (dirApp.mkdir()) {
                Logger.i("New dir created");
            }
        }

        File dir = new File(File.separator + "storage" + File.separator + "emulated" + File.separator + "0"
                + File.separator + "MyCourse" + File.separator + "temp");

        if (!dir.exists()) {
            if (dir.mkdir()) {
                Logger.i("New dir created");
            }
        }


        File f = new File(dir, fileName);
        File file = null;
        try {
            // Deleting and then recreating leaves an empty file in place for the camera to write
            // into.
            if (f.exists()) {
                if (f.delete()) {
                    Logger.i("File deleted");
                }
            }
            file = new File(dir, fileName);

            if (file.createNewFile()) {
                Logger.i("New file created");
            }
        } catch (IOException e) {
            Logger.error(e);
        }

        // From API 21 the Uri comes from the app's FileProvider, whose authority must be the
        // package name plus ".provider"; older versions get a plain file Uri to the same path.
        if (Build.VERSION.SDK_INT >= 21) {
            cameraImageUri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName()
                            + ".provider", file);
        } else {
            cameraImageUri = Uri.fromFile(f);
        }

        return cameraImageUri;
    }
}
