/*
 * Follows a comment on an audio from the author's Message tab to its detail screen, replies to it
 * and likes it. A listener signs up and comments through AudioCommentModel, and then the author
 * logs back in. The test then walks the UI: the recent contacts list shows the notices account
 * first, its row opens InteractiveNoticeActivity, and the notice opens CommentDetailActivity with
 * the comment's id and the media in its extras. Each step waits on adapter data, because server
 * replies arrive asynchronously. At the end the model's comment list is read back to check the
 * reply count and the like on the server side.
 */
package com.bralavan.melrevik.comment.activity;

import static com.bralavan.melrevik.AppTestSupport.row;
import static com.bralavan.melrevik.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.melrevik.AppTestSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.xchat_android_core.audio.AudioCommentModel;
import com.dratavan.xchat_android_core.audio.bean.CommentInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.im.avtivity.InteractiveNoticeActivity;
import com.dratavan.erban.ui.im.recent.RecentContactsFragment;
import com.dratavan.erban.ui.im.recent.adapter.RecentContactAdapter;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.my.onichat.R;
import com.solnobex.android.asmr.bean.MediaInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import apiserver.ApiServer;
import apiserver.AsmrRoutes;
import app.constants.AppConstants;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Comments on an audio: the author opens a listener's comment from his interaction notices (the row the
 * notices' account makes in his Message tab),
 * replies to it and likes it; the audio's comment list then shows the reply count and the like.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentDetailActivityTest {

    @Test
    public void theAuthorRepliesToAndLikesAComment() throws InterruptedException {
        HomeTestSupport.start();
        // The author signs up first so the audio can be added under his uid. The second sign-up
        // leaves the listener as the current user for the comment.
        long author = HomeTestSupport.signUp("5551727", "Robin");
        long rain = AsmrRoutes.addAudio(ApiServer.get(), author, "rain", "");
        HomeTestSupport.signUp("5551728", "Wren");
        // Trampoline runs work sent to the main-thread scheduler on the calling thread, so the
        // blockingGet calls below return without the main looper being run.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        CommentInfo comment = AudioCommentModel.getInstance().addAudioComment(rain, null, "lovely").blockingGet();
        // Resetting AuthModel before login switches the current user from the listener back to the
        // author.
        AuthModel.get().reset();
        AuthModel.get().login("5551727", "secret", null).blockingGet();
        // Reset before any screen opens, so the UI's callbacks go through the real main looper,
        // which waitFor idles.
        RxAndroidPlugins.reset();

        // the notices' account tells the author in his Message tab; its row opens the notices, which list the comment
        Fragment msg = HomeTestSupport.openTab(MainTabLayout.TAB_MSG, "MainMsgFragment");
        // The recent contacts list is a child fragment of the message tab, so it is found by type
        // among that tab's child fragments.
        RecyclerView recent = msg.getChildFragmentManager().getFragments().stream().filter(RecentContactsFragment.class::isInstance)
                .findFirst().get().requireView().findViewById(R.id.recycler_view);
        RecentContactAdapter contacts = (RecentContactAdapter) recent.getAdapter();
        // Contact ids are strings, so AppConstants.idThird is compared as text; the wait also
        // covers an empty list while contacts are still loading.
        waitFor(() -> contacts.getItemCount() > 0 && String.valueOf(AppConstants.idThird).equals(contacts.getItem(0).getContactId()));
        Taps.tap(HomeTestSupport.shownRow(recent, 0));
        RecyclerView notices = AppTestSupport.opened(InteractiveNoticeActivity.class).findViewById(R.id.recycler_view);
        // Exactly one notice is expected, the listener's comment, so the first child row is the
        // one to tap.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) notices.getAdapter()).getData().size() == 1);
        Taps.tap(notices.getChildAt(0));
        // peekNextStartedActivity reads the intent without removing it, so AppTestSupport.opened
        // can still launch the detail from it.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(comment.getId(), opened.getLongExtra("KEY_COMMENT_INFO", 0));
        assertEquals(rain, ((MediaInfo) opened.getSerializableExtra("KEY_MEDIA_INFO")).getMediaId());
        CommentDetailActivity detail = AppTestSupport.opened(CommentDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The commented entry sits at data index 1, behind one other entry.
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals("lovely", ((CommentInfo) adapter.getData().get(1)).getContent());

        // the screen's own write button, below the list (the list's header holds another of its id)
        ViewGroup screen = (ViewGroup) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        Taps.tap(screen.getChildAt(screen.getChildCount() - 1));
        Dialog panel = ShadowDialog.getLatestDialog();
        ((EditText) panel.findViewById(R.id.et_comment_input)).setText("thank you");
        panel.findViewById(R.id.tv_comment_send).performClick();
        // Sending the reply grows the data from 2 to 4 entries, with the reply last at index 3.
        waitFor(() -> adapter.getData().size() == 4);
        assertEquals("thank you", ((CommentInfo) adapter.getData().get(3)).getContent());

        // The adapter has a header layout, so row position 2 shows data index 1, the comment whose
        // like the next wait checks.
        row(list, 2).findViewById(R.id.like_tv).performClick();
        waitFor(() -> ((CommentInfo) adapter.getData().get(1)).isLike());

        // Set again so the model call can be blocked on from the test thread; tearDown resets it.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Asks for page 1 with 20 per page. Replies are not listed as top-level comments, so one
        // entry is expected, carrying the reply in its count.
        List<CommentInfo> listed = AudioCommentModel.getInstance().getAudioCommentList(rain, null, 1, 20, 1).blockingGet().getCommentList();
        assertEquals(1, listed.size());
        assertEquals(1, listed.get(0).getLikesNum());
        assertEquals(1, listed.get(0).getReplyCount());
        assertTrue(listed.get(0).isLike());
    }

    @After
    public void tearDown() {
        // HomeTestSupport.close ends what HomeTestSupport.start set up, so the next test starts
        // from a fresh home.
        HomeTestSupport.close();
        RxAndroidPlugins.reset();
    }
}
