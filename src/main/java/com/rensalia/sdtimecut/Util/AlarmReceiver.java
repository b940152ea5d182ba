package com.rensalia.sdtimecut.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rensalia.sdtimecut.AsSDK.ScreenShotService;

/**
 * The timer's alarm: a timed screenshot (state 2), then the alarm for the next time.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ScreenShotService.shot(context, 2);
        AlarmUtil.startTimerAlarm();
    }
}
