package com.rensalia.sdtimecut.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensalia.sdtimecut.AD.MyApp;
import com.rensalia.sdtimecut.AD.ViewPagerFixed;
import com.rensalia.sdtimecut.Bean.HistoryBean;
import com.rensalia.sdtimecut.Bean.HistoryBeanSqlUtil;
import com.rensalia.sdtimecut.R;
import com.rensalia.sdtimecut.Util.ImgUtil;
import com.rensalia.sdtimecut.Util.StateBarUtil;
import com.youyi.imgeditlibrary.YYImgEditSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the records for one state, opened at the tapped position. The bars carry
 * share, edit, rotate and delete for the current page.
 */
public class FullImgActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout mIdRemain;
    ImageView mIdBack;
    TextView mIdPath;
    TextView mIdPositonNow;
    LinearLayout mIdTopLayout;
    ViewPagerFixed mIdViewPager;
    ImageView mIdShare;
    ImageView mIdEdit;
    ImageView mIdRotate;
    ImageView mIdDel;
    LinearLayout mIdBottomLayout;
    private int mState;
    private int mPosition;
    private Fragment_FullImg mFragmentFullImg;
    private ArrayList<Fragment> mFragmentArrayList;
    private HistoryBean mHistoryBean;
    private List<HistoryBean> mHistoryBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_img);
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdRemain);

        // position is used as a list index with no range check, so it must lie within the list
        // returned for state.
        mPosition = getIntent().getIntExtra("position", 0);
        mState = getIntent().getIntExtra("state", 0);
        showViewPager();
    }

    /**
     * Rebuilds the list, fragments and adapter from the database on every call. Delete, edit and
     * rotate call it so the pager shows the changed files. An empty list closes the screen.
     */
    private void showViewPager() {
        mHistoryBeanList = HistoryBeanSqlUtil.getInstance().searchAll(mState);
        if (mHistoryBeanList.size() == 0) {
            finish();
            return;
        }

        mFragmentArrayList = new ArrayList<>();
        mIdPath.setText(mHistoryBeanList.get(mPosition).getImgPath());
        mIdPositonNow.setText("(" + (mPosition + 1) + "/" + mHistoryBeanList.size() + ")");
        mHistoryBean = mHistoryBeanList.get(mPosition);

        for (HistoryBean bean : mHistoryBeanList) {
            // Every fragment is created up front, and the adapter hands out these instances.
            mFragmentArrayList.add(new Fragment_FullImg(this, bean));
        }

        mIdViewPager.setAdapter(new MyPagerAdpater(getSupportFragmentManager(), mFragmentArrayList));

        mIdViewPager.clearOnPageChangeListeners();
        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // mPosition, mHistoryBean and the header are kept in step with the visible page,
                // because the action buttons act on them.
                mPosition = i;
                mFragmentFullImg = (Fragment_FullImg) mFragmentArrayList.get(i);
                mHistoryBean = mHistoryBeanList.get(i);
                mIdPath.setText(mHistoryBean.getImgPath());
                mIdPositonNow.setText("(" + (mPosition + 1) + "/" + mHistoryBeanList.size() + ")");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The fields are set above because onPageSelected does not fire when the target page is
        // already current, for example position 0.
        mIdViewPager.setCurrentItem(mPosition, false);
        mFragmentFullImg = (Fragment_FullImg) mFragmentArrayList.get(mPosition);

    }

    public void showBottom(){
        if (mIdTopLayout.getVisibility() == View.VISIBLE) {
            mIdTopLayout.setVisibility(View.GONE);
            mIdBottomLayout.setVisibility(View.GONE);
        } else {
            mIdTopLayout.setVisibility(View.VISIBLE);
            mIdBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mIdRemain = findViewById(R.id.id_remain);
        mIdBack = findViewById(R.id.id_back);
        mIdPath = findViewById(R.id.id_path);
        mIdPositonNow = findViewById(R.id.id_positon_now);
        mIdTopLayout = findViewById(R.id.id_top_layout);
        mIdViewPager = findViewById(R.id.id_view_pager);
        mIdShare = findViewById(R.id.id_share);
        mIdEdit = findViewById(R.id.id_edit);
        mIdRotate = findViewById(R.id.id_rotate);
        mIdDel = findViewById(R.id.id_del);
        mIdBottomLayout = findViewById(R.id.id_bottom_layout);

        mIdBack.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
        mIdEdit.setOnClickListener(this);
        mIdRotate.setOnClickListener(this);
        mIdDel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.id_del:
                try {
                    // The record is deleted by its image path.
                    HistoryBeanSqlUtil.getInstance().delByID(mHistoryBeanList.get(mPosition).getImgPath());
                    // The pager reopens on the page before the removed one. For example, deleting
                    // index 3 reopens at 2, and deleting index 0 or 1 reopens at 0.
                    mPosition--;
                    if (mPosition <= 0) {
                        mPosition = 0;
                    }
                    mHistoryBeanList = HistoryBeanSqlUtil.getInstance().searchAll(mState);
                    if (mHistoryBeanList.size() == 0) {
                        finish();
                        return;
                    }
                    showViewPager();
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }

                break;
            case R.id.id_edit:
                YYImgEditSDK.Edit(this, mHistoryBean.getImgPath(), new YYImgEditSDK.OnEditCallback() {
                    @Override
                    public void result(boolean result, Bitmap bitmap) {
                        if (result) {
                            // The edited bitmap overwrites the original file, then the pager
                            // reloads to show it.
                            ImgUtil.saveBitmpToFile(bitmap, new File(mHistoryBean.getImgPath()));
                            showViewPager();
                        } else {
                            ToastUtil.err("编辑出错了");
                        }
                    }
                });
                break;
            case R.id.id_rotate:
                // Each tap reads the file, turns it 90 degrees and writes it back to the same
                // path, so the turns add up: two taps give 180.
                Bitmap bitmap = BitmapFactory.decodeFile(mHistoryBean.getImgPath());
                bitmap = ImgUtil.rotateBitMap(bitmap, 90);
                ImgUtil.saveBitmpToFile(bitmap, new File(mHistoryBean.getImgPath()));
                showViewPager();
                break;
            case R.id.id_share:
                share(mHistoryBean.getImgPath());
                break;
        }
    }

    /**
     * 更新相册,通知相册有更新
     */
    public static void noticSystem(String photoPath) {
        // insertImage failures are caught on their own, so the scan broadcast is still sent.
        try {
            File file = new File(photoPath);
            try {
                MediaStore.Images.Media.insertImage(MyApp.getContext().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Uri realUri = Uri.fromFile(new File(photoPath));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                realUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(photoPath));
            }
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", realUri);
            MyApp.getContext().sendBroadcast(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     *
     * @param path 文件路径
     */
    private void share(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.err("分享失败！");
            return;
        }
        // The same URI rule as the viewer applies here: a FileProvider content URI from API 24 on.
        Uri realUri = Uri.fromFile(new File(path));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            realUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(path));
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, realUri);
        shareIntent.setType("image/*");
        // The chooser is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooserIntent = Intent.createChooser(shareIntent, "分享到");
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(chooserIntent);
    }

    class MyPagerAdpater extends FragmentStatePagerAdapter {

        ArrayList<Fragment> mFragmentList;

        public MyPagerAdpater(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so no page fragment is kept when the data set is
            // reported changed.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
