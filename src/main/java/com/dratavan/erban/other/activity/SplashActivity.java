/*
 * A launch screen that decides where the app goes at startup. onCreate sets transparent system
 * bars and a full-screen layout, finishes at once when the activity is not its task's root, then
 * inflates the view and calls initApp. initApp fires the init and version-config requests without
 * waiting for them and routes through checkSplashAndRoute: to the guide for a result, straight to
 * MainActivity, or to a cached splash picture. The picture screen jumps to MainActivity after 3
 * seconds and shows a skip button after 500 ms. The splashHandled flag, set by the skip and
 * picture clicks, stops the timed jump from opening MainActivity a second time.
 */
package com.dratavan.erban.other.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.my.onichat.R;
import com.solnobex.android.asmr.databinding.ActivitySplashBinding;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.dratavan.erban.MainActivity;
import com.dratavan.erban.guide.GuideActivity;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.initial.SplashComponent;
import com.dratavan.xchat_android_core.market_verify.MarketVerifyModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.utils.ActivityUtil;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivitySplashBinding binding;

    private SplashComponent splashComponent;

    /**
     * Volatile flag: set by onSkipClick and onAdClick, read by onAutoJumpTimeout.
     */
    private volatile boolean splashHandled = false;

    @Override
    public void onClick(View v) {
        if (v == binding.ivSplash) {
            onAdClick();
        }
        if (v == binding.btnSkip) {
            onSkipClick();
        }
    }

    private void onSkipClick() {
        // splashComponent is set only once routing reaches the cached-splash step, so a skip tap
        // before that does nothing.
        if (splashComponent == null) {
            return;
        }
        splashHandled = true;
        // Skipping opens MainActivity with a null link and type -1.
        openMainWithLink(null, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.transparent);
        setNavigationColor(R.color.transparent);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        // The posted call runs after the current message and replaces the flags with the same set
        // minus LIGHT_STATUS_BAR.
        getWindow().getDecorView().post(() -> getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        ));
        // In that case the activity finishes before inflating, so binding and the splash flow are
        // never set up.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // On recreation from saved state the intent is replaced with an empty one, so extras from
        // the first launch are not reused.
        if (savedInstanceState != null) {
            setIntent(new Intent());
        }
        binding.ivSplash.setOnClickListener(this);
        binding.btnSkip.setOnClickListener(this);
        initApp();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the latest intent while this activity stays on top.
        setIntent(intent);
    }

    private final RxPermissions permissionHelper = new RxPermissions(this);

    private static final int REQUEST_GUIDE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the guide, including cancel, goes on to MainActivity.
        if (requestCode == REQUEST_GUIDE) {
            goToMain();
        }
    }

    private void goToMain() {
        MainActivity.launch(this);
        // Finishing removes the splash screen, so Back from MainActivity does not return to it.
        finish();
    }

    /**
     * Every early exit goes to MainActivity: first open (after the guide), a privacy agreement
     * still pending (true when never stored), no cached splash, or a splash with no picture.
     */
    public void checkSplashAndRoute() {
        boolean firstOpen = Env.isFirstOpen();
        if (firstOpen) {
            // the first open shows the guide; its last page goes on to MainActivity
            startActivityForResult(new Intent(this, GuideActivity.class), REQUEST_GUIDE);
            return;
        }
        // A missing key reads as true, so until the value is stored as false the splash picture is
        // never shown.
        boolean show = (boolean) SharedPreferenceUtils.get("show_privacy_agreement", true);
        if (show) {
            goToMain();
            return;
        }
        splashComponent = InitialModel.get().getLocalSplashVo();
        if (splashComponent == null) {
            goToMain();
            return;
        }
        if (TextUtils.isEmpty(splashComponent.getPict())) {
            goToMain();
            return;
        }
        showSplashPicture(splashComponent.getPict());
    }

    public void initApp() {
        // Both calls subscribe with no callbacks, so routing below goes ahead without their
        // results.
        InitialModel.get().init(true).subscribe();
        MarketVerifyModel.get().loadVersionConfigFromServer(null).subscribe();
        startSplashFlow();
    }

    private void startSplashFlow() {
        checkSplashAndRoute();
    }

    private void showSplashPicture(String url) {
        // The timer starts before the image load, so the 3 seconds count from this call whatever
        // the load time; the placeholder shows in the meantime.
        scheduleAutoJump();
        Glide.with(this)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                .placeholder(R.drawable.bg_splash)
                .into(binding.ivSplash);
        // The skip button appears 500 ms after the picture screen starts.
        binding.btnSkip.postDelayed(this::showSkipButton, 500);
    }

    private void scheduleAutoJump() {
        binding.ivSplash.postDelayed(this::onAutoJumpTimeout, 3000);
    }

    private void showSkipButton() {
        binding.btnSkip.setVisibility(View.VISIBLE);
    }

    private void onAutoJumpTimeout() {
        // The posted timer still fires after a skip or picture click has opened MainActivity; this
        // flag stops a second launch.
        if (splashHandled) {
            return;
        }
        // Guards against the activity having been destroyed during the 3-second wait.
        if (ActivityUtil.isActivityAlive(this)) {
            goToMain();
        }
    }

    private void onAdClick() {
        if (splashComponent == null) {
            return;
        }
        String link = splashComponent.getLink();
        int type = splashComponent.getType();
        // A click is ignored unless there is a non-empty link and a non-zero type, and the
        // auto-jump timer keeps running.
        if (!TextUtils.isEmpty(link) && type != 0) {
            splashHandled = true;
            openMainWithLink(link, type);
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_flash_screen, "点击闪屏的总次数");
        }
    }

    /**
     * The "url" and "type" extras carry the link, or null and -1 when coming from the skip button.
     */
    private void openMainWithLink(String link, int type) {
        Intent intent = new Intent();
        intent.putExtra("url", link);
        intent.putExtra("type", type);
        MainActivity.launchWithIntent(SplashActivity.this, intent);
        finish();
    }


    public void setStatusBarColor(int colorId) {
        // Below API 23 the bar colours are left as they are.
        if (!isAndroid6_0()) {
            return;
        }
        // The system-bar background flag must be set, and the translucent-status flag cleared, for
        // setStatusBarColor to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(getResources().getColor(colorId));
    }


    public void setNavigationColor(int colorId) {
        if (!isAndroid6_0()) {
            return;
        }
        getWindow().setNavigationBarColor(getResources().getColor(colorId));
    }

    /**
     * True on API 23 (M) and above.
     */
    private boolean isAndroid6_0() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


}
