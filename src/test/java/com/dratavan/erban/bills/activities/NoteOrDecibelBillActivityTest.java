package com.dratavan.erban.bills.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.model.DressModel;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.DecorationRoutes;
import apiserver.WalletRoutes;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Job 85, bills: coins spent on a dress bought with coins exchanged from diamonds stand in the
 * coin bill, named, with what they cost.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteOrDecibelBillActivityTest {

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
        String phone = "5550185";
        AuthModel.get().requestSMSCode(phone, 1).blockingGet();
        // the server outlives a test: the account may exist already
        AuthModel.get().register(phone, CoreRoutes.smsCode(phone), null, "secret1").materialize().blockingGet();
        AuthModel.get().login(phone, "secret1", null).blockingGet();
    }

    @After
    public void tearDown() {
        AuthModel.get().reset();
        PayModel.get().setCurrentWalletInfo(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static TextView nextTo(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) ((ViewGroup) view.getParent()).findViewById(R.id.tv_record_value);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = nextTo(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theCoinBillListsADressBought() throws InterruptedException {
        long uid = AuthModel.get().getCurrentUid();
        WalletRoutes.addDiamonds(uid, 50);
        PayModel.get().exchangeGold(30, "").blockingGet();
        DecorationRoutes.addDress(8501, 1, "Golden bubble", 20, 7, "http://127.0.0.1/bubble.png");
        DressModel.get().buyDress(uid, 8501, 0, uid, 0).blockingGet();
        // from here on, replies reach the main looper as on a device
        RxAndroidPlugins.reset();

        NoteOrDecibelBillActivity activity = Robolectric.buildActivity(NoteOrDecibelBillActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 200 && nextTo(root, "Golden bubblex1") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("-20.0", nextTo(root, "Golden bubblex1").getText().toString());
    }
}
