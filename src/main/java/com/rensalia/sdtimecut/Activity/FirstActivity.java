package com.rensalia.sdtimecut.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.rensalia.sdtimecut.AD.ADSDK;
import com.rensalia.sdtimecut.AD.MyApp;
import com.rensalia.sdtimecut.R;
import com.rensalia.sdtimecut.Util.DataUtil;
import com.rensalia.sdtimecut.Util.LayoutDialogUtil;

/**
 * Splash entry screen. While DataUtil.getFisrtTip returns true it shows the agreement dialog;
 * otherwise it starts app init and the ad at once, then moves on to MainActivity.
 */
public class FirstActivity extends Activity {

    private static final String TAG = "FirstActivity";
    private Intent mIntent;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_activity_splash);
        showTip();
    }

    private void showTip() {
        if (DataUtil.getFisrtTip(this)) {
            // A dialog still showing from an earlier call is dismissed before it is replaced.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            mDialog = LayoutDialogUtil.createDailog(this, R.layout.d_dialog_xy_agreement);
            // The dialog is not cancelable, so it can only be left through the cancel or agree
            // buttons.
            mDialog.setCancelable(false);

            TextView mTvContent = mDialog.findViewById(R.id.id_content);
            TextView mTvServer = mDialog.findViewById(R.id.tv_server);
            TextView mTvPrivate = mDialog.findViewById(R.id.tv_private);
            TextView mBtnCancel = mDialog.findViewById(R.id.tv_cancel);
            TextView mBtnSure = mDialog.findViewById(R.id.tv_sure);

            String content = "感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。";
            mTvContent.setText(content);
            final CheckBox checkBox = mDialog.findViewById(R.id.id_checkbox);

            mTvServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                    startActivity(mIntent);
                }
            });
            mTvPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                    startActivity(mIntent);
                }
            });
            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    finish();
                }
            });
            mBtnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Agreeing needs the checkbox ticked. Otherwise only a toast shows and the
                    // dialog stays open.
                    if (!checkBox.isChecked()) {
                        Toast.makeText(FirstActivity.this, "请先勾选同意按钮才可继续！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The flag is cleared first, so later launches skip the dialog and take the
                    // else branch.
                    DataUtil.setFisrtTip(FirstActivity.this, false);
                    // On this path MyApp.startInit runs only after agreement.
                    MyApp.getInstance().startInit();
                    mDialog.dismiss();
                    showAD();
                }
            });
        } else {
            MyApp.getInstance().startInit();
            showAD();
        }
    }

    private void showAD() {
        // jumMain runs whatever the result flag is, so a failed or skipped ad still leads to
        // MainActivity.
        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean result) {
                jumMain();
            }
        });
    }

    private void jumMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key presses are consumed, so this screen is not left by these keys while
        // the dialog or ad is up.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
