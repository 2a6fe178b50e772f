package com.dratavan.erban.decoration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.model.DressModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.DecorationRoutes;
import apiserver.RoomRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Job 89, my decorations: a bought chat bubble is listed under its kind; selecting it and tapping
 * "use" puts it on at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDecorationActivityTest {

    private long uid;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        String phone = "5550289";
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").materialize().blockingGet();
        AuthModel.get().login(phone, "secret1", null).blockingGet();
        uid = AuthModel.get().getCurrentUid();
        DecorationRoutes.addDress(8901, 3, "Moon bubble", 100, 7, "http://127.0.0.1/moon.png");
        RoomRoutes.giveGold(uid, 100);
        DressModel.get().buyDress(uid, 8901, 0, uid, 1).blockingGet();
        RxAndroidPlugins.reset();
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void putsOnABoughtBubble() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyDecorationActivity.class);
        MyDecorationActivity activity = Robolectric.buildActivity(MyDecorationActivity.class, intent).setup().get();
        RecyclerView sections = activity.findViewById(R.id.recycler_view);
        waitFor(() -> sections.getAdapter().getItemCount() == 1);
        layout(sections);
        RecyclerView bubbles = sections.getChildAt(0).findViewById(R.id.recycler_dress);
        layout(bubbles);
        bubbles.getChildAt(0).performClick();
        layout(bubbles);
        View use = bubbles.getChildAt(0).findViewById(R.id.tv_use);
        assertEquals(View.VISIBLE, use.getVisibility());
        use.performClick();

        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        waitFor(() -> DressModel.get().loadUserDressMore(uid, 3).blockingGet().get(0).isUsed());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }
}
