package com.zenroza.centurion.tool;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's times (epoch milliseconds sent as strings) for display, and parses
 * entered dates back to milliseconds.
 */
public class DateUtils2 {

    /** Month and day, e.g. "03-08"; birthdays are compared in this form. */
    public static final String BIRTHDAY_PATTERN = "MM-dd";

    /** A calendar date, e.g. "2024-03-08". */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    /** Date and time, e.g. "2024-03-08 14:05:09". */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Digits only, e.g. "20240308140509"; used to name uploaded files. */
    public static final String FILE_NAME_PATTERN = "yyyyMMddHHmmss";

    /**
     * Formats epoch milliseconds given as text with the pattern. Empty or null text gives "";
     * text that is not a whole number throws NumberFormatException.
     */
    public static String formatDate(String pattern, String millis) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }

    /** The date part, "yyyy-MM-dd". */
    public static String formatDate(String millis) {
        return formatDate(DATE_PATTERN, millis);
    }

    /** The time of day, "HH:mm". */
    public static String formatTime(String millis) {
        return formatDate("HH:mm", millis);
    }

    /** The day of the month, "dd". */
    public static String formatDay(String millis) {
        return formatDate("dd", millis);
    }

    /** The month number without a leading zero, e.g. "3"; callers add "月". */
    public static String formatMonth(String millis) {
        return formatDate("M", millis);
    }

    /** Year and month, e.g. "2024年03"; callers add "月". */
    public static String formatYearMonth(String millis) {
        return formatDate("yyyy年MM", millis);
    }

    /**
     * Parses the date text with the pattern and returns its epoch milliseconds as text, or ""
     * when the text is empty or does not match the pattern.
     */
    public static String dateToTimestamp(String pattern, String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            return String.valueOf(parsed.getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Axis labels shown before a chart's data arrives: the last seven days up to today, oldest
     * first, as "MM-dd". The list is new on each call, so callers may refill it.
     */
    public static ArrayList<String> getDateLabels() {
        ArrayList<String> labels = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(BIRTHDAY_PATTERN, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -6);
        for (int i = 0; i < 7; i++) {
            labels.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return labels;
    }
}
