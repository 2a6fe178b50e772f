package com.dratavan.erban.radish.regression.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratavan.erban.home.HomeTestSupport;
import com.dratavan.erban.home.dialog.NewUserGiftPackageDialog;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.widget.MainTabLayout;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.attachment.NoticeAttachment;
import com.dratavan.xchat_android_core.radish.regression.bean.UserRegressionPrizeInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.jude.rollviewpager.RollPagerView;
import com.my.onichat.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.CoreRoutes;
import apiserver.HomeRoutes;
import app.constants.AppConstants;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The returning-user prizes: the dialog lists a prize a day, receiving today's prize hands
 * it to the listener (the reward popup), and the next open shows it received and today closed; the me
 * tab's banner opens it (as MainActivity does at the start) and the reward popup shows the prize received. A new user's gift package
 * popup at the start sends the package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserRegressionDialogTest {

    @Before
    public void setUp() {
        String url = ApiServer.start();
        Env.initEnv("debug", true);
        UriProvider.initUri(url, url, url);
    }

    @After
    public void tearDown() {
        // the signed-in account is kept by the process: the next tests start signed out
        HomeTestSupport.close();
    }

    /** Runs the main looper until the condition holds: the replies come on the network's threads. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog of that type among those shown (another screen's popup may come later). */
    private static Dialog shown(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return dialog;
        }
        return null;
    }

    @Test
    public void receivingTodaysPrizeHandsItOnAndClosesToday() throws InterruptedException {
        // the log-in answers on the main thread's scheduler, which the test thread would block
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel auth = AuthModel.get();
        String phone = "5550181";
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, CoreRoutes.smsCode(phone), null, "secret81").blockingGet();
        auth.login(phone, "secret81", null).blockingGet();
        RxAndroidPlugins.reset();
        HomeRoutes.addRegressionPrize("Day one box", "");
        HomeRoutes.addRegressionPrize("Day two box", "");
        HomeRoutes.addReturningUser(auth.getCurrentUid());

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<UserRegressionPrizeInfo.PrizeBox> handed = new ArrayList<>();
        UserRegressionDialog dialog = new UserRegressionDialog(activity);
        dialog.setListener(handed::addAll);
        dialog.show();
        RecyclerView prizes = dialog.findViewById(R.id.recycler_view);
        assertNotNull(prizes);
        idleUntil(() -> prizes.getAdapter().getItemCount() > 0);
        assertEquals(2, prizes.getAdapter().getItemCount());
        View receive = dialog.findViewById(R.id.action);
        // four prizes a row, each with room for its picture
        View cell = prizes.getChildAt(0);
        assertTrue(cell.getWidth() >= cell.findViewById(R.id.iv_prize_img).getWidth());
        assertTrue(receive.isEnabled());

        Taps.tap(receive);
        idleUntil(() -> !handed.isEmpty());
        assertEquals(1, handed.size());
        assertEquals("Day one box", handed.get(0).getPrizeName());
        assertFalse(dialog.isShowing());

        UserRegressionDialog again = new UserRegressionDialog(activity);
        again.show();
        RecyclerView againPrizes = again.findViewById(R.id.recycler_view);
        idleUntil(() -> againPrizes.getAdapter().getItemCount() > 0);
        assertFalse(again.findViewById(R.id.action).isEnabled());
        again.dismiss();

        // another returning user opens the prizes from the me tab's banner; the popup shows day one's prize
        HomeTestSupport.start();
        HomeRoutes.addReturningUser(HomeTestSupport.signUp("5550182", "Back"));
        HomeRoutes.addRegressionBanner("Come back", "");
        Fragment me = HomeTestSupport.openTab(MainTabLayout.TAB_ME, "MineFragment");
        // the start offers a returning user the prizes; closed, the banner opens them again
        HomeTestSupport.idleUntil(() -> shown(UserRegressionDialog.class) != null);
        shown(UserRegressionDialog.class).dismiss();
        RollPagerView banner = me.requireView().findViewById(R.id.user_regression_banner_view);
        HomeTestSupport.idleUntil(() -> banner.getViewPager().getChildCount() > 0);
        banner.getViewPager().getChildAt(0).performClick();
        Dialog fromBanner = shown(UserRegressionDialog.class);
        View receiveDay = fromBanner.findViewById(R.id.action);
        HomeTestSupport.idleUntil(receiveDay::isEnabled);
        Taps.tap(receiveDay);
        HomeTestSupport.idleUntil(() -> shown(UserRegressionRewardDialog.class) != null);
        RecyclerView rewards = shown(UserRegressionRewardDialog.class).findViewById(R.id.rv_reward);
        rewards.measure(0, 0);
        rewards.layout(0, 0, 1000, 1000);
        TextView name = rewards.getChildAt(0).findViewById(R.id.tv_regression_reward_name);
        assertEquals("Day one box", name.getText().toString());

        // a new user of the operators' campaign gets the gift package popup at the start; its confirm
        // has the package sent: the secretary's notice names it
        HomeTestSupport.close();
        HomeTestSupport.start();
        HomeRoutes.addNewUser(HomeTestSupport.signUp("5558101", "New"), "Starter pack");
        HomeTestSupport.openTab(MainTabLayout.TAB_HOME, "NewHomeFragment");
        HomeTestSupport.idleUntil(() -> shown(NewUserGiftPackageDialog.class) != null);
        Taps.tap(shown(NewUserGiftPackageDialog.class).findViewById(R.id.iv_confirm));
        MsgService im = NIMClient.getService(MsgService.class);
        String secretary = String.valueOf(AppConstants.SECRETARY_UID);
        HomeTestSupport.idleUntil(() -> im.queryRecentContact(secretary, SessionTypeEnum.P2P) != null);
        assertEquals("Starter pack", ((NoticeAttachment) im.queryRecentContact(secretary, SessionTypeEnum.P2P).getAttachment()).getTitle());
        // sent once: the profile reloaded is no longer new (and the next tests find no new user cached)
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        assertFalse(UserModel.get().updateCurrentUserInfo().blockingGet().isNewUser());
        RxAndroidPlugins.reset();
    }
}
