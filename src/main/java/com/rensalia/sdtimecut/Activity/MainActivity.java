/*
 * Runs the app's main screen: a drawer side menu, a title bar with a popup menu, a switch for the
 * floating view, and a three-page pager of FragmentImg screens with matching tab titles. onCreate
 * first calls initView to bind every view field and listener, then checks the signature, syncs the
 * floating-view switch with the overlay permission and the flag kept by DataUtil, and finally
 * builds the pager. onResume reloads that flag into the switch on each return to the screen.
 * Clicks on drawer items arrive in onClick and are routed by view id to mail, store, share, web
 * page or exit actions.
 */
package com.rensalia.sdtimecut.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensalia.sdtimecut.AD.ADSDK;
import com.rensalia.sdtimecut.AD.MyApp;
import com.rensalia.sdtimecut.Bean.HistoryBeanSqlUtil;
import com.rensalia.sdtimecut.R;
import com.rensalia.sdtimecut.Util.ActivityUtil;
import com.rensalia.sdtimecut.Util.DataUtil;
import com.rensalia.sdtimecut.Util.DebugUtli;
import com.rensalia.sdtimecut.Util.LayoutDialogUtil;
import com.rensalia.sdtimecut.Util.PhoneUtil;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "MainActivity";
    private TitleBarView mIdTitleBar;
    private RoundedImageView mImgUserLogo;
    private LinearLayout mIdBtQuetion;
    private TextView mIdVersion;
    private LinearLayout mIdBtUpdate;
    private LinearLayout mIdServer;
    private View mIdServerLine;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private LinearLayout mIdPrivate;
    private TextView mIdBtExit;
    /**
     * mFragments and mTitleArray are parallel: the same index gives a page and its tab title, and
     * MyPagerAdapter reads both by position.
     */
    private List<FragmentImg> mFragments;
    private String[] mTitleArray;
    private YYTabLayout mIdTbLine;
    private ViewPager mIdViewPager;
    private MyNameDetailView mIdTimeLayout;
    private MyNameDetailView mIdFloatLayout;
    private LinearLayout mBtShareList;
    /**
     * Reused for each web page launch; every click replaces it with a new Intent, so no extras
     * carry over.
     */
    private Intent mIntent;
    private LinearLayout mBtShareSdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before the code below, because every field used afterwards, such as
        // mIdFloatLayout, stays null until initView assigns it.
        initView();
        // Release builds whose signature does not match SignEnum.rensalia exit the app. Debug builds
        // skip the check.
        if (!DebugUtli.isDebugVersion(MyApp.getContext()) && !YYSDK.getInstance().isRightSign(SignEnum.rensalia)) {
            MyApp.getInstance().exit();
        }
        mIdFloatLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                // Without overlay permission, the switch is forced back off and no flag is
                // written, so the stored flag can only become true while permission is held.
                if (!YYPerUtils.hasOp()) {
                    ToastUtil.warning("请先打开悬浮球权限");
                    YYPerUtils.openOp();

                    mIdFloatLayout.setChecked(false);
                    return;
                }
                DataUtil.setFloatRecord(MyApp.getContext(), isChecked);
            }
        });
        // Reconciles the stored flag with the current permission at startup: with permission and a
        // true flag, the floating view is shown at once; without permission, the flag is cleared
        // so onResume shows the switch off.
        if (YYPerUtils.hasOp()) {
            if (DataUtil.getFloatRecord(MyApp.getContext())) {
                MyApp.getInstance().showFloat(true);

            }
        } else {
            DataUtil.setFloatRecord(MyApp.getContext(), false);
        }
        // Runs after initView because it needs mIdViewPager and mIdTbLine to be bound.
        setViewPager();
        //调试模式下长按头像跳转到 sdcutBaseSetActivity001
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mImgUserLogo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivity.this, sdcutBaseSetActivity001.class);
                    return true;
                }
            });
        }
    }

    /**
     * Creates pages with indexes 0, 1 and 2 in the same order as the three titles below; adding or
     * reordering a page means changing both lists together.
     */
    private void setViewPager() {
        mFragments = new ArrayList<>();
        mFragments.add(new FragmentImg(this, 0));
        mFragments.add(new FragmentImg(this, 1));
        mFragments.add(new FragmentImg(this, 2));

        List<String> list = new ArrayList<>();
        list.add("全屏截图");
        list.add("区域截图");
        list.add("自动截图");
        // Copies the titles into the array that both the adapter and the tab layout read.
        mTitleArray = list.toArray(new String[list.size()]);
        mIdViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        setMethod(mIdViewPager, mIdTbLine);
    }

    /**
     * getCount uses the fragment list size while getPageTitle indexes the title array, so the two
     * must keep the same length or a title lookup goes out of bounds.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleArray[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Both callbacks are empty, so selecting a tab has no extra effect here beyond what
     * YYTabLayout does with the pager it is given.
     */
    private void setMethod(ViewPager viewPager, YYTabLayout tbLine) {
        tbLine.setData(mTitleArray, viewPager, new YYTabLayout.OnSelectListener() {
            @Override
            public void select(int position) {
            }

            @Override
            public void selectAgain(int position) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the switch on every resume, for example after returning from the permission
        // settings opened in onChecked, so the switch matches the stored flag.
        mIdFloatLayout.setChecked(DataUtil.getFloatRecord(MyApp.getContext()));
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mImgUserLogo = findViewById(R.id.img_user_logo);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdVersion = findViewById(R.id.id_version);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mIdTbLine = findViewById(R.id.id_tb_line);
        mIdViewPager = findViewById(R.id.id_view_pager);
        mIdTimeLayout = findViewById(R.id.id_time_layout);
        mIdFloatLayout = findViewById(R.id.id_float_layout);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        // The label is the now_version string resource followed directly by the app version, with
        // no separator added here.
        mIdVersion.setText(getString(R.string.now_version) + PhoneUtil.getAPPVersion());
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // The title bar's back button opens the drawer from the start side instead of
                // leaving the screen.
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onMenuClick(View view) {
                // Popup positions follow this array: 0 clears the history and 1 exits, so
                // reordering the titles requires changing the switch cases too.
                String[] title = new String[]{"清空历史", "退出系统"};
                YYSDK.getInstance().showPopup(MainActivity.this, title, null, view, new OnSelectListener() {
                    @Override
                    public void onSelect(int pos, String text) {
                        switch (pos) {
                            case 0:
                                LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "您是否要清空所有历史记录吗？", true, false,
                                        "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                            @Override
                                            public void result(boolean isSure) {
                                                if (isSure) {
                                                    // History is deleted only when the user confirms;
                                                    // cancelling does nothing.
                                                    HistoryBeanSqlUtil.getInstance().delAll();
                                                }
                                            }
                                        }, false);

                                break;
                            case 1:
                                MyApp.getInstance().exit();
                                break;
                        }
                    }
                });
            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        // Tapping the time row opens TimeListActivity; the row's switch callback is unused.
        mIdTimeLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ActivityUtil.skipActivity(MainActivity.this, TimeListActivity.class);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mBtShareList = findViewById(R.id.bt_share_list);
        mBtShareSdk = findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
    }


    /**
     * Builds an ACTION_SENDTO mailto intent whose subject is a resource string plus the app
     * version and whose body lists the phone brand and model between resource strings. If no app
     * can handle it, startActivity throws and the catch shows an error toast instead of crashing.
     */
    private void sendMail() {
        try {
            Intent email = new Intent(Intent.ACTION_SENDTO);
            //设置邮件内容
            String mailContent = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" +
                    getString(R.string.pdn) + PhoneUtil.getModel() + "\n" + getString(R.string.qsn);
            //设置对方邮箱地址
            email.setData(Uri.parse("mailto:" + "feedback@mail.example"));
            //设置邮件标题
            email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersion());
            //设置发送的内容
            email.putExtra(Intent.EXTRA_TEXT, mailContent);
            //跳转到邮件application
            startActivity(email);
        } catch (Exception e) {
            ToastUtil.err(getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the ids registered in initView reach here, and any other id
        // is ignored.
        switch (v.getId()) {
            case R.id.id_bt_quetion:
                sendMail();
                break;
            case R.id.id_bt_update:
                openByMarket(this, getPackageName());
                break;
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(this);
                break;
            case R.id.id_server:
                // WebViewActivity receives a title and a full url built from ADSDK.HOST plus a
                // page path; the privacy case below follows the same pattern.
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_private:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;

            case R.id.id_bt_exit:
                // Exit happens only after the user confirms in the dialog.
                LayoutDialogUtil.showSureDialog(this, "温馨提示", "您是否要退出APP?", true, true,
                        "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure) {
                                    MyApp.getInstance().exit();
                                }
                            }
                        }, false);
                break;
        }

    }

    public void openByMarket(Context context, final String pkg) {
        try {
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent localIntent = new Intent(Intent.ACTION_VIEW, uri);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
