package com.bralavan.melrevik.moments.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.melrevik.AppTestSupport;
import com.bralavan.melrevik.core.moments.bean.Topic;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.my.onichat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import apiserver.ApiServer;
import apiserver.MomentsRoutes;
import topic.TopicSelectedEvent;

/**
 * The topic square: the operators' categories list on the left, the first one's topics on
 * the right, another category swaps them, and a picked topic goes back to the publish screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicsSquareActivityTest {

    private TopicSelectedEvent picked;

    @Subscribe
    public void onTopicSelected(TopicSelectedEvent event) {
        picked = event;
    }

    @Before
    public void setUp() {
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void categoriesSwapTheirTopicsAndAPickGoesBack() throws InterruptedException {
        MomentsRoutes.addTopicType(71, "Music");
        MomentsRoutes.addTopicType(72, "Games");
        MomentsRoutes.addTopic("night songs", 71);
        MomentsRoutes.addTopic("guitar", 71);
        MomentsRoutes.addTopic("chess", 72);

        TopicsSquareActivity.start(AppTestSupport.caller()); // the publish screen's topic button
        TopicsSquareActivity activity = AppTestSupport.opened(TopicsSquareActivity.class);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView types = activity.findViewById(R.id.rv_topic_type);
        RecyclerView topics = activity.findViewById(R.id.rv_topic);
        waitFor(() -> topics.getAdapter().getItemCount() == 2);
        assertTrue(types.getAdapter().getItemCount() >= 2);

        TopicTitleAdapterClick.click(types, 1);
        waitFor(() -> topics.getAdapter().getItemCount() == 1);

        TopicTitleAdapterClick.click(topics, 0);
        Topic topic = picked.getTopic();
        assertEquals("chess", topic.getTopicName());
        assertTrue(activity.isFinishing());
    }

    /** The replies come on OkHttp's thread and reach the screen through the main looper: runs it until the condition holds. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps the row at a position as a user would. */
    private static final class TopicTitleAdapterClick {
        static void click(RecyclerView list, int position) {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }
}
