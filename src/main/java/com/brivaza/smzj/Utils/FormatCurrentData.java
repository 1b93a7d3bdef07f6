package com.brivaza.smzj.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatCurrentData {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Shows a "yyyy-MM-dd HH:mm:ss" time (runs of blanks allowed) relative to now: 刚刚 under a
     * minute, n分钟前 under an hour, n小时前 under a day, n天前 under 30 days, else the date.
     * Anything that does not parse is returned as it is.
     */
    public static String getTimeRange(String time) {
        if (time == null) {
            return null;
        }
        Date date;
        try {
            date = new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time.trim().replaceAll("\\s+", " "));
        } catch (ParseException e) {
            return time;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        long days = hours / 24;
        if (days < 30) {
            return days + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String time() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * A duration in milliseconds as "mm:ss".
     */
    public static String timeParse(long duration) {
        long seconds = duration / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
