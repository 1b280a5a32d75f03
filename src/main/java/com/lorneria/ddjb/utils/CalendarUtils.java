package com.lorneria.ddjb.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 系统日历提醒：按标题增删事件
 */
public class CalendarUtils {

    /**
     * 第一个可写的日历账户，没有返回 -1
     */
    private static long getCalendarId(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 标题对应事件中最晚的开始时间（毫秒），没有返回 0
     */
    public static long getlasttime(Context context, String title) {
        long last = 0;
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.DTSTART}, CalendarContract.Events.TITLE + "=?", new String[]{title}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                last = Math.max(last, cursor.getLong(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return last;
    }

    public static void deleteCalendarEvent(Context context, String title) {
        try {
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.TITLE + "=?", new String[]{title});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param remindTime   开始时间（毫秒）
     * @param endTime      结束时间（毫秒）
     * @param previousDate 提前提醒的分钟数
     * @param isRepeat     1 为每天重复
     */
    public static void addCalendarEvent(Context context, String title, String description, long remindTime, long endTime, int previousDate, int isRepeat) {
        long calId = getCalendarId(context);
        if (calId < 0) {
            return;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, remindTime);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            if (isRepeat == 1) {
                SimpleDateFormat until = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
                until.setTimeZone(TimeZone.getTimeZone("UTC"));
                event.put(CalendarContract.Events.DURATION, "PT1H");
                event.put(CalendarContract.Events.RRULE, "FREQ=DAILY;UNTIL=" + until.format(endTime));
            } else {
                event.put(CalendarContract.Events.DTEND, endTime);
            }
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) {
                return;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, previousDate);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
