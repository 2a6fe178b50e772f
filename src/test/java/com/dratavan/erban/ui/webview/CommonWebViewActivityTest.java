/*
 * Opens the in-app web page two ways and checks its addresses and its script bridge. The first
 * test reaches it from the settings' community rules row and compares the loaded URL with the one
 * UriProvider builds from the test server's base URL. It then calls the bridge registered under
 * the page's script name, as a page script would: it reads the uid, adds a title action whose
 * click loads its link, and closes the page. The second test builds the page from a url extra and
 * hands its web client a tel link to check the dialer intent.
 */
package com.dratavan.erban.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.erban.ui.setting.SettingActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * A web page inside the app: the settings' community rules open at the page address made
 * from the configured one, and the page's bridge gives the user, adds a title action that loads
 * its link, and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommonWebViewActivityTest {

    @After
    public void tearDown() {
        UiSession.end();
    }

    @Test
    public void pageOpensAtItsAddressAndItsBridgeCallsWork() throws Exception {
        String url = UiSession.start();
        long uid = UiSession.signUp("5550107");
        UiSession.onLooper();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Taps.tap(settings.findViewById(R.id.community_norms_item));
        Intent next = shadowOf(settings).getNextStartedActivity();
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The rules address is the server base URL plus a fixed path, and the web view must have
        // loaded exactly that.
        assertEquals(url + "oni/modules/rule/community-norms.html", UriProvider.getCommnunityNorms());
        assertEquals(UriProvider.getCommnunityNorms(), shadowOf(web).getLastLoadedUrl());

        // The bridge is fetched from the shadow by the name page scripts use, so the calls below
        // act as calls from the page.
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("androidJsObj");
        assertEquals(String.valueOf(uid), bridge.getUid());
        // initNav takes JSON; the type 1 message here carries a title and a link, which the title
        // bar shows as a text action labelled with the title.
        bridge.initNav("{\"type\":1,\"data\":{\"title\":\"Rules\",\"link\":\"" + url + "oni/rules.html\"}}");
        ViewGroup titleBar = page.findViewById(R.id.title_bar);
        ArrayList<View> action = new ArrayList<>();
        // The action appears asynchronously, so the title bar is searched again on each poll until
        // a view with the title text is found.
        UiSession.waitFor(() -> {
            titleBar.findViewsWithText(action, "Rules", View.FIND_VIEWS_WITH_TEXT);
            return !action.isEmpty();
        });
        action.get(0).performClick();
        assertEquals(url + "oni/rules.html", shadowOf(web).getLastLoadedUrl());

        bridge.closeWebView();
        assertTrue(page.isFinishing());
    }

    /** A phone number a page links to opens the dialer with that number, for the user to call. */
    @Test
    public void aPhoneLinkOpensTheDialerWithItsNumber() {
        String url = UiSession.start();
        UiSession.onLooper();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class).putExtra("url", url + "oni/help.html");
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.web_view);

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel://4001234567");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }
}
