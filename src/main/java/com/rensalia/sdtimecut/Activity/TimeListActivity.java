/*
 * Lists the stored timer times and lets the user add, edit, toggle and delete them, keeping the
 * timer alarm in step with the list. Each time the screen comes forward, onResume rechecks
 * ActionAsSDK to show or hide a tip row, then calls showTime. showTime reads the time lock and the
 * stored times from TimeBeanSqlUtil, starts or cancels the alarm, and rebuilds the list. Adding
 * goes through a permission request, then a time picker, then an insert; editing and toggling
 * write the same TimeBean back through add. An EventBus subscription reruns the tip check while
 * the screen lives.
 */
package com.rensalia.sdtimecut.Activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensalia.sdtimecut.AD.ADSDK;
import com.rensalia.sdtimecut.AD.MyApp;
import com.rensalia.sdtimecut.AsSDK.ActionAsSDK;
import com.rensalia.sdtimecut.AsSDK.ActionNormalSDK;
import com.rensalia.sdtimecut.AsSDK.AsConnectBean;
import com.rensalia.sdtimecut.Bean.TimeBean;
import com.rensalia.sdtimecut.Bean.TimeBeanSqlUtil;
import com.rensalia.sdtimecut.R;
import com.rensalia.sdtimecut.Util.AlarmUtil;
import com.rensalia.sdtimecut.Util.DataUtil;
import com.rensalia.sdtimecut.Util.LayoutDialogUtil;
import com.rensalia.sdtimecut.Util.RandomUtil;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnTimeBack;
import com.youyi.yyviewsdklibrary.View.MyListView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeListActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mIdTitleBar;
    private MyListView mIdListview;
    private TextView mIdAdd;
    /**
     * Empty-state view, shown by showListView when searchAll returns no times.
     */
    private LinearLayout mIdEmpty;

    private static final String TAG = TimeListActivity.class.getSimpleName();
    /**
     * Tip row, visible only while checkAs returns false; tapping it opens the accessibility setup
     * dialog in onClick.
     */
    private LinearLayout mIdTipLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_list);
        initView();
        // EventBus rejects a second register of the same subscriber, so the check keeps a repeated
        // call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread because showAsPer changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AsConnectBean asConnectBean) {
        showAsPer();
    }

    private void showAsPer() {
        if (ActionAsSDK.getInstance().checkAs(MyApp.getContext())) {
            mIdTipLayout.setVisibility(View.GONE);
        } else {

            mIdTipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //检查权限
        showAsPer();
        // Runs on every return to the screen, so a setting switched on from the tip dialog's
        // system settings page shows up when the user comes back.
        showTime();
    }

    /**
     * The timer alarm runs only while the time lock is on and at least one time is stored. When
     * the lock is off the list is still loaded, dimmed to half opacity, and the alarm is cancelled.
     */
    public void showTime() {
        if (DataUtil.getTimeLock(MyApp.getContext())) {
            List<TimeBean> timeBeans = TimeBeanSqlUtil.getInstance().searchAll();
            if (timeBeans.size() > 0) {
                AlarmUtil.startTimerAlarm();
                showListView();
            } else {
                AlarmUtil.cancelTimer();
            }
            mIdListview.setAlpha(1f);
        } else {
            showListView();
            mIdListview.setAlpha(0.5f);
            AlarmUtil.cancelTimer();
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdListview = findViewById(R.id.id_listview);
        mIdAdd = findViewById(R.id.id_add);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdAdd.setOnClickListener(this);
        // The title bar menu button starts the same add flow as the add button and the trailing
        // add row.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                addTime();
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        mIdTipLayout = findViewById(R.id.id_tip_layout);
        mIdTipLayout.setOnClickListener(this);
    }

    private void addTime() {
        // The time picker opens only when the permission result reports success; a refusal leaves
        // the screen as it was.
        YYPerUtils.sdMIThree(this, "本地存储权限申请目的：\n" +
                "用于保存图片到本地相册、读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
            @Override
            public void result(boolean success, String message) {
                if (success) {
                    addDialog();
                }
            }
        });
    }

    private void addDialog() {
        YYSDK.getInstance().choseTime(this, "添加时间", true, true, 0, 0, 0, new OnTimeBack() {
            @Override
            public void result(int hour, int minute, int second) {
                try {
                    // Each field is zero-padded to two digits, so hour 9, minute 5, second 0 gives
                    // "09:05:00", the HH:mm:ss shape that getSpit and parseTime read back.
                    String hh = String.format("%02d", hour);
                    String mm = String.format("%02d", minute);
                    String ss = String.format("%02d", second);
                    String time = hh + ":" + mm + ":" + ss;
                    // A new time is stored with no id and starts enabled.
                    TimeBeanSqlUtil.getInstance().add(new TimeBean(null, time, 0L, "", true));
                    // When ADSDK.mIsGDT is set the list refreshes at once; otherwise a random draw
                    // decides whether an ad is shown first, and in that case the list refreshes
                    // only after the ad's callback runs.
                    if (ADSDK.mIsGDT) {

                        showListView();
                    } else {
                        if (RandomUtil.getRandomNum(1, 3) == 2) {
                            ADSDK.getInstance().showAD(TimeListActivity.this, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean result) {
                                    showListView();
                                }
                            });
                        } else {
                            showListView();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each call reads all times again and builds a new adapter. When nothing is stored, only the
     * empty view is shown and the previous adapter stays in place.
     */
    private void showListView() {
        List<TimeBean> timeBeans = TimeBeanSqlUtil.getInstance().searchAll();
        if (timeBeans.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mIdListview.setAdapter(new MyAdapter(timeBeans));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_add:
                addTime();
                break;
            case R.id.id_tip_layout:
                LayoutDialogUtil.showSureDialog(TimeListActivity.this, "请先打开无障碍权限", "步骤如下：\n" +
                        "1.找到【无障碍】;\n" +
                        "2.找到【已下载】;\n" +
                        "3.找到【定时一键截图】，然后打开;\n" +
                        "4.如无法开启或提示遮挡，请重启手机;", true, false, "取消", "前往打开", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            ActionNormalSDK.getInstance().gotoAsSetting(MyApp.getContext());
                        }
                    }
                }, false);
                break;
        }
    }

    /**
     * Shows one row per stored time followed by one extra row that holds the add button.
     */
    private class MyAdapter extends BaseAdapter {

        private List<TimeBean> mList;

        public MyAdapter(List<TimeBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            // The extra count is the trailing add row: three stored times give four rows, and
            // position 3 is the add row.
            return mList.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call instead of reusing the recycled view, so no
            // listener bound to another row's TimeBean is carried over.
            View root = View.inflate(TimeListActivity.this, R.layout.d_item_time, null);
            LinearLayout idMainLayout = root.findViewById(R.id.id_main_layout);
            TextView idAdd = root.findViewById(R.id.bt_add);
            SwitchCompat idSwitch = root.findViewById(R.id.id_switch);
            TextView idTime = root.findViewById(R.id.id_time);
            ImageView idMore = root.findViewById(R.id.id_more);
            // The position just past the last time is the add row, so its time layout is hidden
            // and only the add button is shown.
            if (i == mList.size()) {
                idMainLayout.setVisibility(View.GONE);
                idAdd.setVisibility(View.VISIBLE);
                idAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addTime();
                    }
                });
            } else {
                idMainLayout.setVisibility(View.VISIBLE);
                idAdd.setVisibility(View.GONE);
                final TimeBean timeBean = mList.get(i);
                idTime.setText(timeBean.getTime());
                // The checked state is set before the listener is attached, so filling in the row
                // does not write the stored value back.
                idSwitch.setChecked(timeBean.getEnable());
                idSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // The toggle changes the shared TimeBean in mList and saves it through
                        // add, so a later redraw shows the new state.
                        timeBean.setEnable(b);
                        TimeBeanSqlUtil.getInstance().add(timeBean);
                    }
                });
                idMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] title = {"编辑", "删除"};
                        YYSDK.getInstance().showPopup(TimeListActivity.this, title, null, view, new OnSelectListener() {
                            @Override
                            public void onSelect(int which, String content) {
                                switch (which) {
                                    case 0:
                                        // The picker opens preset to the row's current time, split
                                        // out by getSpit.
                                        int hour = getSpit(timeBean.getTime(), 0);
                                        int minute = getSpit(timeBean.getTime(), 1);
                                        int second = getSpit(timeBean.getTime(), 2);
                                        YYSDK.getInstance().choseTime(TimeListActivity.this, "编辑时间", true, true, hour, minute, second, new OnTimeBack() {
                                            @Override
                                            public void result(int hour, int minute, int second) {
                                                try {
                                                    String hh = String.format("%02d", hour);
                                                    String mm = String.format("%02d", minute);
                                                    String ss = String.format("%02d", second);
                                                    String time = hh + ":" + mm + ":" + ss;
                                                    // The new time is stored, then the list and the alarm follow it.
                                                    timeBean.setTime(time);
                                                    TimeBeanSqlUtil.getInstance().add(timeBean);
                                                    showTime();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        break;
                                    case 1:
                                        // The row is deleted by passing its time string to
                                        // delByID, then removed from mList at this row's position.
                                        TimeBeanSqlUtil.getInstance().delByID(timeBean.getTime());
                                        mList.remove(i);
                                        // After the last time is removed, showListView shows the
                                        // empty view; otherwise the list redraws with one row
                                        // fewer and the add row moves up.
                                        if (mList.size() == 0) {
                                            showListView();
                                        } else {
                                            notifyDataSetChanged();
                                        }
                                        break;
                                }
                            }
                        });
                    }
                });

                // Tapping the row itself opens the same edit picker as the first popup entry and
                // saves the result the same way.
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int hour = getSpit(timeBean.getTime(), 0);
                        int minute = getSpit(timeBean.getTime(), 1);
                        int second = getSpit(timeBean.getTime(), 2);
                        YYSDK.getInstance().choseTime(TimeListActivity.this, "编辑时间", true, true, hour, minute, second, new OnTimeBack() {
                            @Override
                            public void result(int hour, int minute, int second) {
                                try {
                                    String hh = String.format("%02d", hour);
                                    String mm = String.format("%02d", minute);
                                    String ss = String.format("%02d", second);
                                    String time = hh + ":" + mm + ":" + ss;
                                    timeBean.setTime(time);
                                    TimeBeanSqlUtil.getInstance().add(timeBean);
                                    showTime();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
            return root;
        }
    }

    /**
     * Returns one numeric field of an HH:mm:ss string, for example index 1 of "07:05:30" gives 5.
     * An empty string gives 0.
     */
    private int getSpit(String time, int index) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            // A missing field or a non-numeric part throws, and the catch turns it into 0; "07:05"
            // with index 2 gives 0.
            String string = time.split(":")[index];
            if (string.length() == 2) {
                // A two-character field with a leading zero is cut to its last digit before
                // parsing, so "08" becomes "8" and parses to 8.
                if (string.startsWith("0")) {
                    string = string.substring(1, 2);
                }
            }
            return Integer.parseInt(string);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The pattern has only time-of-day fields, so the result is the millisecond value of that time
     * on the formatter's base day in the default time zone. An unparsable string gives 0.
     */
    public long parseTime(String time) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            Date date = formatter.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so the bus keeps no reference to
        // a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
