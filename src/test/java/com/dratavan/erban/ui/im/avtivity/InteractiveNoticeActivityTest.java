/*
 * Checks the interaction notices screen for two users in turn. The author signs up and publishes a
 * moment. A second user signs up, comments on it and likes it. The author logs back in, opens the
 * screen and checks both rows, the reply panel and the tap through to the moment. The commenter
 * then logs in and finds the author's reply among his own notices. Each step blocks on its call,
 * so the server holds every comment and like before a screen is opened.
 */
package com.dratavan.erban.ui.im.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.melrevik.core.moments.bean.PublishBody;
import com.bralavan.melrevik.core.moments.moment.CommentModel;
import com.bralavan.melrevik.core.moments.moment.MomentModel;
import com.bralavan.melrevik.core.moments.moment.MyMomentModel;
import com.bralavan.melrevik.core.moments.publish.PublishModel;
import com.bralavan.melrevik.moments.moment.activity.MomentDetailActivity;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.erban.ui.im.adapter.InteractiveNoticeAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.bean.InteractiveNoticeInfo;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Interaction notices as the recent chats' notices entry opens them: a comment on my
 * moment and his like of it are listed among my notices, the comment opens the moment, and my
 * reply from there is listed among the commenter's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InteractiveNoticeActivityTest {

    /**
     * Runs after the test even when an assertion fails, so the session begun by UiSession.start is
     * ended every time.
     */
    @After
    public void tearDown() {
        UiSession.end();
    }

    /** The notices screen of the signed-in user, once its first page has come. */
    private static InteractiveNoticeAdapter open(int expected) throws InterruptedException {
        // Switched on inside open because the caller switches it off before changing accounts, so
        // the second open starts from the same state as the first.
        UiSession.onLooper();
        InteractiveNoticeActivity screen = UiSession.open(InteractiveNoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), InteractiveNoticeActivity.class));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        InteractiveNoticeAdapter adapter = (InteractiveNoticeAdapter) list.getAdapter();
        // Waits for laid-out row views as well as adapter data, since the caller reads rows
        // through getRecyclerView().getChildAt; open(2), for example, returns only once two
        // notices and two row views exist.
        UiSession.waitFor(() -> adapter.getData().size() == expected && list.getChildCount() == expected);
        return adapter;
    }

    @Test
    public void aCommentAndALikeAreNoticedAndTheReplyReachesTheCommenter() throws Exception {
        UiSession.start();
        // The returned uid is later compared with getFromUid; the phone number and the password
        // "secret1" are reused to log this account back in.
        long author = UiSession.signUp("5550731");
        PublishBody body = new PublishBody();
        body.setUid(author);
        body.setContent("my moment");
        PublishModel.INSTANCE.publish(body).blockingGet();
        // The first moment of page 1 is the one just published, because this account has published
        // nothing else.
        long dynamicId = MyMomentModel.INSTANCE.getMyMoments(author, 1).blockingGet().get(0).getDynamicId();
        long commenter = UiSession.signUp("5550732");
        // Posted as the commenter, who is the signed-in user after his sign-up.
        CommentModel.INSTANCE.publishComment(dynamicId, "nice one").blockingGet();
        MomentModel.INSTANCE.likeMoment(dynamicId, author, true, 0).blockingGet();
        // Notices are read as the signed-in user, so the author must be current again before the
        // screen opens.
        AuthModel.get().login("5550731", "secret1", null).blockingGet();

        InteractiveNoticeAdapter mine = open(2);
        // The assertions rely on this order: the comment at index 0 and the like at index 1.
        InteractiveNoticeInfo notice = mine.getData().get(0);
        assertTrue(notice.isComment() && notice.isDynamic());
        assertEquals(commenter, notice.getFromUid());
        assertEquals("nice one", notice.getCommentContent());
        assertTrue(mine.getData().get(1).isFavor() && mine.getData().get(1).getFromUid() == commenter);
        assertEquals(mine.getContext().getString(R.string.favor_dynamic),
                ((TextView) mine.getRecyclerView().getChildAt(1).findViewById(R.id.tv_tips)).getText().toString());
        // the moment is there: the comment's row offers the reply, and a tap opens the moment
        View comment = mine.getRecyclerView().getChildAt(0);
        // isShown is true only when the view and all its ancestors are visible, so this checks
        // that the reply action is actually displayed.
        assertTrue(comment.findViewById(R.id.tv_reply).isShown());
        comment.performClick();
        // getNextStartedActivity takes the intent started by the row's click, which must target
        // the moment detail screen.
        assertEquals(MomentDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Taps.tap(comment.findViewById(R.id.tv_reply));
        // The latest dialog is the reply panel opened by the tap.
        Dialog panel = ShadowDialog.getLatestDialog();
        ((EditText) panel.findViewById(R.id.et_comment_input)).setText("thanks");
        panel.findViewById(R.id.tv_comment_send).performClick();
        String done = RuntimeEnvironment.getApplication().getString(R.string.toast_comment_success);
        // The toast comes only after the reply request returns; the assert that follows makes a
        // timed-out wait fail the test.
        UiSession.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(done, ShadowToast.getTextOfLatestToast());

        // Switched off before the account change; the next open switches it on again.
        UiSession.offLooper();
        AuthModel.get().login("5550732", "secret1", null).blockingGet();
        // The commenter has exactly one notice: the author's reply.
        InteractiveNoticeInfo reply = open(1).getData().get(0);
        assertTrue(reply.isReply());
        assertEquals(author, reply.getFromUid());
        assertEquals("thanks", reply.getCommentContent());
        // The target content is the comment being answered, "nice one", while the comment content
        // is the reply text.
        assertEquals("nice one", reply.getTargetContent());
    }
}
