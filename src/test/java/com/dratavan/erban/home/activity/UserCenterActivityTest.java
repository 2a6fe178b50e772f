package com.dratavan.erban.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 75: another user's homepage shows the user's nick; following hides the follow button, also
 * on the next opening (the server keeps it), and the chat button opens the chat with the user.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @After
    public void tearDown() {
        AuthModel.get().reset();
    }

    private static UserCenterActivity open(long uid) {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PageNavigator.openUserCenter(caller, uid);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
    }

    @Test
    public void homepageShowsTheUserAndFollowsAndChats() throws InterruptedException {
        HomeTestSupport.start();
        long host = HomeTestSupport.signUp("5551751", "Starling");
        HomeTestSupport.signUp("5551750", "Visitor");

        UserCenterActivity page = open(host);
        TextView nick = page.findViewById(R.id.tv_nick);
        View follow = page.findViewById(R.id.fl_follow);
        HomeTestSupport.idleUntil(() -> "Starling".contentEquals(nick.getText()));
        assertEquals("Starling", nick.getText().toString());
        assertEquals(View.VISIBLE, follow.getVisibility());

        follow.performClick();
        HomeTestSupport.idleUntil(() -> follow.getVisibility() == View.GONE);
        assertEquals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), View.GONE, follow.getVisibility());
        View again = open(host).findViewById(R.id.fl_follow);
        HomeTestSupport.idleUntil(() -> again.getVisibility() == View.GONE);
        assertEquals(View.GONE, again.getVisibility());

        page.findViewById(R.id.v_chat).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(String.valueOf(host), chat.getStringExtra("account"));
    }
}
