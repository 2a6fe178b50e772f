package com.dratavan.erban.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.dratavan.erban.search.fragment.UserAndAudioSearchResultFragment;
import com.dratavan.erban.search.fragment.UserSearchResultFragment;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Job 19: a word searched on the search screen lists the user whose nick holds it and goes into
 * the search history, which the next opening of the screen shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void signUp(String phone, String nick) {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret19").blockingGet();
        auth.login(phone, "secret19", null).blockingGet();
        UserInfo info = new UserInfo();
        info.setUid(auth.getCurrentUid());
        info.setNick(nick);
        UserModel.get().requestUpdateUserInfo(info).blockingGet();
        RxAndroidPlugins.reset();
    }

    private static SearchActivity open() {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SearchActivity.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void searchListsTheUserAndKeepsTheWord() throws InterruptedException {
        signUp("5550191", "Moonlight");
        AuthModel.get().reset();
        signUp("5550190", "Seeker");

        SearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_search)).setText("moon");
        activity.findViewById(R.id.tv_search).performClick();
        LabelsView history = activity.findViewById(R.id.labels_view);
        idleUntil(() -> !history.getLabels().isEmpty());
        assertEquals(List.of("moon"), history.getLabels());

        Fragment host = activity.getSupportFragmentManager()
                .findFragmentByTag(UserAndAudioSearchResultFragment.class.getSimpleName());
        UserSearchResultFragment users = null;
        for (Fragment page : host.getChildFragmentManager().getFragments()) {
            if (page instanceof UserSearchResultFragment) users = (UserSearchResultFragment) page;
        }
        RecyclerView list = users.getView().findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        SearchRoomInfo found = ((com.dratavan.erban.search.adapter.UserSearchResultAdapter) list.getAdapter()).getItem(0);
        assertEquals("Moonlight", found.getNick());

        LabelsView again = open().findViewById(R.id.labels_view);
        idleUntil(() -> !again.getLabels().isEmpty());
        assertEquals(List.of("moon"), again.getLabels());
    }
}
