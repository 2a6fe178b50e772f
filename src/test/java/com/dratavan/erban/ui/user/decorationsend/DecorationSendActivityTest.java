package com.dratavan.erban.ui.user.decorationsend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.xchat_android_core.decoration.bean.BaseDress;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.model.DressModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.DecorationRoutes;
import apiserver.RoomRoutes;

/**
 * Job 88, giving a decoration: the friends, followed users and fans tabs each list a user who follows
 * the giver back; a dress from the store, sent from the followed users' tab (the tabs share the
 * activity's send), asks a giver short of coins to recharge; once paid for by the giver, the
 * followee owns it.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationSendActivityTest {

    @After
    public void tearDown() {
        UiSession.end();
    }

    @Test
    public void aDressSentToAFolloweeIsTheirs() throws Exception {
        UiSession.start();
        DecorationRoutes.addDress(71, 5, "Starry", 30, 7, "http://127.0.0.1/starry.png");
        long followee = UiSession.signUp("5550188");
        long giver = UiSession.signUp("5550189");
        FansLikeModel.getInstance().likeUser(followee, true).blockingGet();
        AuthModel.get().login("5550188", "secret1", null).blockingGet();
        FansLikeModel.getInstance().likeUser(giver, true).blockingGet();
        AuthModel.get().login("5550189", "secret1", null).blockingGet();
        BaseDress dress = DressModel.get().loadChatBackground().blockingGet().getNormals().get(0);

        UiSession.onLooper();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorationSendActivity.class)
                .putExtra("key_type", 9).putExtra("dressInfo", dress);
        DecorationSendActivity activity = Robolectric.buildActivity(DecorationSendActivity.class, intent).setup().get();
        RecyclerView friends = tab(activity, DSFriendListFragment.class);
        RecyclerView fans = tab(activity, DSFansListFragment.class);
        RecyclerView list = tab(activity, DSAttentionFragment.class);
        UiSession.waitFor(() -> list.getAdapter().getItemCount() > 0 && fans.getAdapter().getItemCount() > 0
                && friends.getAdapter().getItemCount() > 0);
        assertEquals(followee, ((DSFriendListAdapter) friends.getAdapter()).getItem(0).getUid());
        assertEquals(followee, ((DSFansViewAdapter) fans.getAdapter()).getItem(0).getUid());
        assertEquals(followee, ((DSAttentionListAdapter) list.getAdapter()).getItem(0).getUid());
        // the test host gives the pager's page no height: lay the list out as a screen would
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        list.getChildAt(0).findViewById(R.id.tv_send).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String recharge = activity.getString(R.string.balance_not_enough_recharge);
        UiSession.waitFor(() -> recharge.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(recharge, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        RoomRoutes.giveGold(giver, 100);
        list.getChildAt(0).findViewById(R.id.tv_send).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        UiSession.waitFor(() -> RoomRoutes.gold(giver) < 100);
        assertEquals(70, RoomRoutes.gold(giver), 0);
        UiSession.offLooper();
        assertEquals("Starry", DressModel.get().loadUserDressMore(followee, 5).blockingGet().get(0).getProdName());
    }

    private static RecyclerView tab(DecorationSendActivity activity, Class<? extends Fragment> type) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().getView().findViewById(R.id.recycler_view);
    }
}
