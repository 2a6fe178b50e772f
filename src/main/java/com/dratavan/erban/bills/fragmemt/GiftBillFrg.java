/*
 * Parent bill page that builds a tabbed ViewPager of record lists for one coin type passed in the
 * arguments. Type 1 and type 3 each add two StartCoinFragment pages and one gift-record page. The
 * tabs are two shared titles plus a third title that depends on the type. The go-to-top button
 * asks whichever page is showing to scroll its list back up.
 */
package com.dratavan.erban.bills.fragmemt;

import mvp.ToastView;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.avroom.adapter.RoomContributeListAdapter;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.bills.presenter.GiftBillFrgPresenter;
import com.dratavan.erban.ui.widget.CustomSlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;

import wallet.ScrollToTopView;

import tabs.PageTabs;

/**
 * 账单礼物父页面
 */
@CreatePresenter(GiftBillFrgPresenter.class)
public class GiftBillFrg extends BaseMvpFragment<ToastView, GiftBillFrgPresenter>  implements PageTabs.PageChangeListener  {

    @BindView(R.id.tab_layout)
    CustomSlidingTabLayout tabLayout;
    @BindView(R.id.vp_bill_gift_group)
    ViewPager viewPager;
    /**
     * Coin type read from the arguments. It stays 1 when there are no arguments.
     */
    private byte type = 1;

    /**
     * Assumes the pager adapter is a RoomContributeListAdapter and the current page implements
     * ScrollToTopView. A failed cast is caught and printed, and the tap then does nothing.
     */
    private void scrollCurrentListToTop() {
        try {
            if (viewPager != null) {
                int currentItem = viewPager.getCurrentItem();
                RoomContributeListAdapter adapter = (RoomContributeListAdapter) viewPager.getAdapter();
                if (adapter != null) {
                    ScrollToTopView item = (ScrollToTopView) adapter.getItem(currentItem);
                    if (item != null) {
                        item.scrollToTop();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Stores the type under the "type" key that initiate reads back.
     */
    public static Fragment newInstance(byte type) {
        Fragment fragment = new GiftBillFrg();
        Bundle bundle = new Bundle();
        bundle.putByte("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean getNoDataBgColorNightModeWhite() {
        return true;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frg_gift_bill;
    }

    @Override
    public void initiate() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A bundle without the key also gives 1.
            type = arguments.getByte("type", (byte) 1);
        }

        String s1 = AppContextHolder.get().getString(R.string.md5_4ab855fbc41fd4f2fdfa594bb4f9284f);
        String s2 = AppContextHolder.get().getString(R.string.md5_02574cf1bf7233a660821549d649fdf4);
        // Wrapped in an ArrayList because a third title is appended below. The list from
        // Arrays.asList has a fixed size, and add on it would throw.
        ArrayList<String> tabs = new ArrayList<>(Arrays.asList(s1, s2));


        ArrayList<Fragment> fragments = new ArrayList<>(2);
        // Each coin type gets two StartCoinFragment pages: "1" and "2" for type 1, "3" and "4" for
        // type 3. Their order must match the tab titles s1 and s2. Its gift records follow: the
        // coin gifts sent for type 1, the radish gifts for type 3.
        switch (type) {
            case 1:
                fragments.add(StartCoinFragment.newInstance("1"));
                fragments.add(StartCoinFragment.newInstance("2"));
                fragments.add(new GiftOutputFragment());
                tabs.add(getString(R.string.title_start_coin_gift_record));
                break;
            case 3:
                fragments.add(StartCoinFragment.newInstance("3"));
                fragments.add(StartCoinFragment.newInstance("4"));
                fragments.add(new RadishGiftFragment());
                tabs.add(getString(R.string.title_m_coin_gift_record));
                break;
        }
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        viewPager.setAdapter(new RoomContributeListAdapter(getChildFragmentManager(), fragments));
        // Titles are matched to pages by position, so the third title labels the gift-record page.
        tabLayout.setViewPager(viewPager, tabs.toArray(new String[0]));

    }

    /**
     * Wired to iv_goto_top through GiftBillFrg_ViewBinding, which filters repeated taps.
     */
    @OnClick(R.id.iv_goto_top)
    void onClick(View view) {
        if (view.getId() == R.id.iv_goto_top) {
            scrollCurrentListToTop();
        }
    }
}
