package com.rensalia.sdtimecut.Util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.rensalia.sdtimecut.AD.MyApp;
import com.rensalia.sdtimecut.Bean.TimeBean;
import com.rensalia.sdtimecut.Bean.TimeBeanSqlUtil;

import java.util.Calendar;

/**
 * One alarm, set for the next enabled stored time; AlarmReceiver takes the screenshot and sets the next one.
 */
public class AlarmUtil {

    /**
     * A time already past today goes to tomorrow; switched-off times are skipped. With none left the alarm is
     * cancelled.
     */
    public static void startTimerAlarm() {
        long now = System.currentTimeMillis();
        long next = 0;
        for (TimeBean timeBean : TimeBeanSqlUtil.getInstance().searchAll()) {
            if (!timeBean.getEnable()) {
                continue;
            }
            String[] parts = timeBean.getTime().split(":");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
            calendar.set(Calendar.SECOND, Integer.parseInt(parts[2]));
            calendar.set(Calendar.MILLISECOND, 0);
            if (calendar.getTimeInMillis() <= now) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            if (next == 0 || calendar.getTimeInMillis() < next) {
                next = calendar.getTimeInMillis();
            }
        }
        if (next == 0) {
            cancelTimer();
            return;
        }
        getAlarmManager().setExact(AlarmManager.RTC_WAKEUP, next, getPendingIntent());
    }

    public static void cancelTimer() {
        getAlarmManager().cancel(getPendingIntent());
    }

    private static AlarmManager getAlarmManager() {
        return (AlarmManager) MyApp.getContext().getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent getPendingIntent() {
        Context context = MyApp.getContext();
        return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
