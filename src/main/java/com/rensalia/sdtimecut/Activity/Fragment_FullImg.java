package com.rensalia.sdtimecut.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensalia.sdtimecut.AD.MyApp;
import com.rensalia.sdtimecut.Bean.HistoryBean;
import com.rensalia.sdtimecut.R;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;

import java.io.File;

/**
 * One pager page showing a single HistoryBean's image file. Tapping it toggles the host's top and
 * bottom bars.
 */
public class Fragment_FullImg extends Fragment {

    private static final String TAG = "Fragment_FullImg";
    private Context mContext;
    private Intent mIntent;
    private HistoryBean mHistoryBean;
    private Activity mActivity;

    PhotoView mIdYyPhotoview;

    public Fragment_FullImg() {
    }

    public Fragment_FullImg(Context context) {
        mContext = context;
    }

    /**
     * The record also goes into the arguments, which a fragment recreated through the empty
     * constructor gets back.
     */
    public Fragment_FullImg(Context context, HistoryBean historyBean) {
        mContext = context;
        mHistoryBean = historyBean;
        Bundle bundle = new Bundle();
        bundle.putSerializable("historyBean", historyBean);
        setArguments(bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_full_img, null);
        mIdYyPhotoview = view.findViewById(R.id.id_yy_photoview);
        mHistoryBean = (HistoryBean) getArguments().getSerializable("historyBean");
        String savePicPath = mHistoryBean.getImgPath();
        Uri temUri;
        // From API 24 a content URI from the app's FileProvider is used instead of a file URI. The
        // authority packageName + ".fileprovider" must match the declared provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            temUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(savePicPath));
        } else {
            temUri = Uri.fromFile(new File(savePicPath));
        }
        mIdYyPhotoview.setImageURI(temUri);
        mIdYyPhotoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FullImgActivity) getActivity()).showBottom();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
