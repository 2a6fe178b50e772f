/*
 * One Robolectric test walks a private chat's settings screen through UiSession, whose end() in
 * tearDown destroys every screen it opened. It signs up the peer and names him, then signs up the
 * viewer, who stays signed in. It switches replies onto the main looper and opens the main screen
 * and its message tab. It jumps into the chat with the peer and opens the settings from the chat's
 * intent, then checks, in order, the name, profile link, pin, remark, report, block and
 * background. Each asynchronous result is awaited with UiSession.waitFor, which idles the main
 * looper for up to 15 s.
 */
package com.dratavan.erban.ui.im.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.erban.MainActivity;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.bralavan.melrevik.AppTestSupport;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.my.onichat.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A contact's chat settings as the chat's settings button opens them with his name (which opens his homepage): pinning marks the
 * contact's recent chat as pinned, the remark dialog renames him, report opens the report page for
 * him, the confirmed block puts him on the IM black list and unfollows him, and the chat background can't be set
 * from a private chat (its only caller opens the settings with that option off).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatSettingsTest {

    @After
    public void tearDown() {
        UiSession.end();
    }

    @Test
    public void pinRemarkReportBlockAndBackground() throws Exception {
        UiSession.start();
        String peer = String.valueOf(UiSession.signUp("5550743"));
        UserInfo named = new UserInfo();
        named.setUid(Long.parseLong(peer));
        named.setNick("Peer");
        UserModel.get().requestUpdateUserInfo(named).blockingGet();
        UiSession.signUp("5550744");
        // Switched only after the blocking sign-ups, which need replies on the test thread; from
        // here the screens' replies are run by the looper idling in waitFor and Taps.
        UiSession.onLooper();
        MainActivity main = UiSession.main();
        ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(MainTabLayout.TAB_MSG).performClick();
        // The jump starts the chat screen; its intent is read from the main screen's shadow below.
        AppTestSupport.jump(main, 68, peer);
        NimP2PMessageActivity chat = UiSession.open(NimP2PMessageActivity.class, shadowOf(main).getNextStartedActivity());
        // the relation lookup of two users with none answers "no relation": shown, nothing toasted
        UiSession.waitFor(() -> chat.findViewById(R.id.img_relationship).getVisibility() == View.VISIBLE);
        assertEquals(0, ShadowToast.shownToastCount());
        ((EditText) chat.findViewById(R.id.message_edit_text)).setText("hi");
        // The sent message gives the peer a recent contact, whose tag the pin check reads later.
        chat.findViewById(R.id.message_send_button).performClick();
        Taps.tap(chat.findViewById(R.id.iv_add_black_list));
        AddBlackListActivity settings = UiSession.open(AddBlackListActivity.class, shadowOf(chat).getNextStartedActivity());
        TextView name = settings.findViewById(R.id.tv_name);
        // The name comes from a user-info request, so it shows only after the reply.
        UiSession.waitFor(() -> "Peer".contentEquals(name.getText()));
        assertEquals("Peer", name.getText().toString());
        Taps.tap(settings.findViewById(R.id.tv_user));
        Intent profile = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), profile.getComponent().getClassName());
        // The profile gets the peer's uid as a long extra; 0 is the default if the extra is
        // missing.
        assertEquals(Long.parseLong(peer), profile.getLongExtra("userId", 0));

        settings.findViewById(R.id.sv_top).performClick();
        // Bit 0 of the recent contact's tag is the pinned mark, e.g. tag 1 means pinned and tag 0
        // unpinned.
        UiSession.waitFor(() -> (NIMClient.getService(MsgService.class).queryRecentContact(peer, SessionTypeEnum.P2P).getTag() & 1) == 1);
        assertEquals(1, NIMClient.getService(MsgService.class).queryRecentContact(peer, SessionTypeEnum.P2P).getTag() & 1);

        Taps.tap(settings.findViewById(R.id.img_remark_bg_more));
        // The dialog just shown by the tap is the remark dialog.
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.nick_input)).setText("Buddy");
        remark.findViewById(R.id.confirm).performClick();
        UiSession.waitFor(() -> "Buddy".contentEquals(name.getText()));
        assertEquals("Buddy", name.getText().toString());

        Taps.tap(settings.findViewById(R.id.img_report_bg_more));
        Intent report = shadowOf(settings).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), report.getComponent().getClassName());
        // Only the end of the URL is checked: the query with the peer's uid and the fixed source.
        assertTrue(report.getStringExtra("url").endsWith("?reportUid=" + peer + "&platform=momo&source=chat"));

        Taps.tap(settings.findViewById(R.id.img_black_bg_more));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView block = settings.findViewById(R.id.tv_add_black_list);
        // The toast text the block's unfollow shows, read from resources so that the check follows
        // the app's locale.
        String unfollowed = settings.getString(R.string.md5_82005836e8021e5667c9cd0ddf4a68ac);
        // Both results arrive asynchronously: the unfollow toast and the button's label switching
        // to the remove action.
        UiSession.waitFor(() -> ShadowToast.showedToast(unfollowed)
                && settings.getString(R.string.remove_from_blacklist).contentEquals(block.getText()));
        assertTrue(ShadowToast.showedToast(unfollowed));
        assertTrue(NIMClient.getService(FriendService.class).isInBlackList(peer));
        assertEquals(settings.getString(R.string.remove_from_blacklist), block.getText().toString());

        Taps.tap(settings.findViewById(R.id.img_chat_bg_more));
        // The private chat's settings refuse the background with a toast rather than opening a
        // picker.
        assertEquals(settings.getString(R.string.chat_background_limit_tips), ShadowToast.getTextOfLatestToast());
    }
}
