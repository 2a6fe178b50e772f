/*
 * Hosts a tabbed decoration store: nine pages in a ViewPager, the current user's avatar and
 * headwear, a red dot on each tab with unseen items, and a full-screen car effect preview. On
 * create it builds the pages, links the tab strip to the pager, sets the "my decoration" dot from
 * a stored flag and asks the presenter for the tab dots. Each resume reloads user info, which is
 * pushed into the headwear, car and radish fragments. Tab dots are kept as 1-based numbers in
 * string form, and opening a dotted tab asks the presenter to clear it. A CarPlayEvent from the
 * EventBus opens the preview only while the screen is resumed, and back or close hides it.
 */
package com.dratavan.erban.decoration.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.onichat.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.erban.decoration.adapter.FragmentTitlePagerAdapter;
import com.dratavan.erban.decoration.fragment.CarShopFragment;
import com.dratavan.erban.decoration.fragment.ChatBackgroundFragment;
import com.dratavan.erban.decoration.fragment.ChatBubblesFragment;
import com.dratavan.erban.decoration.fragment.EnterEffectsFragment;
import com.dratavan.erban.decoration.fragment.HeadWearFragment;
import com.dratavan.erban.decoration.fragment.HomepageFloatingFragment;
import com.dratavan.erban.decoration.fragment.MicHaloFragment;
import com.dratavan.erban.decoration.fragment.PrettyNoFragment;
import com.dratavan.erban.decoration.fragment.RadishFragment;
import com.dratavan.erban.decoration.presenter.DecorationStorePresenter;
import com.dratavan.erban.decoration.widgets.CarTabAdapter;
import com.dratavan.erban.home.widget.HeadWearView;
import com.dratavan.erban.ui.widget.CustomSlidingTabLayout;
import com.dratavan.erban.utils.SvgaPlayHelper;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.image.ImageLoader;

import java.net.URL;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import media.svga.SvgaLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.CarPlayEvent;

import views.DecorationStoreView;

/**
 * 装饰商场 Activity
 */
@CreatePresenter(DecorationStorePresenter.class)
public class DecorationStoreActivity extends BaseMvpActivity<DecorationStoreView, DecorationStorePresenter> implements DecorationStoreView, CarTabAdapter.OnTabClickListener {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;

    @BindView(R.id.iv_head_wear)
    HeadWearView ivHeadWear;

