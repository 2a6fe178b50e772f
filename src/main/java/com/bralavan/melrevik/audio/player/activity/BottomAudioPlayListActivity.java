/*
 * Hosts a two-page pager over a current-play-list fragment and a history fragment, with two
 * indicator images that mirror the selected page. Tapping the root layout or receiving a logout
 * event closes the screen, and each close clears the dimmed background and may play a
 * slide-to-bottom exit animation. The activity registers with the default EventBus in onCreate and
 * unregisters in onDestroy. Each resume fades the root background in from transparent.
 */
package com.bralavan.melrevik.audio.player.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.my.onichat.R;
import com.bralavan.melrevik.audio.player.fragment.CurrentPlayListFragment;
import com.bralavan.melrevik.audio.player.fragment.HistoryPlayListFragment;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.home.adapter.FragmentViewPagerAdapter;
import com.dratavan.erban.ui.widget.OnPageSelectedListener;
import com.dratavan.xchat_android_core.auth.event.LogoutEvent;
import com.dratavan.xchat_android_core.utils.ActivityUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class BottomAudioPlayListActivity extends BaseActivity {

    private ViewPager viewPager;
    private ImageView imgLeft;
    private ImageView imgRight;
    private RelativeLayout rlView;

    /**
     * Length of the background fade in milliseconds (2.5 s).
     */
    private final long animDuration = 2500L;

    @Override
    protected boolean isTitleBarAutoSteep() {
        return true;
    }

    @Override
    protected boolean needSteepStateBar() {
        return false;
    }

    @Override
    protected int getStatusBarType() {
        return 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_audio_play);
        // Registration must be matched by the unregister in onDestroy, or the default bus would
        // keep a reference to this activity and could still call finish on it after it is
        // destroyed.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        ArrayList<Fragment> fragments = new ArrayList<>(2);
        fragments.add(new CurrentPlayListFragment());
        fragments.add(new HistoryPlayListFragment());

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        imgLeft = (ImageView) findViewById(R.id.img_left);
        imgRight = (ImageView) findViewById(R.id.img_right);
        rlView = (RelativeLayout) findViewById(R.id.rl_view);

        // The pager opens on page 0, so the left image starts selected to match it.
        imgLeft.setSelected(true);
        imgRight.setSelected(false);

        viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments));
        // The limit equals the fragment count (2), so both list fragments stay alive while swiping
        // instead of being torn down and rebuilt.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // Page 0 selects the left image. Any other position, which here can only be page
                // 1, selects the right one.
                if (position == 0) {
                    imgLeft.setSelected(true);
                    imgRight.setSelected(false);
                } else {
                    imgLeft.setSelected(false);
                    imgRight.setSelected(true);
                }

            }
        });
        rlView.setOnClickListener(v -> {
            onRootClick(v);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the fade replays each time the activity comes back to the
        // foreground.
        startBackgroundFlash();
    }

    /**
     * 点击背景关闭页面
     */
    private void onRootClick(View view) {
        finish();
    }

    @Override
    public void finish() {
        // rlView is only bound in initView, so the null check covers finish being reached before
        // the layout is set up. Clearing the tint first stops the dark overlay from showing during
        // the exit.
        if (rlView != null) {
            rlView.setBackgroundResource(R.color.transparent);
        }
        super.finish();
        // The exit animation is applied only when isAndroid6_0 returns true. It is called after
        // super.finish so that it governs this closing transition.
        if (isAndroid6_0()) {
            overridePendingTransition(R.anim.in_bottom, R.anim.out_bottom);
        }
    }

    /**
     * 背景色从透明渐变为半透明黑色
     */
    private void startBackgroundFlash() {
        // Skips the animation when the view is not bound or the activity is no longer alive.
        if (rlView == null || !ActivityUtil.isActivityAlive(BottomAudioPlayListActivity.this)) {
            return;
        }
        try {
            // Animates the "backgroundColor" property through the view's setBackgroundColor
            // setter, from 0 (fully transparent) up to 0x33000000.
            ObjectAnimator animator = ObjectAnimator.ofInt(rlView, "backgroundColor", 0, 0x33000000);
            animator.setDuration(animDuration);
            // ArgbEvaluator blends each colour channel separately, whereas plain integer
            // interpolation would step through the packed value and produce wrong intermediate
            // colours.
            animator.setEvaluator(new ArgbEvaluator());
            animator.start();
        } catch (Exception e) {
            // A failed animation is only logged, so the screen keeps its current background
            // instead of crashing.
            e.printStackTrace();
        }
    }

    /**
     * MAIN thread mode makes finish run on the UI thread even when the logout event is posted from
     * a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        finish();
    }
}
