package com.dratavan.erban.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.bean.Video;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.HomeRoutes;

/**
 * Job 31: the videos of a tag, opened as the video rank opens a tag, list the anchors' videos of
 * that tag with their authors.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoMoreActivityTest {

    @After
    public void tearDown() {
        AuthModel.get().reset();
    }

    @Test
    public void tagVideosListTheAnchorsVideos() throws InterruptedException {
        String url = HomeTestSupport.start();
        long anchor = HomeTestSupport.signUp("5551311", "Anchor");
        HomeRoutes.addVideo(7, "Rain Sounds", url + "rain.png", anchor);
        HomeRoutes.addVideo(8, "Other Tag", url + "other.png", anchor);
        HomeTestSupport.signUp("5551310", "Viewer");

        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoMoreActivity.Companion.launch(caller, "Calm", 0, 0L, 7, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        VideoMoreActivity activity = Robolectric.buildActivity(VideoMoreActivity.class, intent).setup().get();
        BaseQuickAdapter<?, ?> videos = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        HomeTestSupport.idleUntil(() -> !videos.getData().isEmpty());
        assertEquals(1, videos.getData().size());
        Video video = (Video) videos.getData().get(0);
        assertEquals("Rain Sounds", video.getOpusTitle());
        assertEquals("Anchor", video.getUserNick());
    }
}
