/*
 * Drives the publish screen step by step, started with a friend preset as the @friend link does.
 * It picks the test's own CP topic and takes CP-only privacy by answering the privacy screen's
 * result. It adds a generated picture through the gallery's result listener, then checks the
 * @friend and more-topics buttons start their screens, and publishes. Afterwards it reads the
 * user's moments from the server and checks each choice was stored with the moment.
 */
package com.bralavan.melrevik.moments.publish.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.melrevik.AppTestSupport;
import com.bralavan.melrevik.core.moments.bean.MomentBean;
import com.bralavan.melrevik.core.moments.bean.MomentPrivacyType;
import com.bralavan.melrevik.core.moments.bean.Topic;
import com.bralavan.melrevik.core.moments.moment.MyMomentModel;
import com.bralavan.melrevik.moments.publish.ait.AitFriendActivity;
import com.bralavan.melrevik.moments.topic.TopicsSquareActivity;
import com.dratavan.erban.ui.Taps;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import apiserver.MomentsRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A moment with a picture, an @friend, a CP topic and CP-only privacy, published from the
 * publish screen as a web page's @friend link opens it, is listed afterwards among the user's moments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MomentPublishActivityTest {

    @Test
    public void aPublishedMomentIsListedWithItsPictureTopicFriendAndPrivacy() throws Exception {
        AppTestSupport.startServer();
        long friendUid = AppTestSupport.signUp("5550651");
        long uid = AppTestSupport.signUp("5550652");
        // addTopic returns the server's JSON for the new topic; its topicId identifies the topic
        // later in the list and in the stored moment.
        long topicId = MomentsRoutes.addTopic("duets", Topic.TYPE_TOPIC_CP).get("topicId").getAsLong();
        UserInfo friend = new UserInfo();
        friend.setUid(friendUid);
        friend.setNick("Mia");

        MomentPublishActivity.Companion.startWithAitUser(AppTestSupport.caller(), friend);
        MomentPublishActivity screen = AppTestSupport.opened(MomentPublishActivity.class);
        RecyclerView topics = screen.findViewById(R.id.rv_topic);
        // The topic list is filled only once its adapter is set, so the wait comes before any use
        // of it.
        AppTestSupport.waitFor(() -> topics.getAdapter() != null);
        Taps.tap(screen.findViewById(R.id.tv_more_topic));
        // Popping the started intent keeps it from being read by the later checks.
        assertEquals(TopicsSquareActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // the list holds the topics other tests added too: the test taps its own
        List<?> listed = ((BaseQuickAdapter<?, ?>) topics.getAdapter()).getData();
        // getAsInt throws if the test's topic isn't listed, which fails the test at this point.
        int own = IntStream.range(0, listed.size()).filter(i -> ((Topic) listed.get(i)).getTopicId() == topicId).findFirst().getAsInt();
        topics.scrollToPosition(own);
        AppTestSupport.waitFor(() -> topics.findViewHolderForAdapterPosition(own) != null);
        View row = topics.findViewHolderForAdapterPosition(own).itemView;
        // The topic label must be tappable where it is shown; the whole row is then clicked to
        // pick it.
        Taps.assertTappable(row.findViewById(R.id.tv_topic));
        row.performClick();

        Taps.tap(screen.findViewById(R.id.tv_privacy));
        ShadowActivity shadow = shadowOf(screen);
        // The privacy screen's answer is faked with the CP ordinal as the result code, matching
        // the contract MomentPrivacyActivity keeps.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, MomentPrivacyType.CP.ordinal(), null);

        // A real 40x30 PNG is written to the cache directory so the picked picture points at a
        // readable file.
        File picture = new File(screen.getCacheDir(), "moment.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the gallery ignores an opening within 600ms of the last (by a clock each test starts anew)
        org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", -1000L);
        Taps.tap(screen.findViewById(R.id.iv_image));
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(picture.getAbsolutePath(), PictureMimeType.ofPNG()));
        // The selector's result listener is called directly with the one file, as if it had been
        // picked in the gallery.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);

        // The friend preset at start stays in the content; this only checks that the @ button
        // opens the friend picker.
        Taps.tap(screen.findViewById(R.id.iv_ait));
        assertEquals(AitFriendActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Taps.tap(screen.findViewById(R.id.tv_publish));
        // The screen finishes once publishing is done, so that is what the wait looks for.
        AppTestSupport.waitFor(screen::isFinishing);

        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        List<MomentBean> mine = MyMomentModel.INSTANCE.getMyMoments(uid, 1).blockingGet();
        assertEquals(1, mine.size());
        MomentBean moment = mine.get(0);
        // The content must carry both the friend's nick with its @ and the friend's uid.
        assertTrue(moment.getContent().contains("@Mia") && moment.getContent().contains(String.valueOf(friendUid)));
        assertEquals(topicId, moment.getTopicList().get(0).getTopicId());
        // The stored showStatus is the enum's getValue, not the ordinal passed between the
        // screens.
        assertEquals(MomentPrivacyType.CP.getValue(), moment.getShowStatus());
        // One stored resource for the one picture picked.
        assertEquals(1, moment.getDynamicResList().size());
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
        RxAndroidPlugins.reset();
    }
}
