/*
 * Keeps the signed-in student and two app flags in the default SharedPreferences under fixed keys.
 * setCurrentUser writes the student field by field under "user.*" keys. getCurrentUser builds a
 * new Student from those keys and treats a stored id of 0 as no user. invalidate overwrites the
 * record with a blank Student. The last notification time and the first-run flag use their own
 * keys.
 */
package com.jaldeno.mycourse.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jaldeno.mycourse.model.Governorate;
import com.jaldeno.mycourse.model.Student;

public class UserService {
    public static boolean setCurrentUser(Context context, Student student) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("user.name", student.getName());
        editor.putString("user.imgUrl", student.getImgUrl());
        editor.putString("user.mobile", student.getMobile());

        // Governorate keys are written only when one is present, so a student without one leaves
        // any earlier governorate values in place.
        Governorate g = student.getGovernorate();
        if(g!=null){
            editor.putString("user.governorateName", g.getName());
            editor.putInt("user.governorateId", g.getId());
        }

        editor.putInt("user.id", student.getId());
        // Coordinates are narrowed to float, which keeps about seven significant digits.
        editor.putFloat("user.lat", (float)student.getLatitude());
        editor.putFloat("user.lng", (float)student.getLongitude());

        editor.apply();
        return editor.commit();
    }

    public static int getCurrentUserId(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt("user.id", 0);
    }

    /**
     * Milliseconds since the epoch from the last setLastNotificationDate call, or 0 if it was
     * never called.
     */
    public static long getLastNotificationDate(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getLong("lastNotificationDate", 0);
    }

    public static boolean setLastNotificationDate(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();

        editor.putLong("lastNotificationDate",System.currentTimeMillis());
        return editor.commit();
    }

    public static Student getCurrentUser(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int id = sp.getInt("user.id", 0);

        // 0 is also the default when no id is stored, so it stands for no signed-in user.
        if(id==0){
            return null;
        }

        Student s = new Student();
        s.setId(id);
        s.setName(sp.getString("user.name", "N/A"));
        s.setImgUrl(sp.getString("user.imgUrl", "N/A"));
        s.setMobile(sp.getString("user.mobile", "N/A"));

        // A Governorate is always attached, holding id 0 and "N/A" when none was stored.
        Governorate g = new Governorate();
        g.setId(sp.getInt("user.governorateId",0));
        g.setName(sp.getString("user.governorateName", "N/A"));

        s.setGovernorate(g);

        s.setLatitude(sp.getFloat("user.lat", 0));
        s.setLongitude(sp.getFloat("user.lng", 0));

        return s;
    }

    public static boolean invalidate(Context context) {
        // Overwrites the saved fields with a new Student's values; getCurrentUser then returns
        // null only if that Student's id is 0.
        return setCurrentUser(context, new Student());
    }

    public static boolean isFirstTime(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Stays true until setFirstTime stores a value.
        return sp.getBoolean("firstTime", true);
    }

    public static boolean setFirstTime(Context context, boolean firstTime) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();

        editor.putBoolean("firstTime", firstTime);
        editor.apply();
        return editor.commit();
    }
}
