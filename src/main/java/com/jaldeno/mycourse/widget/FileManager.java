/*
 * Turns a content URI into a File by asking the content resolver for the media DATA column, or
 * the URI path when there is no such value. It returns null when the URI is null or the query
 * gives no cursor.
 */
package com.jaldeno.mycourse.widget;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileManager {


    public static File parseUriToFile(Uri uri, Context context) {

        if (uri == null){
            return null;
        }

        String[] column = {MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().
                query(uri, column, null, null, null);

        if(cursor == null){
            return null;
        }

        // Only the first row of the result is read.
        boolean hasRow = cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(column[0]);

        String filePath;

        String path = uri.getPath();

        // Fall back to the URI path when there is no row, or the data column is missing or null
        if (hasRow && columnIndex >= 0 && cursor.getString(columnIndex) != null) {
            filePath = cursor.getString(columnIndex);
        } else {
            filePath = path;
        }

        // The cursor is closed before the File is built, because the path string is already copied
        // out.
        cursor.close();

        return new File(filePath);
    }


}
