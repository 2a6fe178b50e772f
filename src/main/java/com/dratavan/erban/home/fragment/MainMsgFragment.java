/*
 * Hosts two child pages, recent chats and contacts, in a non-swipeable pager driven by a sliding
 * tab bar, and opens on the tab passed to newInstance. Selecting a page enlarges and bolds its
 * title and returns the other titles to normal. A customer service icon is shown only while a
 * service user id above 0 is configured.
 */
package com.dratavan.erban.home.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.my.onichat.R;
import com.netease.nim.uikit.StatusBarUtil;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.adapter.NewHomeFragmentPagerAdapter;
import com.dratavan.erban.home.presenter.MainMsgFragmentPresenter;
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.erban.ui.im.recent.RecentContactsFragment;
import com.dratavan.erban.ui.widget.NoScrollViewPager;
import com.dratavan.erban.ui.widget.magicindicator.ViewPagerPageChangeWrapper;
import com.dratavan.xchat_android_core.initial.InitialModel;

import java.util.ArrayList;

@CreatePresenter(MainMsgFragmentPresenter.class)
public class MainMsgFragment extends BaseMvpFragment<Object, MainMsgFragmentPresenter> {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.iv_customer_service)
    ImageView customerServiceView;
    @BindView(R.id.msg_number)
    TextView customerServiceMsgView;
    @BindView(R.id.cl_top)
    ConstraintLayout clTop;

    /**
     * Tab to open on. -1 means none was read and maps to the first tab; onPageSelected keeps the
     * value current.
     */
    private int tabPosition=-1;


    public static MainMsgFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        MainMsgFragment fragment = new MainMsgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void onInitArguments(Bundle bundle) {
        // A missing key reads as 0, the first tab.
        tabPosition=  bundle.getInt("position");
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_main_msg;
    }

    @Override
    public void initiate() {

        final String[] tabTitleStrings = new String[]{
                getResources().getString(R.string.main_msg), getResources().getString(R.string.friends)
        };
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(RecentContactsFragment.newInstance((byte) 0));
        fragments.add(ContactsListFragment.newInstance());
        NewHomeFragmentPagerAdapter newHomeFragmentPagerAdapter = new NewHomeFragmentPagerAdapter(getChildFragmentManager(),fragments );
        viewPager.setAdapter(newHomeFragmentPagerAdapter);
        viewPager.setNoScroll(true);
        tabLayout.setViewPager(viewPager, tabTitleStrings);
        viewPager.addOnPageChangeListener(new ViewPagerPageChangeWrapper() {
            @Override
            public void onPageSelected(int idx) {
                super.onPageSelected(idx);
                // The selected title becomes size 20 and bold; every other title becomes 17 and
                // normal.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    if (idx == i) {
                        tabLayout.getTitleView(idx).setTextSize(20);
                        tabLayout.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        tabLayout.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tabLayout.getTitleView(i).setTextSize(17);
                    }
                }
                tabPosition = idx;

            }
        });

       // Example: newInstance(1) opens the contacts tab, and with no argument read the first tab
       // opens.
       final int position = tabPosition==-1?0:tabPosition;
        viewPager.setCurrentItem(position);

        // Applies the same title styling as onPageSelected to the starting tab. The bound of 2
        // matches the two pages added above.
        for (int i = 0; i < 2; i++) {
            if (i == position) {
                tabLayout.getTitleView(i).setTextSize(20);
                tabLayout.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tabLayout.getTitleView(i).setTextSize(17);
                tabLayout.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            }
        }
        // The service icon is visible only for a configured user id above 0.
        if (InitialModel.get().getTempKeFuUid() > 0L) {
            customerServiceView.setVisibility(View.VISIBLE);
        } else {
            customerServiceView.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.iv_customer_service)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_customer_service) {
            // Checks the id again at click time and opens a one-to-one chat with it, or shows a
            // toast when none is set.
            if (InitialModel.get().getTempKeFuUid() > 0L) {
                NimP2PMessageActivity.start(requireContext(), String.valueOf(InitialModel.get().getTempKeFuUid()));
            } else {
                toast(R.string.tips_no_customer_service);
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFindViews() {
        super.onFindViews();
        int statusBarHeight = 0;
        // Top padding equals the status bar height only when isAndroid6_0() is true, and 0
        // otherwise.
        if(isAndroid6_0()){
            statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        }
        clTop.setPadding(0, statusBarHeight, 0,0);
    }

    public void selectTab(int i) {
        // Title styling and tabPosition follow through the page change listener set in initiate.
        viewPager.setCurrentItem(i);

    }
}
