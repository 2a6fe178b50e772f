package com.dratavan.erban.ui.im.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.my.onichat.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 72, a one-to-one chat: text typed and sent in the chat's message fragment shows in its list
 * and reaches the other account, whose recent chats then hold it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void sentTextIsListedAndReachesThePeer() {
        NIMClient.getService(AuthService.class).login(new LoginInfo("3201", "token-3201"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment fragment = new MessageFragment();
        Bundle arguments = new Bundle();
        arguments.putString("account", "3202");
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ((EditText) fragment.requireView().findViewById(R.id.message_edit_text)).setText("hello there");
        fragment.requireView().findViewById(R.id.message_send_button).performClick();
        ShadowLooper.idleMainLooper();

        RecyclerView list = fragment.requireView().findViewById(R.id.message_list_view);
        assertEquals(1, list.getAdapter().getItemCount());
        NIMClient.getService(AuthService.class).login(new LoginInfo("3202", "token-3202"));
        List<RecentContact> recents = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                recents.addAll(result);
            }
        });
        assertEquals("3201", recents.get(0).getContactId());
        assertEquals("hello there", recents.get(0).getContent());
    }
}
