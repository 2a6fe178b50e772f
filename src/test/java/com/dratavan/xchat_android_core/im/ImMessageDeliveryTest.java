/*
 * Each test drives the NIM SDK under Robolectric as two accounts in turn. It signs in as the
 * sender, sends, and checks that nothing reached its own subscribers. It then signs out, signs in
 * as the receiver, and checks what EventBus delivered. The test instance registers itself on the
 * default EventBus, so its three @Subscribe methods fill the lists that the assertions read. setUp
 * routes RxJava's io and main-thread work onto the trampoline scheduler, so sends and deliveries
 * finish on the calling thread before the next line. tearDown unregisters, uninitializes both
 * managers, signs out and restores the schedulers, so every test starts without listeners or a
 * session.
 */
package com.dratavan.xchat_android_core.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratavan.xchat_android_core.event.HomeAlbumUpdateEvent;
import com.dratavan.xchat_android_core.im.custom.attachment.LevelUpAttachment;
import com.dratavan.xchat_android_core.level.event.LevelUpEvent;
import com.dratavan.xchat_android_core.manager.IMMessageManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.IMSystemMsgManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A text message and a level-up attachment sent through the app's IM manager from one account
 * reach the other account's registered observer when it signs in: the attachment comes back
 * through the parser the app registers at start as a LevelUpAttachment, which the manager turns
 * into a LevelUpEvent. A server notification reaches IMSystemMsgManager the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class ImMessageDeliveryTest {
    /**
     * Filled by onLevelUp with each LevelUpEvent the manager posts once a level-up attachment
     * arrives.
     */
    private final List<LevelUpEvent> levelUps = new ArrayList<>();
    /**
     * Recent-contact changes, which EventBus delivers as a List.
     */
    private final List<RecentContact> recents = new ArrayList<>();
    /**
     * Album updates that the system message manager posts after a server notification.
     */
    private final List<HomeAlbumUpdateEvent> albumUpdates = new ArrayList<>();

    @Subscribe
    public void onLevelUp(LevelUpEvent event) {
        levelUps.add(event);
    }

    @Subscribe
    public void onRecentContacts(List<RecentContact> changed) {
        recents.addAll(changed);
    }

    @Subscribe
    public void onAlbumUpdate(HomeAlbumUpdateEvent event) {
        albumUpdates.add(event);
    }

    @Before
    public void setUp() {
        // With trampoline, blockingGet and the later assertions see the results without waiting on
        // another thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Both managers are uninitialized because each test initializes one of them; a manager
        // left running would keep observing in the next test.
        IMMessageManager.get().unInit();
        IMSystemMsgManager.get().unInit();
        NIMClient.getService(AuthService.class).logout();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void textAndCustomAttachmentReachTheReceiversObserver() {
        // The manager is initialized and the test registered before any login, so both are in
        // place when the receiver's messages arrive.
        IMMessageManager.get().init();
        EventBus.getDefault().register(this);

        NIMClient.getService(AuthService.class).login(new LoginInfo("1001", "token-1001"));
        IMMessage text = MessageBuilder.createTextMessage("1002", SessionTypeEnum.P2P, "hello");
        LevelUpAttachment levelUp = new LevelUpAttachment(24, 241);
        levelUp.levelName = "Lv.5";
        IMMessage custom = MessageBuilder.createCustomMessage("1002", SessionTypeEnum.P2P, levelUp);
        IMNetEaseManager.get().sendMessageSingle(text).blockingGet();
        IMNetEaseManager.get().sendMessageSingle(custom).blockingGet();
        // Nothing is posted while the sender is still signed in.
        assertTrue(levelUps.isEmpty());
        // Sending may also change the sender's recent contacts, so the list is cleared and only
        // the receiver's changes are counted.
        recents.clear();

        NIMClient.getService(AuthService.class).logout();
        // Signing in as 1002 is what delivers the two messages sent earlier.
        NIMClient.getService(AuthService.class).login(new LoginInfo("1002", "token-1002"));

        assertEquals(1, levelUps.size());
        assertEquals("Lv.5", levelUps.get(0).getLevelName());
        assertEquals(1, recents.size());
        assertEquals("1001", recents.get(0).getContactId());
        // Both messages from 1001 fall into one recent contact with an unread count of 2.
        assertEquals(2, recents.get(0).getUnreadCount());
        // The lookup uses the uuids given to the sender's message objects, and expects the text
        // first and then the custom message.
        List<IMMessage> received = IMMessageManager.get().queryMessageListByUuidBlock(Arrays.asList(text.getUuid(), custom.getUuid()));
        assertEquals(2, received.size());
        assertEquals("hello", received.get(0).getContent());
        assertTrue(received.get(1).getAttachment() instanceof LevelUpAttachment);
        assertEquals("Lv.5", ((LevelUpAttachment) received.get(1).getAttachment()).levelName);
    }

    @Test
    public void aServerNotificationReachesTheSystemMessageManager() {
        IMSystemMsgManager.get().init();
        EventBus.getDefault().register(this);

        NIMClient.getService(AuthService.class).login(new LoginInfo("2001", "token-2001"));
        CustomNotification notice = new CustomNotification();
        notice.setSessionId("2002");
        notice.setSessionType(SessionTypeEnum.P2P);
        // The content is a JSON body that the system message manager parses; the test expects it
        // to produce an album update.
        notice.setContent("{\"first\":53,\"second\":531}");
        NIMClient.getService(MsgService.class).sendCustomNotification(notice);
        // As with the messages, nothing arrives until the receiving account signs in.
        assertTrue(albumUpdates.isEmpty());

        NIMClient.getService(AuthService.class).logout();
        NIMClient.getService(AuthService.class).login(new LoginInfo("2002", "token-2002"));
        assertEquals(1, albumUpdates.size());
        assertTrue(albumUpdates.get(0).isUpdate());
    }
}
