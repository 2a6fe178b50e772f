/*
 * Lets the user pick one person from three list pages and returns that person's uid and name to
 * the launching activity. A static starter opens it with a request code. init then reads the mode
 * from the intent, fills the pager with three fragments and links a tab strip to it both ways:
 * ViewPagerHelper moves the tabs when the pager scrolls, and tab taps come back through
 * onTabSelected. confirmSelection is called with the chosen person, shows a confirm dialog and
 * finishes with the result on OK.
 */
package com.dratavan.erban.friend.view;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.databinding.ActivitySelectFriendBinding;
import com.dratavan.erban.base.BaseBindingActivity;
import com.dratavan.erban.common.ViewPagerAdapter;
import com.dratavan.erban.decoration.widgets.CarTabAdapter;
import com.dratavan.erban.home.fragment.AttentionFragment;
import com.dratavan.erban.ui.im.friend.FriendListFragment;
import com.dratavan.erban.ui.relation.FansListFragment;
import com.dratavan.xchat_android_core.home.bean.TabInfo;

import java.util.ArrayList;
import java.util.List;

import com.dratavan.erban.ui.widget.magicindicator.ViewPagerHelper;

import dialog.DialogManager;

import annotation.FragmentLayout;

import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

@FragmentLayout(R.layout.activity_select_friend)
public class SelectFriendActivity extends BaseBindingActivity<ActivitySelectFriendBinding> implements CarTabAdapter.OnTabClickListener {

    /**
     * Built when the activity object is created, so AppContextHolder must already hold a context.
     * These titles go to ViewPagerAdapter, while the tab strip shows its own strings, set in init.
     */
    private String[] titles = new String[]{AppContextHolder.getContext().getString(R.string.md5_59d29a3663b5647d4bc339fd3fa195aa),
            AppContextHolder.getContext().getString(R.string.md5_4c0a3ab48ef1af7edb8e77496363d457),
            AppContextHolder.getContext().getString(R.string.md5_1c173c837882e4a435755601517b93c6)};

    private int type;
    /**
     * With three pages, any limit of 2 or more keeps every page alive once it is created, so
     * switching tabs does not rebuild fragments.
     */
    private int offscreenPageLimit = 3;
    private int secondOperator = 0;

    /**
     * Page order must match the tab order in init, because a tapped tab's index is used directly
     * as the page index.
     */
    private List<Fragment> buildFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(FriendListFragment.newInstance(this.type, false));
        fragments.add(AttentionFragment.newInstance(this.type));
        fragments.add(FansListFragment.newInstanceWithType(this.type));
        return fragments;
    }


    /**
     * Each starter passes type 4, the only type confirmSelection acts on. The second operator is
     * 105 here, 100 for pick, and absent (so 0) for select. The request code tells the caller
     * which starter returned.
     */
    public static void startForInvite(Activity activity) {
        Intent intent = new Intent(activity, SelectFriendActivity.class);
        intent.putExtra("key_type", 4);
        intent.putExtra("KEY_SECOND_OPERATOR", 105);
        activity.startActivityForResult(intent, 105);
    }

    public static void startForSelect(Activity activity) {
        Intent intent = new Intent(activity, SelectFriendActivity.class);
        intent.putExtra("key_type", 4);
        activity.startActivityForResult(intent, 106);
    }

    public static void startForPick(Activity activity) {
        Intent intent = new Intent(activity, SelectFriendActivity.class);
        intent.putExtra("key_type", 4);
        intent.putExtra("KEY_SECOND_OPERATOR", 100);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void init() {
        // Both extras default to 0 when absent; with type 0, confirmSelection does nothing.
        this.type = getIntent().getIntExtra("key_type", 0);
        this.secondOperator = getIntent().getIntExtra("KEY_SECOND_OPERATOR", 0);
        initTitleBar(this.getString(R.string.title_select_friend));
        mBinding.viewPager.setOffscreenPageLimit(offscreenPageLimit);
        mBinding.viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), buildFragments(), titles));
        List<TabInfo> tabList = new ArrayList<>(3);
        tabList.add(new TabInfo(1, this.getString(R.string.tab_title_friends)));
        tabList.add(new TabInfo(2, this.getString(R.string.tab_title_attentions)));
        tabList.add(new TabInfo(3, this.getString(R.string.tab_title_fans)));
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        CarTabAdapter tabAdapter = new CarTabAdapter(this, tabList, 0);
        tabAdapter.setListener(this);
        navigator.setAdapter(tabAdapter);
        mBinding.indicator.setNavigator(navigator);
        ViewPagerHelper.bind(mBinding.indicator, mBinding.viewPager);
    }

    @Override
    public void onTabSelected(int index) {
        // Only moves the pager; the tab strip follows through the binding made by ViewPagerHelper.
        mBinding.viewPager.setCurrentItem(index);
    }

    public void confirmSelection(final String targetUid, String title, final String targetName) {
        if (4 == this.type) {
            // Only second operator 101 adds the family invite slogan; the starters above pass 105,
            // 100 or nothing, so they get an empty slogan.
            String slogan = 101 == this.secondOperator ? getResources().getString(R.string.family_invite_friends_slogan) : "";
            getDialogManager().showConfirmDialog(title, targetName, slogan, new DialogManager.ConfirmListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onOk() {
                    // The caller reads the chosen uid and name from these extras in its
                    // onActivityResult, under the request code it used.
                    Intent data = new Intent();
                    data.putExtra("EXTRA_TARGET_UID", targetUid);
                    data.putExtra("EXTRA_TARGET_NAME", targetName);
                    setResult(RESULT_OK, data);
                    data.putExtra("EXTRA_SESSION_TYPE", 1);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 200 is forwarded unchanged to this activity's caller,
        // closing this screen as well.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
