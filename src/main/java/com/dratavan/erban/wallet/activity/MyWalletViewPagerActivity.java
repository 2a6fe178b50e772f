/*
 * Builds the personal wallet screen with a title-bar menu and either one balance view or a two-tab
 * pager. The menu opens a dialog with two entries, bill and wallet explanation; each logs a
 * statistics event and then launches its page. Users who are neither anchors nor union anchors,
 * while the purse switch is off, get only the note-balance fragment in fl_container. Everyone else
 * gets a pager with the note and decibel fragments, whose page changes are logged. Both paths end
 * by asking the presenter to load data.
 */
package com.dratavan.erban.wallet.activity;

import mvp.ToastView;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jude.rollviewpager.RollPagerView;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.TitleBar;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.bills.activities.NoteOrDecibelBillActivity;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.erban.ui.widget.CustomSlidingTabLayout;
import com.dratavan.erban.ui.widget.OnPageSelectedListener;
import com.dratavan.erban.ui.widget.DialogMenuItem;
import com.dratavan.erban.wallet.fragment.MyDecibelBalanceFragment;
import com.dratavan.erban.wallet.fragment.MyNoteBalanceFragment;
import com.dratavan.erban.wallet.presenter.MyWalletPresenter;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.adapters.PagerDataAdapter;

import java.util.ArrayList;
import java.util.List;

import dialog.DialogManager;

/**
 * @des 我的钱包页
 */
@CreatePresenter(MyWalletPresenter.class)
public class MyWalletViewPagerActivity extends BaseMvpActivity<ToastView, MyWalletPresenter> {

    @BindView(R.id.stl_my_wallet_title)
    CustomSlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp_wallet_info)
    ViewPager viewPager;
    /**
     * Made visible only in the two-tab layout; the single-fragment path leaves it as the layout
     * defines it.
     */
    @BindView(R.id.group)
    Group mGroup;
    @BindView(R.id.roll_view)
    RollPagerView rollView;


    //弹出查看账单和钱包说明菜单
    private void showActionMenu() {
        // Each menu item keeps a method reference, so a tap runs onBillClicked or
        // onExplanationClicked in this activity.
        DialogMenuItem billMenu = new DialogMenuItem(getString(R.string.text_check_bill),
                this::onBillClicked);

        DialogMenuItem explanationItem = new DialogMenuItem(getString(R.string.text_wallet_explanation),
                this::onExplanationClicked);

        List<DialogMenuItem> list = new ArrayList<>();
        list.add(billMenu);
        list.add(explanationItem);

        // The dialog is skipped when the base class has no dialog manager, so tapping the menu
        // button then shows nothing.
        DialogManager dialogManager = getDialogManager();
        if (dialogManager != null) {
            // The dialog title comes from the application context rather than this activity.
            dialogManager.showMenuDialog(list, AppContextHolder.getContext().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c));
        }
    }

    /**
     * Returns false when no login user is cached, so a missing cache counts as a plain user.
     */
    private boolean isAnchorUser() {
        //当前用户是否拥有主播或者公会主播的身份
        return UserModel.get().getCacheLoginUserInfo() != null && UserModel.get().getCacheLoginUserInfo().isAnchorOrUnionAnchor();
    }

    /**
     * Logs the bill event before opening the bill page, so the event is recorded even if the
     * launch fails.
     */
    private void onBillClicked() {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_POCKET_BILL,
                "查看账单");
        NoteOrDecibelBillActivity.start(this);
    }

    /**
     * Logs the explanation event, then opens a web page at the URL that UriProvider gives.
     */
    private void onExplanationClicked() {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_POCKET_EXPLAIN,
                "钱包说明");
        // 钱包说明H5页面
        CommonWebViewActivity.start(this, UriProvider.getWalletExplanation());
    }

    /**
     * Starts this screen with no extras; onCreate reads everything it needs from UserModel and
     * InitialModel.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyWalletViewPagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isTitleBarAutoSteep() {
        return true;
    }

    @Override
    protected int getStatusBarType() {
        return 3;
    }

    @Override
    protected boolean isMaskNightMode() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout first, so the mask, the title bar and the views used below have
        // something to attach to.
        setContentView(R.layout.activity_my_wallet_view_pager);
        //夜间模式遮罩
        if (needAddMask()) {
            addNightModeMask();
        }
        initTitleBar(getResources().getString(R.string.text_personal_wallet), false, true);
        mTitleBar.setLeftImageResource(R.mipmap.ic_back_white);
        // The single right-hand image action is the only way into showActionMenu.
        mTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_wallet_menu_white) {
            @Override
            public void performAction(View view) {
                showActionMenu();
            }
        });
        //是否显示分钱包
        if (!isAnchorUser() && !InitialModel.get().isPurseSwitchOn()) {
            //只显示音符钱包
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.fl_container, MyNoteBalanceFragment.newInstance()).commit();
        } else {
            //显示音符钱包 分钱包
            String[] tabTitles;
            // Reached when the user is an anchor or the purse switch is on. A China-area user gets
            // the text_my_wallet_decibel title, anyone else the _en variant. With no cached user
            // this counts as non-China.
            if (UserModel.get().getCacheLoginUserInfo() != null && UserModel.get().getCacheLoginUserInfo().isChinaArea()) {
                tabTitles = new String[]{getString(R.string.text_my_wallet_note), getString(R.string.text_my_wallet_decibel)};
            } else {
                tabTitles = new String[]{getString(R.string.text_my_wallet_note), getString(R.string.text_my_wallet_decibel_en)};
            }
            // Fragment order must match tabTitles and the positions in the listener below: index 0
            // is notes, index 1 is decibels.
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(MyNoteBalanceFragment.newInstance());
            fragments.add(MyDecibelBalanceFragment.newInstance());
            PagerDataAdapter adapter = new PagerDataAdapter(getSupportFragmentManager());
            adapter.setFragments(fragments);
            viewPager.setAdapter(adapter);
            // Called after the adapter is set, so the tab strip can pair each title with a page of
            // the pager.
            slidingTabLayout.setViewPager(viewPager, tabTitles);
            viewPager.addOnPageChangeListener(new OnPageSelectedListener() {
                @Override
                public void onPageSelected(int position) {
                    // Position 0 logs the coin event. Every other position, which here can only be
                    // 1, logs the diamond event.
                    if (position == 0) {
                        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_POCKET_MY_COIN,
                                "我的金币");
                    } else {
                        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_POCKET_MY_DIAMOND,
                                "我的钻石");
                    }
                }
            });
            mGroup.setVisibility(View.VISIBLE);
        }
        // Runs on both layout paths, after the fragments or pager are in place.
        getMvpPresenter().loadData();


    }
}
