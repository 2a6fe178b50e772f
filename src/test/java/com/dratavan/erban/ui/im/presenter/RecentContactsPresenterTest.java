/*
 * Checks the recent-contact list the presenter hands to its view. Before each test a local API
 * server is started and the core environment is pointed at it. The test sends messages to user
 * 3101 from sender 10002, from 3102 once and from 3103 twice, switches the client to 3101 and
 * loads the list. The shown list must hold 10002's own session and the say-hi entry, and that
 * entry's unread count must add up the other senders' messages.
 */
package com.dratavan.erban.ui.im.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratavan.erban.ui.im.recent.SayHiMsgInfo;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.erban.ui.im.recent.adapter.RecentContactAdapter;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendAnchorInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import view.RecentContactsView;

/**
 * The message tab's recent chats: an official account's session is listed as it is, while
 * strangers' sessions fold into the one say-hi entry, whose unread count is theirs together.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentContactsPresenterTest {

    @Before
    public void setUp() {
        // Every base URL the core module reads is the same local server, so all requests made in
        // the test go there.
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
    }

    private static void send(String from, String to, String text) {
        // The client logs in as the sender before each message, so that sender is the one the
        // message is from.
        NIMClient.getService(AuthService.class).login(new LoginInfo(from, "token-" + from));
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text), false);
    }

    @Test
    public void strangersFoldIntoTheSayHiEntry() {
        // 10002's session is expected to stay its own entry, while the sessions of 3102 and 3103
        // are expected to fold.
        send("10002", "3101", "notice");
        send("3102", "3101", "hi");
        send("3103", "3101", "hello");
        send("3103", "3101", "are you there");
        // The list is loaded only after this login, so the sessions read are 3101's.
        NIMClient.getService(AuthService.class).login(new LoginInfo("3101", "token-3101"));

        List<RecentContact> shown = new ArrayList<>();
        RecentContactsPresenter presenter = new RecentContactsPresenter();
        presenter.init((byte) 0, new RecentContactAdapter(), false);
        // The view only records what showContacts receives; the other callbacks stay empty because
        // the test checks only the list.
        presenter.attachMvpView(new RecentContactsView() {
            @Override
            public void showContacts(List<RecentContact> contacts) {
                shown.clear();
                shown.addAll(contacts);
            }

            @Override
            public void showLoadError() {
            }

            @Override
            public void showOnlineAnchors(List<HomeRecommendAnchorInfo> anchors) {
            }

            @Override
            public void showOnlineAnchorsError(List<HomeRecommendAnchorInfo> anchors) {
            }

            @Override
            public void showRoomInfo(RoomInfo roomInfo, long currentRoomId) {
            }

            @Override
            public void onGetUserRoomFail(String error) {
            }
        });
        // The assertions follow with no wait, so showContacts must already have been called when
        // loadRecentContacts returns.
        presenter.loadRecentContacts();

        // Two entries means 10002's session plus one say-hi entry; without folding there would be
        // three (10002, 3102, 3103).
        assertEquals(2, shown.size());
        List<String> ids = new ArrayList<>();
        for (RecentContact contact : shown) {
            ids.add(contact.getContactId());
        }
        assertTrue(ids.toString(), ids.contains("10002") && ids.contains(SayHiMsgInfo.CONTACT_ID));
        RecentContact sayHi = shown.get(ids.indexOf(SayHiMsgInfo.CONTACT_ID));
        // Worked count: one message from 3102 plus two from 3103 gives 3.
        assertEquals(3, sayHi.getUnreadCount());
    }
}
