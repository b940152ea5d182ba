package com.rensalia.sdtimecut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.view.View;
import android.view.ViewGroup;

import com.rensalia.sdtimecut.AD.ADSDK;
import com.rensalia.sdtimecut.Activity.FirstActivity;
import com.rensalia.sdtimecut.Activity.MainActivity;
import com.rensalia.sdtimecut.Activity.WebViewActivity;
import com.rensalia.sdtimecut.Util.DataUtil;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The splash, its agreement dialog and the agreement pages, started as Android starts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void debugBuild() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @Test
    public void firstLaunchAsksForAgreementThenOpensMain() {
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(DataUtil.getFisrtTip(first));

        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(DataUtil.getFisrtTip(first));
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // The next launch skips the dialog.
        FirstActivity again = Robolectric.setupActivity(FirstActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void cancelClosesTheApp() {
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(first.isFinishing());
        assertTrue(DataUtil.getFisrtTip(first));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_private).performClick();
        assertEquals(ADSDK.HOST + "/private.html", shadowOf(first).getNextStartedActivity().getStringExtra("url"));
        dialog.findViewById(R.id.tv_server).performClick();
        Intent server = shadowOf(first).getNextStartedActivity();

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, server).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("file:///android_asset/server.html", shadowOf(webView).getLastLoadedUrl());
        ArrayList<View> titles = new ArrayList<>();
        web.getWindow().getDecorView().findViewsWithText(titles, "《服务协议》", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());
        ((ViewGroup) web.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        assertTrue(web.isFinishing());
    }
}
