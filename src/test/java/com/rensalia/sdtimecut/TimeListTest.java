package com.rensalia.sdtimecut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.rensalia.sdtimecut.Activity.TimeListActivity;
import com.rensalia.sdtimecut.AsSDK.AsConnectBean;
import com.rensalia.sdtimecut.AsSDK.ScreenShotService;
import com.rensalia.sdtimecut.Bean.TimeBean;
import com.rensalia.sdtimecut.Bean.TimeBeanSqlUtil;
import com.rensalia.sdtimecut.Util.AlarmUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The list of times, the timer's next alarm and the accessibility tip.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeListTest {
    private static final long HOUR = 3600_000L;

    private static void pickTime(int hour) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setValue(hour);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void rowMenu(View row, int item) {
        row.findViewById(R.id.id_more).performClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(item));
    }

    private static String storedTime() {
        return TimeBeanSqlUtil.getInstance().searchAll().get(0).getTime();
    }

    @Test
    public void addSwitchEditAndDelete() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TimeListActivity activity = Robolectric.setupActivity(TimeListActivity.class);
        ListView list = activity.findViewById(R.id.id_listview);
        activity.findViewById(R.id.id_add).performClick();
        pickTime(7);
        assertEquals("07:00:00", storedTime());
        assertEquals(View.GONE, activity.findViewById(R.id.id_empty).getVisibility());

        View row = list.getAdapter().getView(0, null, list);
        ((SwitchCompat) row.findViewById(R.id.id_switch)).setChecked(false);
        assertFalse(TimeBeanSqlUtil.getInstance().searchAll().get(0).getEnable());

        row.performClick();
        pickTime(8);
        assertEquals("08:00:00", storedTime());
        row = list.getAdapter().getView(0, null, list);
        assertEquals("08:00:00", ((TextView) row.findViewById(R.id.id_time)).getText().toString());
        rowMenu(row, 0);
        pickTime(9);
        assertEquals("09:00:00", storedTime());

        rowMenu(list.getAdapter().getView(0, null, list), 1);
        assertEquals(0, TimeBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void alarmIsSetForTheNextEnabledTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        long now = System.currentTimeMillis();
        TimeBean later = new TimeBean(null, format.format(new Date(now + 2 * HOUR)), 0L, "", true);
        TimeBeanSqlUtil.getInstance().add(later);
        TimeBeanSqlUtil.getInstance().add(new TimeBean(null, format.format(new Date(now + HOUR)), 0L, "", false));
        TimeBeanSqlUtil.getInstance().add(new TimeBean(null, format.format(new Date(now - HOUR)), 0L, "", true));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));

        AlarmUtil.startTimerAlarm();
        assertEquals((now + 2 * HOUR) / 1000 * 1000, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        later.setEnable(false);
        TimeBeanSqlUtil.getInstance().add(later);
        AlarmUtil.startTimerAlarm();
        assertEquals((now - HOUR) / 1000 * 1000 + 24 * HOUR, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        AlarmUtil.cancelTimer();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void tipLeadsToAccessibilitySettingsUntilTheServiceIsOn() {
        TimeListActivity activity = Robolectric.setupActivity(TimeListActivity.class);
        View tip = activity.findViewById(R.id.id_tip_layout);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                activity.getPackageName() + "/" + ScreenShotService.class.getName());
        EventBus.getDefault().post(new AsConnectBean());
        assertEquals(View.GONE, tip.getVisibility());
    }
}