    @BindView(R.id.tab_layout)
    CustomSlidingTabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.tv_red_tip)
    TextView tvRedTip;

    @BindView(R.id.rl_car_preview)
    RelativeLayout mRlCarPreview;

    @BindView(R.id.svga_car_play)
    SVGAImageView svgaCarPlay;

    /**
     * Tab numbers with unseen items, 1-based, as strings; null until showRedDots runs, and entries
     * are removed by hideRedDot.
     */
    private List<String> redTipTabs;
    /**
     * Zero-based index of the open page; starts from the intent and follows every page change.
     */
    private int position;
    /**
     * Comes from the intent and is 0 when the extra is absent.
     */
    private long userId;
    /**
     * These three fragments are kept as fields so onGetUserInfo can pass user info to them.
     */
    private HeadWearFragment headWearFragment;
    private CarShopFragment carShopFragment;
    private RadishFragment radishFragment;

    /**
     * Latest result of the user info load; may be null.
     */
    private UserInfo userInfo;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_store);

        if (needAddMask()) {
            addNightModeMask();
        }

        init();
        // Registered after init, so the views a CarPlayEvent touches already exist; unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first one after onCreate included, so the fragments get fresh
        // user info after returning from another screen.
        getMvpPresenter().loadUserInfo(userId);
    }

    /**
     * Stopping, clearing the drawable and setting the overlay to GONE all matter: GONE is what
     * playCarPreview's callback checks to drop a decode that finishes late.
     */
    private void hideCarPreview() {
        if (mRlCarPreview != null) {
            svgaCarPlay.stopAnimation(true);
            svgaCarPlay.setImageDrawable(null);
            mRlCarPreview.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true swallows every touch on the preview overlay, so the store underneath can't be
     * tapped while a car plays.
     */
    private static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }

    /**
     * A malformed URL throws at once and hides the overlay. Otherwise decoding is asynchronous,
     * and the callback starts playback only if the overlay is still showing. A loop count of -1
     * makes the SVGA player repeat until it is stopped.
     */
    private void playCarPreview(String carEffect) {
        try {
            URL url = new URL(carEffect);
            SvgaLoader
                .getInstance()
                .getParser().decodeFromURL(url, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            if (mRlCarPreview == null) {
                                return;
                            } else if (mRlCarPreview.getVisibility() == View.GONE) {
                                return;
                            }
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            SvgaPlayHelper.fitViewSize(videoItem, svgaCarPlay);
                            svgaCarPlay.setLoops(-1);
                            svgaCarPlay.setImageDrawable(drawable);
                            svgaCarPlay.startAnimation();
                            svgaCarPlay.setClearsAfterStop(true);
                        }

                        @Override
                        public void onError() {
                            // On a decode error only a toast is shown; the overlay keeps its
                            // current visibility.
                            ToastUtils2.show(AppContextHolder.getContext().getString(R.string.md5_44ed625b1914f08d820407a2b413dba6));
                        }
                }, null);
        } catch (Exception error) {
            error.printStackTrace();
            hideCarPreview();
        }
    }

    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    protected void init() {
        // Both extras default to 0, so start() without a position opens the first page.
        userId = getIntent().getLongExtra("userId", 0);
        position = getIntent().getIntExtra("position", 0);
        headWearFragment = HeadWearFragment.newInstance(userId);
        carShopFragment = CarShopFragment.newInstance(userId);
        radishFragment = new RadishFragment();
        // List order sets the tab indexes (0 headwear, 1 car, 2 homepage floating … 8 radish);
        // startWithPosition and the 1-based dot numbers depend on this order.
        List<Fragment> fragments = Arrays.asList(headWearFragment, carShopFragment,
                HomepageFloatingFragment.newInstance(userId),
                new EnterEffectsFragment(), new MicHaloFragment(), new ChatBubblesFragment(),
                new PrettyNoFragment(), new ChatBackgroundFragment(), radishFragment);
        // The limit equals the page count, so all the fragments stay alive while swiping. Each
        // user-info load pushes data into the headwear, car and radish fragments directly.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setViewPager(viewpager);
        // Pager and tab strip are both set to the initial page so they agree from the start.
        viewpager.setCurrentItem(position);
        tabLayout.setCurrentTab(position);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stored so that showRedDots, if it arrives later, can clear the dot on the tab
                // already open.
                DecorationStoreActivity.this.position = position;
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MORE_MALL_TAG);
                if (tabLayout != null && !CollectionUtils.isEmpty(redTipTabs)) {
                    // Dot numbers are 1-based: page 0 matches "1". The loop does not stop at a
                    // match, so a repeated entry calls clearRedDot again.
                    String tab = String.valueOf(position + 1);
                    for (int i = 0; i < redTipTabs.size(); i++) {
                        if (TextUtils.equals(redTipTabs.get(i), tab)) {
                            getMvpPresenter().clearRedDot(position + 1);
                        }
                    }
                }
            }
        });
        // The default is true, so with no stored value the dot is hidden; it shows only when false
        // was stored.
        Boolean isCheck = (Boolean) SharedPreferenceUtils.get("IS_CHECK_MY_DECORATION", true);
        if (isCheck != null && isCheck) {
            tvRedTip.setVisibility(View.INVISIBLE);
        } else {
            tvRedTip.setVisibility(View.VISIBLE);
        }

        mRlCarPreview.setOnTouchListener((view, e) -> consumeTouch(view, e));

        // Dots load once per creation, while user info reloads on every resume.
        getMvpPresenter().loadRedDots();
    }

    @Override
    public void onGetUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // Avatar and headwear update only for non-null info.
        if (userInfo != null) {
            ImageLoader.loadBitmap(userInfo.getAvatar(), ivAvatar);
            ivHeadWear.bindInfo(this.userInfo.getUserHeadwear());
        }
        // The fragments receive the user info even when it is null.
        headWearFragment.setUserInfo(this.userInfo);
        carShopFragment.setUserInfo(this.userInfo);
        radishFragment.setUserInfo(this.userInfo);
    }

    @Override
    public void onTabSelected(int tabPosition) {
        viewpager.setCurrentItem(tabPosition);
    }

    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, DecorationStoreActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Maps a decoration type to a page: 2 goes to page 1 (car), 7 goes to page 2, and anything
     * else to page 0. For example, tabPos 7 opens the third page.
     */
    public static void startWithPosition(Context context, long userId, int tabPos) {
        // map the decoration type to its tab index
        int position = 0;
        switch (tabPos) {
            case 2:
                position = 1;
                break;
            case 7:
                position = 2;
                break;
            default:
                break;
        }

        Intent intent = new Intent(context, DecorationStoreActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // While the car preview is showing, back only closes it; a second back leaves the screen.
        if (mRlCarPreview.getVisibility() == View.VISIBLE) {
            hideCarPreview();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_close, R.id.tv_edit_container})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.tv_edit_container) {
            startActivity(new Intent(this, MyDecorationActivity.class));
            // Hides the dot and stores true, so init keeps it hidden on later visits.
            tvRedTip.setVisibility(View.INVISIBLE);
            SharedPreferenceUtils.put("IS_CHECK_MY_DECORATION", true);
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MY_MALL_MYPROPS);
        } else if (viewId == R.id.iv_close) {
            hideCarPreview();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSvga(CarPlayEvent event) {
        // Events that arrive while the screen is not resumed are dropped, so nothing plays behind
        // another screen.
        if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }

        mRlCarPreview.setVisibility(View.VISIBLE);
        playCarPreview(event.getUrl());
    }

    @Override
    protected boolean isTitleBarAutoSteep() {
        return true;
    }

    @Override
    protected boolean isMaskNightMode() {
        return true;
    }

    @Override
    protected int getStatusBarType() {
        return 3;
    }

    @Override
    public void hideRedDot(int index) {
        if (tabLayout == null) {
            return;
        }
        tabLayout.hideDot(index - 1);
        if (CollectionUtils.isEmpty(redTipTabs)) {
            return;
        }
        Iterator iterator = redTipTabs.iterator();
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            if (TextUtils.equals(item, String.valueOf(index))) {
                iterator.remove();
            }
        }
    }

    @Override
    public void showRedDots(List<String> list) {
        redTipTabs = list;
        if (tabLayout == null || CollectionUtils.isEmpty(redTipTabs)) {
            return;
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            int tabPosition = i + 1;
            if (redTipTabs.contains(String.valueOf(tabPosition))) {
                tabLayout.showDot(i);

            }
        }

        if (redTipTabs.contains(String.valueOf(position + 1))) {
            getMvpPresenter().clearRedDot(position + 1);
        }
    }
}
