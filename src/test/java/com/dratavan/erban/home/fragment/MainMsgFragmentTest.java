/*
 * Checks the message tab under Robolectric against the test server and the IM service's
 * MsgService: the recent-contacts page, the contacts pages, the greeting entry for strangers'
 * chats, the interaction-notices row and the customer-service icon. Each test signs accounts up,
 * builds follows, messages, comments or likes while switching between accounts with AuthModel
 * reset and login, and then opens the tab as the user under test. shows searches a view tree for
 * an exact text and page finds a child fragment's view by type, and most assertions go through
 * both. Blocking model calls run with trampoline as the main-thread scheduler, which is reset
 * before the tab opens.
 */
package com.dratavan.erban.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.melrevik.core.moments.bean.PublishBody;
import com.bralavan.melrevik.core.moments.moment.CommentModel;
import com.bralavan.melrevik.core.moments.moment.MomentModel;
import com.bralavan.melrevik.core.moments.moment.MyMomentModel;
import com.bralavan.melrevik.core.moments.publish.PublishModel;

import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.im.avtivity.GroupAssistantAct;
import com.dratavan.erban.ui.im.avtivity.InteractiveNoticeActivity;
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.erban.ui.im.friend.FriendListFragment;
import com.dratavan.erban.ui.im.recent.RecentContactsFragment;
import com.dratavan.erban.ui.im.recent.adapter.RecentContactAdapter;
import com.dratavan.erban.ui.relation.FansListFragment;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.flyco.tablayout.SlidingTabLayout;
import com.my.onichat.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import apiserver.UiRoutes;
import app.constants.AppConstants;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The message tab lists a chat a friend started; its friends page lists the users who follow the signed-in user back, its
 * follow page whom the user follows and its fans page who follows the user; the customer-service
 * icon opens the chat with the account the server names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainMsgFragmentTest {

    @After
    public void tearDown() {
        HomeTestSupport.close();
    }

    /**
     * Signs the account of {@code phone} in and follows {@code uid}, as its follow button would;
     * then loads the app's settings, as the splash does at each start.
     */
    private static void follow(String phone, long uid) throws InterruptedException {
        // With trampoline set, blockingGet on login and likeUser completes on the test thread;
        // init also runs before the reset.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Resetting first drops the current session, so login switches accounts instead of keeping
        // the one signed in last.
        AuthModel.get().reset();
        AuthModel.get().login(phone, "secret", null).blockingGet();
        FansLikeModel.getInstance().likeUser(uid, true).blockingGet();
        init();
        RxAndroidPlugins.reset();
    }

    /** Loads the app's settings; a screen's load still on its way joins it, and answers on the main thread. */
    private static void init() throws InterruptedException {
        // test() subscribes a TestObserver; the wait ends at the first value, and
        // assertValueCount(1) then fails if init emitted more than one.
        TestObserver<?> init = InitialModel.get().init(true).test();
        HomeTestSupport.idleUntil(() -> !init.values().isEmpty());
        init.assertValueCount(1);
    }

    /**
     * Depth-first search that returns true at the first TextView whose text equals text exactly; a
     * text that only contains it does not count, and a view that is neither a TextView nor a
     * ViewGroup gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Returns the view of the first child fragment of that type; throwing AssertionError with the
     * type's name makes a missing page fail with a message, and inside idleUntil it ends the wait
     * at once.
     */
    private static View page(Fragment parent, Class<?> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) return child.requireView();
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    @Test
    public void messageTabListsFriendsFollowsAndFansAndOpensCustomerService() throws InterruptedException {
        HomeTestSupport.start();
        long service = HomeTestSupport.signUp("5551710", "Helpdesk");
        long me = HomeTestSupport.signUp("5551711", "Robin");
        long friend = HomeTestSupport.signUp("5551712", "Wren");
        follow("5551712", me);
        // The message goes out while the friend's account is signed in, addressed to my uid as
        // text.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(String.valueOf(me), SessionTypeEnum.P2P, "See you tonight"), false);
        HomeTestSupport.signUp("5551713", "Finch");
        follow("5551713", me);
        UiRoutes.setCustomerService(service);
        follow("5551711", friend);

        Fragment msg = HomeTestSupport.openTab(MainTabLayout.TAB_MSG, "MainMsgFragment");
        HomeTestSupport.idleUntil(() -> shows(page(msg, RecentContactsFragment.class), "See you tonight"));
        assertTrue(shows(page(msg, RecentContactsFragment.class), "See you tonight"));
        // the chat's row is named as the friend named himself
        assertTrue(shows(page(msg, RecentContactsFragment.class), "Wren"));
        SlidingTabLayout tabs = msg.requireView().findViewById(R.id.tabLayout);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        Fragment contacts = msg.getChildFragmentManager().getFragments().stream()
                .filter(ContactsListFragment.class::isInstance).findFirst().get();
        // All three contact pages must exist and be filled before any of them is checked, or page
        // would throw or shows would read an empty list.
        HomeTestSupport.idleUntil(() -> contacts.getChildFragmentManager().getFragments().size() == 3
                && shows(page(contacts, FriendListFragment.class), "Wren")
                && shows(page(contacts, AttentionFragment.class), "Wren")
                && shows(page(contacts, FansListFragment.class), "Finch"));
        assertTrue(shows(page(contacts, FriendListFragment.class), "Wren"));
        // The account that only follows me is absent from the friends and follow pages but present
        // on the fans page, which lists the friend as well.
        assertFalse(shows(page(contacts, FriendListFragment.class), "Finch"));
        assertTrue(shows(page(contacts, AttentionFragment.class), "Wren"));
        assertFalse(shows(page(contacts, AttentionFragment.class), "Finch"));
        assertTrue(shows(page(contacts, FansListFragment.class), "Wren"));
        assertTrue(shows(page(contacts, FansListFragment.class), "Finch"));

        View customerService = msg.requireView().findViewById(R.id.iv_customer_service);
        assertEquals(View.VISIBLE, customerService.getVisibility());
        customerService.performClick();
        // The chat is started by the tab's activity, so its Intent is read from that activity's
        // shadow.
        Intent chat = shadowOf(msg.requireActivity()).getNextStartedActivity();
        assertEquals(NimP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat's account extra is the customer-service uid set on the server, as a string.
        assertEquals(String.valueOf(service), chat.getStringExtra("account"));
    }

    /** A stranger's chat folds into the greeting entry (the user never wrote in it), which lists it and opens it. */
    @Test
    public void aStrangersChatFoldsIntoTheGreetingEntry() throws InterruptedException {
        HomeTestSupport.start();
        long me = HomeTestSupport.signUp("5551716", "Robin");
        long stranger = HomeTestSupport.signUp("5551717", "Stranger");
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(String.valueOf(me), SessionTypeEnum.P2P, "Hi there"), false);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel.get().reset();
        AuthModel.get().login("5551716", "secret", null).blockingGet();
        RxAndroidPlugins.reset();

        Fragment msg = HomeTestSupport.openTab(MainTabLayout.TAB_MSG, "MainMsgFragment");
        View recent = page(msg, RecentContactsFragment.class);
        HomeTestSupport.idleUntil(() -> shows(recent, "Hi there"));
        // The recent list shows the greeting entry's label and not the stranger's nick, so his
        // chat is folded into that entry.
        assertTrue(shows(recent, msg.getString(R.string.recent_contact_say_hi)));
        assertFalse(shows(recent, "Stranger"));

        // the greeting entry opens the strangers' chats, where a tap opens his
        RecyclerView list = recent.findViewById(R.id.recycler_view);
        // Position 0 of the recent list is the greeting entry.
        View greeting = list.findViewHolderForAdapterPosition(0).itemView;
        Taps.assertTappable(greeting.findViewById(R.id.tv_nick));
        greeting.performClick();
        ActivityController<GroupAssistantAct> strangers = Robolectric.buildActivity(GroupAssistantAct.class,
                shadowOf(msg.requireActivity()).getNextStartedActivity()).setup();
        // The finally block takes the strangers' screen through pause, stop and destroy even when
        // an assertion fails, so it does not outlive the test.
        try {
            View folded = strangers.get().getSupportFragmentManager().getFragments().get(0).requireView();
            HomeTestSupport.idleUntil(() -> shows(folded, "Stranger"));
            View his = ((RecyclerView) folded.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView;
            Taps.assertTappable(his.findViewById(R.id.tv_nick));
            his.performClick();
            Intent chat = shadowOf(strangers.get()).getNextStartedActivity();
            assertEquals(NimP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals(String.valueOf(stranger), chat.getStringExtra("account"));
        } finally {
            strangers.pause().stop().destroy();
        }
    }

    @Test
    public void aCommentAndALikeOnMyMomentListTheNoticesRowWhichOpensTheNotices() throws InterruptedException {
        HomeTestSupport.start();
        long me = HomeTestSupport.signUp("5551714", "Robin");
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        PublishBody body = new PublishBody();
        body.setUid(me);
        body.setContent("my moment");
        PublishModel.INSTANCE.publish(body).blockingGet();
        // The moment's id is read back from the first entry of page 1 of my moments, since publish
        // does not return it here.
        long dynamicId = MyMomentModel.INSTANCE.getMyMoments(me, 1).blockingGet().get(0).getDynamicId();
        HomeTestSupport.signUp("5551715", "Wren");
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // These calls run as the account signed up last, so the comment and like come from it and
        // target my moment.
        CommentModel.INSTANCE.publishComment(dynamicId, "nice one").blockingGet();
        MomentModel.INSTANCE.likeMoment(dynamicId, me, true, 0).blockingGet();
        // After switching back to me, init reloads the settings before the tab opens.
        AuthModel.get().reset();
        AuthModel.get().login("5551714", "secret", null).blockingGet();
        init();
        RxAndroidPlugins.reset();

        Fragment msg = HomeTestSupport.openTab(MainTabLayout.TAB_MSG, "MainMsgFragment");
        View recent = page(msg, RecentContactsFragment.class);
        HomeTestSupport.idleUntil(() -> shows(recent, "Wren liked your moment"));
        RecyclerView list = recent.findViewById(R.id.recycler_view);
        RecentContactAdapter adapter = (RecentContactAdapter) list.getAdapter();
        // Row 0 is the interaction-notices contact, whose id is AppConstants.idThird.
        assertEquals(String.valueOf(AppConstants.idThird), adapter.getItem(0).getContactId());
        assertTrue(shows(recent, "Interactions"));
        // The unread count is 2: the comment plus the like.
        assertEquals(2, adapter.getItem(0).getUnreadCount());
        // getChildAt(0) is the first laid-out row, which is position 0 here because the list has
        // not scrolled.
        list.getChildAt(0).performClick();
        Intent notices = shadowOf(msg.requireActivity()).getNextStartedActivity();
        assertEquals(InteractiveNoticeActivity.class.getName(), notices.getComponent().getClassName());
    }
}
