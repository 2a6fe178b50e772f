/*
 * Runs a moment's detail screen against the test server. Each test publishes a moment through the
 * models as one user, finds its id in the hot list, and signs up a second user who then opens the
 * screen. The first test drives the header like, the comment dialog, the reply sheet and the
 * comment's own like through the views. It then reads the server's counts back through the models.
 * The second test walks the window's view tree for text views that show their own id name.
 * tearDown clears the sign-in and the scheduler hook so each test starts alike.
 */
package com.bralavan.melrevik.moments.moment.activity;

import static com.bralavan.melrevik.AppTestSupport.opened;
import static com.bralavan.melrevik.AppTestSupport.row;
import static com.bralavan.melrevik.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.melrevik.AppTestSupport;
import com.bralavan.melrevik.core.moments.bean.PublishBody;
import com.bralavan.melrevik.core.moments.moment.CommentModel;
import com.bralavan.melrevik.core.moments.moment.MomentModel;
import com.bralavan.melrevik.core.moments.publish.PublishModel;
import com.bralavan.melrevik.moments.dialog.DynamicReplyCommentDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.erban.ui.Taps;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.audio.bean.CommentInfo;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A moment's detail: the viewer likes the moment, comments on it, replies to the comment
 * in the reply sheet and likes the comment; the server keeps each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MomentDetailActivityTest {

    @Test
    public void likeCommentReplyAndLikeTheComment() throws InterruptedException {
        AppTestSupport.startServer();
        long author = AppTestSupport.signUp("5551766");
        // With the main-thread scheduler swapped for trampoline, the models' main-thread hops run
        // inline, so blockingGet on the test thread returns without waiting on the looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        PublishBody body = new PublishBody();
        body.setUid(author);
        body.setContent("look at this");
        PublishModel.INSTANCE.publish(body).blockingGet();
        // The moment just published is taken as the first entry of page 1 of the hot list; only
        // its id is kept.
        long id = MomentModel.INSTANCE.getHotMoments(1).blockingGet().getDynamicList().get(0).getDynamicId();
        // The hook is reset before any screen opens, so the activity runs with the normal
        // main-thread scheduler.
        RxAndroidPlugins.reset();
        // This sign-up makes a different user current, so the detail screen is opened by a viewer
        // rather than the author.
        AppTestSupport.signUp("5551767");

        MomentDetailActivity.start(AppTestSupport.caller(), id);
        MomentDetailActivity detail = opened(MomentDetailActivity.class);
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) comments.getAdapter();
        TextView like = adapter.getHeaderLayout().findViewById(R.id.tv_like);
        // The wait holds until the header shows the loaded count of 0, so the tap below isn't
        // overwritten by a late load.
        waitFor(() -> "0".contentEquals(like.getText()));
        Taps.tap(like);
        // One tap must both raise the count from 0 to 1 and put the view in the selected state.
        waitFor(() -> "1".contentEquals(like.getText()) && like.isSelected());

        Taps.tap(adapter.getHeaderLayout().findViewById(R.id.tv_comment));
        // The comment button shows a dialog; getLatestDialog returns the one shown last, which
        // send fills and submits.
        send(ShadowDialog.getLatestDialog(), "nice one");
        waitFor(() -> adapter.getData().size() == 1);
        // The header isn't part of getData, so the one comment sits at data index 0.
        CommentInfo comment = (CommentInfo) adapter.getData().get(0);
        assertEquals("nice one", comment.getContent());

        comments.scrollToPosition(1); // the user scrolls down to it
        // Adapter position 1 is that comment, because position 0 is the header layout.
        row(comments, 1).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof DynamicReplyCommentDialog && sheet.isShowing());
        // The sheet's input opens a second dialog, which is now the latest, so send writes into it
        // and not into the sheet.
        sheet.findViewById(R.id.tv_input).performClick();
        send(ShadowDialog.getLatestDialog(), "thanks");
        RecyclerView replies = sheet.findViewById(R.id.recycler_view);
        List<?> shown = ((BaseQuickAdapter<?, ?>) replies.getAdapter()).getData();
        // The wait ends only when the sheet's reply list has an entry and its first entry is the
        // reply just sent.
        waitFor(() -> !shown.isEmpty() && "thanks".equals(((CommentInfo) shown.get(0)).getContent()));
        sheet.dismiss();

        // The sheet is dismissed first, then the comment row's own like view is clicked.
        row(comments, 1).findViewById(R.id.view_like).performClick();
        waitFor(() -> ((CommentInfo) adapter.getData().get(0)).isLikeStatus());

        // Trampoline again for the blocking reads below; tearDown resets it.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        List<CommentInfo> listed = CommentModel.INSTANCE.getCommentList(id, null, 1, 20, 0).blockingGet().getCommentList();
        // Each of the three actions must have been stored once: the comment's like, the reply, and
        // the moment's like.
        assertEquals(1, listed.get(0).getLikesNum());
        assertEquals(1, listed.get(0).getReplyCount());
        assertEquals(1, CommentModel.INSTANCE.getDynamicDetail(id).blockingGet().getLikeCount());
    }

    @Test
    public void anOrdinaryMomentShowsNoViewsIdAsText() throws InterruptedException {
        AppTestSupport.startServer();
        long author = AppTestSupport.signUp("5558393");
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        PublishBody body = new PublishBody();
        body.setUid(author);
        body.setContent("plain words");
        PublishModel.INSTANCE.publish(body).blockingGet();
        long id = MomentModel.INSTANCE.getHotMoments(1).blockingGet().getDynamicList().get(0).getDynamicId();
        RxAndroidPlugins.reset();
        AppTestSupport.signUp("5558394");

        MomentDetailActivity.start(AppTestSupport.caller(), id);
        MomentDetailActivity detail = opened(MomentDetailActivity.class);
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        View header = ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getHeaderLayout();
        // The wait makes the check run on views filled from the server rather than on the layout
        // as first inflated.
        waitFor(() -> "0".contentEquals(((TextView) header.findViewById(R.id.tv_like)).getText()));
        // The decor view covers the whole window, header included; any match is listed by name in
        // the failure.
        assertEquals(List.of(), idsShownAsText(detail.getWindow().getDecorView()));
    }

    /** The shown text views whose text is their own id's name (tv_nick as "tvNick" or "tv_nick"). */
    private static List<String> idsShownAsText(View view) {
        List<String> found = new java.util.ArrayList<>();
        // Resource ids carry a nonzero package byte in their top 8 bits, while ids from
        // View.generateViewId stay below 0x01000000 and have no entry name, so those views are
        // skipped.
        if (view instanceof TextView && view.isShown() && (view.getId() >>> 24) != 0) {
            String name = view.getResources().getResourceEntryName(view.getId());
            String text = ((TextView) view).getText().toString();
            // For id tv_nick, the text "TV_NICK" matches the name itself and "TvNick" matches the
            // underscore-free form, both ignoring case.
            if (text.equalsIgnoreCase(name) || text.equalsIgnoreCase(name.replace("_", ""))) {
                found.add(name);
            }
        }
        // Children are searched depth-first, so names come back in tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(idsShownAsText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Both ids must exist in the given dialog; the text is set before the send view is clicked so
     * the send picks it up.
     */
    private static void send(Dialog panel, String text) {
        ((EditText) panel.findViewById(R.id.et_comment_input)).setText(text);
        panel.findViewById(R.id.tv_comment_send).performClick();
    }
}
