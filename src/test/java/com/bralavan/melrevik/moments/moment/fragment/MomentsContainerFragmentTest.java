/*
 * Seeds the moments feed through the models, then opens the main moments tab and reads each pager
 * page's list. The pages are 0 following, 1 recommended and 2 newest. Seeding runs with the
 * main-thread scheduler set to trampoline so blockingGet returns; the hook is reset before the tab
 * opens. list and adapter reach a page's RecyclerView through the pager's FragmentPagerAdapter,
 * and contents maps its rows to their text. tearDown removes the test gift from the server and
 * closes the home screen support.
 */
package com.bralavan.melrevik.moments.moment.fragment;

import static com.bralavan.melrevik.AppTestSupport.row;
import static com.bralavan.melrevik.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bralavan.melrevik.AppTestSupport;
import com.bralavan.melrevik.core.moments.bean.MomentBean;
import com.bralavan.melrevik.core.moments.bean.PublishBody;
import com.bralavan.melrevik.core.moments.publish.PublishModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.ui.Taps;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import apiserver.MomentsRoutes;
import apiserver.RoomRoutes;
import com.google.gson.JsonObject;
import com.bralavan.melrevik.core.moments.moment.CommentModel;
import com.bralavan.melrevik.core.moments.moment.MomentModel;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The moments feed, opened from the main moments tab: the newest tab lists every moment newest first, the following tab only
 * those of the users followed (a comment shows under its moment, the follow and a gift given stay), the recommended tab shows the topics above the moments.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsContainerFragmentTest {

    /**
     * One gift id ties together addGift, sendGift and tearDown's removeGift, so the gift doesn't
     * stay registered for later tests.
     */
    private static final int GIFT = 6401;

    @Test
    public void theTabsListNewestFollowedAndRecommended() throws InterruptedException {
        HomeTestSupport.start();
        long author = AppTestSupport.signUp("5551764");
        publish(author, "old news");
        // The author publishes "fresh" after "old news", so it is the author's newer moment.
        publish(author, "fresh");
        long stranger = AppTestSupport.signUp("5551765");
        // The stranger's moment is published last and its author is never followed: it must head
        // the newest tab and stay off the following tab.
        publish(stranger, "elsewhere");
        MomentsRoutes.addTopic("night songs");
        // The viewer signs up last and so is the current user for the follow, comment and gift
        // below.
        long viewer = AppTestSupport.signUp("5551763");
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        FansLikeModel.getInstance().likeUser(author, true).blockingGet();
        // The moment is found by its text, since this list's order isn't what the test checks.
        long fresh = MomentModel.INSTANCE.getRecommendMoments(1).blockingGet().getDynamicList().stream()
                .filter(m -> "fresh".equals(m.getContent())).findFirst().get().getDynamicId();
        CommentModel.INSTANCE.publishComment(fresh, "nice one").blockingGet();
        JsonObject gift = new JsonObject();
        gift.addProperty("giftId", GIFT);
        gift.addProperty("giftName", "Feed rose");
        gift.addProperty("goldPrice", 10);
        MomentsRoutes.addGift(gift);
        // The viewer gets 10 gold, equal to the gift's goldPrice, so one gift can be paid for.
        RoomRoutes.giveGold(viewer, 10);
        // The gift goes to the author on the "fresh" moment; the feed later has to show its giver
        // count.
        PublishModel.INSTANCE.sendGift(String.valueOf(author), GIFT, 1, fresh).blockingGet();
        RxAndroidPlugins.reset();

        Fragment moments = HomeTestSupport.openTab(MainTabLayout.TAB_MOMENTS, "MomentsContainerFragment");
        ViewPager pager = moments.getView().findViewById(R.id.view_pager);
        // Each page's adapter is fetched once here; the waits below poll these same objects.
        BaseQuickAdapter<?, ?> following = adapter(pager, 0);
        BaseQuickAdapter<?, ?> recommended = adapter(pager, 1);
        BaseQuickAdapter<?, ?> newest = adapter(pager, 2);

        waitFor(() -> newest.getData().size() >= 3);
        // Only the first three are compared, newest first: the stranger's moment leads, then the
        // author's two in reverse order of publishing.
        assertEquals(List.of("elsewhere", "fresh", "old news"), contents(newest).subList(0, 3));
        // Exactly two: the followed author's moments and no others.
        waitFor(() -> following.getData().size() == 2);
        assertEquals(List.of("fresh", "old news"), contents(following));
        assertTrue(row(list(pager, 0), 0).isShown());
        // the comment shows under its moment, the commenter's nick before it
        RecyclerView comments = row(list(pager, 0), 0).findViewById(R.id.comment_and_gift_recycler_view);
        // Only the end of the text is compared, since the commenter's nick comes first.
        assertTrue(((TextView) row(comments, 0).findViewById(R.id.content)).getText().toString().endsWith(": nice one"));
        // a pull keeps the follow and the gift: the author reads "private chat", the moment counts its giver
        View row = row(list(pager, 0), 0);
        assertEquals(moments.getString(R.string.private_chat), ((TextView) row.findViewById(R.id.tv_attention)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_gift_count)).getText().toString());
        // The wait covers both the three moments and the single header that holds the topics.
        waitFor(() -> recommended.getData().size() >= 3 && recommended.getHeaderLayoutCount() == 1);
        // The recommended order isn't asserted, only that all three moments are there.
        assertTrue(contents(recommended).containsAll(List.of("elsewhere", "fresh", "old news")));
    }

    @Test
    public void aRowShowsItsAuthorWhoseAvatarAndNameOpenTheProfile() throws InterruptedException {
        HomeTestSupport.start();
        long author = AppTestSupport.signUp("5558391");
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        UserInfo named = new UserInfo();
        named.setUid(author);
        named.setNick("Poet");
        // The nick is set while the author is still current, so the row can show it.
        UserModel.get().requestUpdateUserInfo(named).blockingGet();
        publish(author, "verse");
        // This sign-up makes the viewer current for the taps below.
        AppTestSupport.signUp("5558392");

        Fragment moments = HomeTestSupport.openTab(MainTabLayout.TAB_MOMENTS, "MomentsContainerFragment");
        ViewPager pager = moments.getView().findViewById(R.id.view_pager);
        int shown = pager.getCurrentItem(); // the recommended tab
        waitFor(() -> contents(adapter(pager, shown)).contains("verse"));
        // Adapter positions count the header: if "verse" is at data index 2 and there is one
        // header, its row is at position 3.
        int position = contents(adapter(pager, shown)).indexOf("verse") + adapter(pager, shown).getHeaderLayoutCount();
        RecyclerView feed = list(pager, shown);
        feed.scrollToPosition(position); // the user scrolls down to it
        for (int id : new int[]{R.id.iv_avatar, R.id.tv_nick}) {
            // The holder is looked up again on each pass rather than kept across the taps.
            waitFor(() -> feed.findViewHolderForAdapterPosition(position) != null);
            View row = feed.findViewHolderForAdapterPosition(position).itemView;
            assertEquals("Poet", ((TextView) row.findViewById(R.id.tv_nick)).getText().toString());
            Taps.tap(row.findViewById(id));
            // Popping the intent here leaves the next pass to read only the one its own tap
            // started.
            Intent profile = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(UserCenterActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals(author, profile.getLongExtra("userId", 0));
        }
        // The row's gift area opens the gift panel as a dialog.
        Taps.tap(feed.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_gift));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the gift panel
        ShadowDialog.getLatestDialog().dismiss();
        // the row's like: the server counts it
        long verse = ((MomentBean) adapter(pager, shown).getData().get(position - adapter(pager, shown).getHeaderLayoutCount())).getDynamicId();
        Taps.tap(feed.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_like));
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The like is checked on the server: the poll repeats the blocking detail read until the
        // count is 1.
        waitFor(() -> CommentModel.INSTANCE.getDynamicDetail(verse).blockingGet().getLikeCount() == 1);
        // Reset before the UI work below so screens use the normal main-thread scheduler.
        RxAndroidPlugins.reset();

        // the following tab of a user who follows no one shows a plain empty state
        pager.setCurrentItem(0);
        // The viewer follows no one, so the following page ends with its empty view set.
        waitFor(() -> adapter(pager, 0).hasEmptyView());
        TextView empty = (TextView) adapter(pager, 0).getEmptyLayout().getChildAt(0);
        assertTrue(empty.isShown() && empty.getText().toString().equals(moments.getString(R.string.no_data)));
    }

    @After
    public void tearDown() {
        MomentsRoutes.removeGift(GIFT);
        HomeTestSupport.close();
    }

    /**
     * Sets the trampoline hook only around one blocking publish, so it can be called between
     * sign-ups without leaving the hook in place.
     */
    private static void publish(long uid, String content) {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        PublishBody body = new PublishBody();
        body.setUid(uid);
        body.setContent(content);
        PublishModel.INSTANCE.publish(body).blockingGet();
        RxAndroidPlugins.reset();
    }

    private static RecyclerView list(ViewPager pager, int tab) {
        // getView is only non-null if getItem hands back the fragment already attached to the
        // pager.
        MomentsFragment page = (MomentsFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.recycler_view);
    }

    private static BaseQuickAdapter<?, ?> adapter(ViewPager pager, int tab) {
        return (BaseQuickAdapter<?, ?>) list(pager, tab).getAdapter();
    }

    /**
     * Each data item is cast to MomentBean; header views aren't in getData, so only moments are
     * read.
     */
    private static List<String> contents(BaseQuickAdapter<?, ?> adapter) {
        List<String> contents = new ArrayList<>();
        for (Object moment : adapter.getData()) {
            contents.add(((MomentBean) moment).getContent());
        }
        return contents;
    }
}
