/*
 * Opens a topic's detail screen against the test server for a topic added through its routes. The
 * test follows the topic, then builds a fresh activity from the same intent, so the followed state
 * it shows has to come from the server. Last, it checks that the join button starts the publish
 * screen.
 */
package com.bralavan.melrevik.moments.topic;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bralavan.melrevik.AppTestSupport;
import com.bralavan.melrevik.moments.publish.view.MomentPublishActivity;
import com.dratavan.erban.ui.Taps;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import apiserver.MomentsRoutes;

/**
 * A topic's detail: it shows the topic, following it turns the button to followed, and
 * the topic opened again comes back followed from the server; its join button opens the publish screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicDetailActivityTest {

    @Test
    public void followingATopicIsShownAndKept() throws InterruptedException {
        AppTestSupport.startServer();
        AppTestSupport.signUp("5550681");
        // addTopic returns the new topic as JSON; its topicId is what the screen is started with.
        long topicId = MomentsRoutes.addTopic("night songs").get("topicId").getAsLong();

        TopicDetailActivity.Launcher.start(AppTestSupport.caller(), topicId);
        TopicDetailActivity screen = AppTestSupport.opened(TopicDetailActivity.class);
        TextView title = screen.findViewById(R.id.topic_title);
        TextView follow = screen.findViewById(R.id.attention_button);
        // The wait holds until the title is loaded, so the button state below reflects the loaded
        // topic.
        AppTestSupport.waitFor(() -> "night songs".contentEquals(title.getText()));
        assertEquals(screen.getString(R.string.attention), follow.getText().toString());

        // The label switches to the followed string only after the follow is handled, hence the
        // wait that follows.
        Taps.tap(follow);
        String followed = screen.getString(R.string.already_attention);
        AppTestSupport.waitFor(() -> followed.contentEquals(follow.getText()));

        // A new activity on the same intent loads the topic again, so a followed label here can
        // only come from the server.
        TopicDetailActivity again = Robolectric.buildActivity(TopicDetailActivity.class, screen.getIntent()).setup().get();
        TextView followAgain = again.findViewById(R.id.attention_button);
        AppTestSupport.waitFor(() -> followed.contentEquals(followAgain.getText()));

        // the join button opens the publish screen with the topic
        Taps.tap(again.findViewById(R.id.fab));
        assertEquals(MomentPublishActivity.class.getName(),
                Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
    }
}
