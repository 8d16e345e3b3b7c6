/*
 * Converts between Date values and display strings for dates, times and prices, creating a new
 * SimpleDateFormat on each call so no formatter state is shared between calls. 12-hour output is
 * upper-cased and stripped of periods, so a locale that prints "p.m." yields "PM". Parsing methods
 * log failures and return the current moment instead of throwing. parseTime12 tries three ways to
 * read a 12-hour time and passes its manual result through getTime, so only a time of day is kept.
 */
package com.jaldeno.mycourse.util;

import android.text.format.DateUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Formatter {
    /**
     * Shared by getTimeStr and parseTime12 so that formatting and parsing use the same 12-hour
     * layout.
     */
    private static final String PATTERN_SIMPLE_TIME = "hh:mm aa";

    public static String getDateStr(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String getTimeStr(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_SIMPLE_TIME);
        // Upper-casing and then removing dots turns a marker like "p.m." into "PM", so 14:05
        // becomes "02:05 PM".
        String time = sdf.format(date).toUpperCase();
        return time.replaceAll("\\.", "");
    }


    public static String getDateTimeStr(Date datetime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm aa");
            String time = sdf.format(datetime).toUpperCase();
            return time.replaceAll("\\.", "");
        } catch (Exception e) {
            Logger.error(e);
            return "N/A";
        }
    }

    /**
     * "MMM" gives an abbreviated month name, and both parts are upper-cased and have their dots
     * removed, joined by " at ", as in "...-dd at 02:05 PM".
     */
    public static String getDateTimeStrWord(Date date) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MMM-dd");
        String dateStr = sdfDate.format(date).toUpperCase();
        dateStr = dateStr.replaceAll("\\.", "");

        SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm a");
        String timeStr = sdfTime.format(date).toUpperCase();
        timeStr = timeStr.replaceAll("\\.", "");

        return dateStr + " at " + timeStr;
    }

    public static String getPriceLkr(double price) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Always two decimals and no grouping separator, so 1234.5 gives "Rs. 1234.50".
        return "Rs. " + df.format(price);
    }

    public static String getMonthView(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM - yyyy");
        return sdf.format(date);
    }

    public static Date getDateFromStr(String dateStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            Logger.error(e);
            return new Date();
        }
    }

    public static Date getDateFromTimeStr(String dateTimeStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf.parse(dateTimeStr);
        } catch (ParseException e) {
            Logger.error(e);
            return new Date();
        }
    }

    public static String convert24To12(String timeStr24) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        // Starts as the input so that an unparseable string is returned unchanged.
        String time12 = timeStr24;
        try {
            Date date = dateFormat.parse(timeStr24);
            // Reformats through getTimeStr, so "14:05:00" gives "02:05 PM".
            time12 = getTimeStr(date).replaceAll("\\.", "");
        } catch (ParseException e) {
            Logger.error(e);
        }
        return time12;
    }

    public static String convert12To24(String timeStr12) {
        SimpleDateFormat sdfHour24 = new SimpleDateFormat("HH:mm");
        // Only hour and minute are printed, so "02:05 PM" gives "14:05".
        Date date = parseTime12(timeStr12);
        return sdfHour24.format(date);
    }

    public static Date parseTime12(String timeStr) {
        try {
            SimpleDateFormat sdfTime = new SimpleDateFormat(PATTERN_SIMPLE_TIME);
            return sdfTime.parse(timeStr);
        } catch (ParseException e) {
            // retry below with dotted AM/PM markers
        }

        // Second attempt, for locales whose AM/PM markers are written with dots; plain replace,
        // not a regex.
        String td = timeStr.replace("AM", "A.M.");
        td = td.replace("PM", "P.M.");
        try {
            SimpleDateFormat sdfTime = new SimpleDateFormat(PATTERN_SIMPLE_TIME);
            return sdfTime.parse(td);
        } catch (ParseException e) {
            // fall back to parsing the fields by hand
        }

        // Manual fallback expects a zero-padded "hh:mm" prefix; shorter or non-numeric text throws
        // from substring or parseInt, and nothing here catches it.
        int hour12 = Integer.parseInt(td.substring(0, 2));
        int minute = Integer.parseInt(td.substring(3, 5));
        int hour24 = 0;

        // "12:30 P.M." keeps hour 12, "03:00 P.M." becomes 15, "12:15 A.M." stays at the initial
        // 0, and other A.M. hours are kept as they are.
        if (td.contains("P.M.")) {
            if (hour12 != 12) {
                hour24 = hour12 + 12;
            } else {
                hour24 = hour12;
            }
        } else {
            if (hour12 != 12) {
                hour24 = hour12;
            }
        }

        // The Calendar starts at the current date and time; only hour and minute are overwritten,
        // and getTime discards the date.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour24);
        cal.set(Calendar.MINUTE, minute);

        return getTime(cal.getTime());
    }

    public static Date getTime(Date date) {
        // Formatting to "HH:mm:ss" and parsing back keeps hour, minute and second on the epoch day
        // in the default time zone, dropping the calendar date and milliseconds.
        SimpleDateFormat myFormatter = new SimpleDateFormat("HH:mm:ss");
        String tempDateStr = myFormatter.format(date);
        try {
            return myFormatter.parse(tempDateStr);
        } catch (ParseException e) {
            Logger.error(e);
            return new Date();
        }
    }

    public static String getRelativeTimeStr(Date date) {
        String relativeTime = String.valueOf(DateUtils.getRelativeTimeSpanString(date.getTime()));
        // Lower-cases the first character of the DateUtils phrase (for example "5 minutes ago") so
        // it reads mid-sentence; an empty result would make substring throw.
        return relativeTime.substring(0, 1).toLowerCase() + relativeTime.substring(1);
    }
}
