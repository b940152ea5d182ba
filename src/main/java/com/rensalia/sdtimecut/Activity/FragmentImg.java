package com.rensalia.sdtimecut.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rensalia.sdtimecut.AD.MyApp;
import com.rensalia.sdtimecut.Bean.ChangeDataBean;
import com.rensalia.sdtimecut.Bean.HistoryBean;
import com.rensalia.sdtimecut.Bean.HistoryBeanSqlUtil;
import com.rensalia.sdtimecut.R;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Grid of saved images for one state value. It reloads from HistoryBeanSqlUtil on every resume and
 * on every ChangeDataBean event.
 */
public class FragmentImg extends Fragment {
    private static final String TAG = "FragmentImg";
    private Context mContext;
    private int mState;
    private Intent mIntent;

    private GridView mIdGridview;
    private LinearLayout mIdEmpty;

    public FragmentImg() {
    }

    public FragmentImg(Context context) {
        mContext = context;
    }

    /**
     * mState is the filter for searchAll. It is also forwarded to FullImgActivity so both screens
     * query the same records. It goes into the arguments too, which a fragment recreated through
     * the empty constructor gets back.
     */
    public FragmentImg(Context context, int state) {
        mContext = context;
        mState = state;
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_img, null);
        mContext = getActivity();
        if (getArguments() != null) {
            mState = getArguments().getInt("state");
        }
        // Registration is guarded because onCreateView can run again on the same instance.
        // Unregistering happens in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdGridview = view.findViewById(R.id.id_gridview);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeDataBean data) {
        showListView();
    }

    private void showListView() {
        List<HistoryBean> list = HistoryBeanSqlUtil.getInstance().searchAll(mState);
        // The grid always gets the new result, and an empty result also shows the empty view.
        mIdGridview.setAdapter(new ImgAdapter(list));
        if (list.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    private class ImgAdapter extends BaseAdapter {
        List<HistoryBean> mList;

        public ImgAdapter(List<HistoryBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View v = View.inflate(mContext, R.layout.item_img, null);
            RoundedImageView roundedImageView = v.findViewById(R.id.id_img);
            HistoryBean bean = mList.get(position);

            // Images are rewritten in place at the same path by rotate and edit. With memory and
            // disk caching off, each load reads the current file.
            Glide.with(MyApp.getContext())
                    .load(bean.getImgPath())
                    .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter())
                    .into(roundedImageView);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, FullImgActivity.class);
                    // Only the index is passed. FullImgActivity re-queries with the same state, so
                    // the index points at the same record only while the data is unchanged.
                    intent.putExtra("position", position);
                    intent.putExtra("state", mState);
                    startActivity(intent);
                }
            });

            return v;
        }
    }

}
