package com.dratavan.erban.album.activity;

import static com.bralavan.melrevik.AppTestSupport.row;
import static com.bralavan.melrevik.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.melrevik.AppTestSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.erban.PageNavigator;
import com.dratavan.xchat_android_core.audio.AudioCommentModel;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;
import com.dratavan.xchat_android_core.audio.bean.CommentInfo;
import com.dratavan.xchat_android_core.bean.AudioListCommentInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.erban.ui.Taps;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Comments on an audio list: a listener opens the list's comments (as its page's comment
 * button does), writes one, likes it and replies to it; the server then lists it among all comments,
 * with its reply, and, liked, as hot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlbumCommentActivityTest {

    @Test
    public void aListenerCommentsOnAListAndLikesTheComment() throws InterruptedException {
        AppTestSupport.startServer();
        AppTestSupport.signUp("5551731");
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        long albumId = AudioProductionModel.getInstance().addAlbum("Night rain", true).blockingGet().getAlbumId();
        AppTestSupport.signUp("5551732");

        PageNavigator.openAlbumComment(AppTestSupport.caller(), "Night rain", albumId, "", null);
        AlbumCommentActivity screen = AppTestSupport.opened(AlbumCommentActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);

        // the screen's own write button, below the list (the list's header holds another of its id)
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        Taps.tap(content.getChildAt(content.getChildCount() - 1));
        Dialog panel = ShadowDialog.getLatestDialog();
        ((EditText) panel.findViewById(R.id.et_comment_input)).setText("soothing");
        panel.findViewById(R.id.tv_comment_send).performClick();
        waitFor(() -> "soothing".equals(((CommentInfo) adapter.getData().get(1)).getContent()));

        row(list, 2).findViewById(R.id.cl_like).performClick();
        waitFor(() -> ((CommentInfo) adapter.getData().get(1)).isLike());

        // a tap on the comment opens its replies, whose write button answers it
        row(list, 2).findViewById(R.id.cl_container).performClick();
        Dialog replies = ShadowDialog.getLatestDialog();
        RecyclerView replyList = replies.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) replyList.getAdapter();
        waitFor(() -> shown.getData().size() >= 2); // the title row and the replies (none yet), as the user sees them
        Taps.tap(replies.findViewById(R.id.tv_write_comment));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment_input)).setText("me too");
        input.findViewById(R.id.tv_comment_send).performClick();
        waitFor(() -> shown.getData().stream().anyMatch(reply -> "me too".equals(((CommentInfo) reply).getContent())));
        // the reply's row under the title row, as the dialog shows it
        assertEquals("me too", ((TextView) row(replyList, shown.getHeaderLayoutCount() + 1).findViewById(R.id.tv_content)).getText().toString());

        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AudioListCommentInfo listed = AudioCommentModel.getInstance().getAlbumCommentList(albumId, 1).blockingGet();
        assertEquals("soothing", listed.getAlbumGeneralList().get(0).getContent());
        assertEquals(1, listed.getAlbumHotList().get(0).getLikesNum());
        assertEquals(1, listed.getAlbumGeneralList().get(0).getReplyCount());
    }

    /** A comment with 21 replies: its replies open with a page of 20, and scrolling to their end lists all 21. */
    @Test
    public void scrollingToTheEndOfACommentsRepliesLoadsTheirNextPage() throws InterruptedException {
        AppTestSupport.startServer();
        AppTestSupport.signUp("5553303");
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        long albumId = AudioProductionModel.getInstance().addAlbum("Night rain", true).blockingGet().getAlbumId();
        long commentId = AudioCommentModel.getInstance().addAlbumComment(albumId, null, "soothing").blockingGet().getId();
        for (int i = 1; i <= 21; i++) {
            AudioCommentModel.getInstance().addAlbumComment(albumId, commentId, "reply " + i).blockingGet();
        }
        AppTestSupport.signUp("5553304");

        PageNavigator.openAlbumComment(AppTestSupport.caller(), "Night rain", albumId, "", null);
        AlbumCommentActivity screen = AppTestSupport.opened(AlbumCommentActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        row(list, 2).findViewById(R.id.cl_container).performClick();
        RecyclerView replyList = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) replyList.getAdapter();
        waitFor(() -> shown.getData().size() >= 21); // the title row and the first 20 replies

        replyList.scrollToPosition(shown.getItemCount() - 1);
        waitFor(() -> shown.getData().size() == 22);
        assertEquals("reply 1", ((CommentInfo) shown.getData().get(21)).getContent());
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
        RxAndroidPlugins.reset();
    }
}
