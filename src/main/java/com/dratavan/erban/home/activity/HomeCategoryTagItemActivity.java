/*
 * Shows one category tag's content as a pager of HomeCategoryTagItemFragment pages under a
 * collapsing header, with buttons that act on the current page's selection. initView asks the
 * presenter for the tag's data, and showCategoryTag then builds either a single page without tabs
 * or one page per tab. The header image, name and description follow the selected tab.
 * currentPosition is updated by both tab taps and page swipes, and it decides which fragment
 * receives the collect, download and add-to-list actions. Each fragment reports select-mode
 * changes back through SelectionListener.
 */
package com.dratavan.erban.home.activity;

import event.CloseChoiceEvent;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.home.view.CategoryTagHelper;
import app.home.view.CategoryTagView;

import com.google.android.material.appbar.AppBarLayout;
import com.my.onichat.R;
import com.netease.nim.uikit.StatusBarUtil;
import com.solnobex.android.asmr.databinding.ActivityCategoryTagItemListBinding;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.adapter.FragmentViewPagerAdapter;
import com.dratavan.erban.home.fragment.HomeCategoryTagItemFragment;
import com.dratavan.erban.home.presenter.CategoryTagItemPresenter;
import com.dratavan.erban.ui.widget.magicindicator.ViewPagerPageChangeWrapper;
import com.dratavan.erban.utils.AppBarStateChangeListener;
import com.dratavan.xchat_android_core.home.bean.CategoryTabList;
import com.dratavan.xchat_android_core.home.bean.CategoryTagInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.flyco.tablayout.listener.OnTabSelectListener;

@CreatePresenter(CategoryTagItemPresenter.class)
public class HomeCategoryTagItemActivity extends BaseMvpActivity<CategoryTagView, CategoryTagItemPresenter> implements CategoryTagView, HomeCategoryTagItemFragment.SelectionListener, View.OnClickListener {

    private ActivityCategoryTagItemListBinding binding;

    /**
     * Read from the long "uid" extra and narrowed to int. It is used for the presenter request
     * and, when there are no tabs, for the single page.
     */
    private int uid;

    /**
     * Index of the page whose fragment handles the action buttons; it starts at 0.
     */
    private int currentPosition;

    /**
     * Holds one fragment per page in tab order, so a page index is also an index into this list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Tabs from the last showCategoryTag call; null until then, which is why the selection
     * listeners check for emptiness.
     */
    private List<CategoryTabList> tabList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFullBlackStatuBar(this,false);
        binding = ActivityCategoryTagItemListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private void initView() {
        uid = (int) getIntent().getLongExtra("uid", 0);
        getMvpPresenter().loadHomeListByTag(uid, 1, 0, 0);

        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps update currentPosition, and they update the header from the tab's
                // background, list name and description when the position is in range.
                currentPosition = position;
                if (!CollectionUtils.isEmpty(tabList)) {
                    if (position < tabList.size()) {
                        CategoryTabList item = tabList.get(position);
                        updateHeader(item.getBackground(), item.getListName(), item.getTagDesc());
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        binding.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // When the reported state is COLLAPSED, the compact title replaces the name and
                // description; any other state shows the full header.
                updateTitleVisibility(state != State.COLLAPSED);
            }

        });
        binding.ivBack.setOnClickListener(this);

        binding.btnCollect.setOnClickListener(this);
        binding.btnDownload.setOnClickListener(this);
        binding.btnAddToList.setOnClickListener(this);
    }

    private void updateHeader(String background, String listName, String tagDesc) {
        ImageLoader.loadBitmap(background, binding.ivBackground);
        binding.tvName.setText(listName);
        binding.tvTitle.setText(listName);
        binding.tvTagDesc.setText(tagDesc);
    }

    /**
     * true gives the expanded layout (title hidden, name and description shown); false gives the
     * collapsed one.
     */
    private void updateTitleVisibility(boolean visible) {
        if (visible) {
            binding.tvTitle.setVisibility(View.GONE);
            binding.tvTagDesc.setVisibility(View.VISIBLE);
            binding.tvName.setVisibility(View.VISIBLE);
        } else {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTagDesc.setVisibility(View.GONE);
            binding.tvName.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCategoryTag(CategoryTagInfo categoryTagInfo, int page) {
        // Nothing is built without the tag object, because the no-tab header reads from it.
        if (categoryTagInfo == null || categoryTagInfo.getTagVo() == null) {
            return;
        }

        tabList = categoryTagInfo.getTabList();
        // With no tabs, a single page is made for uid with a 10dp dimension. The tab strip and
        // divider are hidden, and the header comes from the tag itself.
        if (CollectionUtils.isEmpty(tabList)) {

            HomeCategoryTagItemFragment fragment = HomeCategoryTagItemFragment.factory.newInstance(uid, getResources().getDimensionPixelSize(R.dimen.dp_10));
            fragment.setSelectionListener(this);
            fragments.add(fragment);

            binding.tabLayout.setVisibility(View.GONE);
            binding.tabDivider.setVisibility(View.GONE);
            FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
            binding.viewPager.setAdapter(adapter);
            updateHeader(categoryTagInfo.getTagVo().getBackground(), categoryTagInfo.getTagVo().getName(), categoryTagInfo.getTagVo().getTagDesc());
        } else {
            // Tab titles come from getName while the header uses getListName. Each tab's page is
            // made from that tab's own tag with a 20dp dimension.
            String[] titles = new String[categoryTagInfo.getTabList().size()];
            binding.tabLayout.setVisibility(View.VISIBLE);
            binding.tabDivider.setVisibility(View.VISIBLE);
            for (int i = 0; i < tabList.size(); i++) {
                CategoryTabList categoryTabList = tabList.get(i);
                titles[i] = categoryTabList.getName();
                HomeCategoryTagItemFragment fragment = HomeCategoryTagItemFragment.factory.newInstance(categoryTabList.getTag(), getResources().getDimensionPixelSize(R.dimen.dp_20));
                fragment.setSelectionListener(this);
                fragments.add(fragment);
            }

            // Keeps as many offscreen pages as there are tabs, so every page stays attached while
            // swiping.
            binding.viewPager.setOffscreenPageLimit(titles.length);
            FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
            binding.viewPager.setAdapter(adapter);
            binding.tabLayout.setViewPager(binding.viewPager, titles);

            binding.viewPager.addOnPageChangeListener(new ViewPagerPageChangeWrapper() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    currentPosition = position;
                    if (!CollectionUtils.isEmpty(tabList)) {
                        if (position<tabList.size()) {
                            CategoryTabList item = tabList.get(position);
                            updateHeader(item.getBackground(), item.getListName(), item.getTagDesc());
                            // Posted on each in-range page change, for any subscribers to
                            // CloseChoiceEvent.
                            EventBus.getDefault().post(new CloseChoiceEvent());
                        }
                    }
                }
            });
            // The header starts on the first tab, which the non-empty check above guarantees
            // exists.
            updateHeader(tabList.get(0).getBackground(), tabList.get(0).getListName(), tabList.get(0).getTagDesc());
        }

    }

    @Override
    public void showError(String error) {
        // Error and loading display are handed to CategoryTagHelper together with this activity.
        CategoryTagHelper.bindTag(this, error);
    }

    @Override
    public void showLoading() {
        CategoryTagHelper.showTags(this);
    }

    @Override
    public void hideLoading() {
        CategoryTagHelper.hideTags(this);
    }

    @Override
    public void onSelectModeChanged(boolean selectMode) {
        if (selectMode) {
            binding.selectBar.setVisibility(View.VISIBLE);
        } else {
            binding.selectBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCategoryTagError(String message) {
        ToastUtils2.show(message);
    }

    @Override
    public void onClick(View v) {
        // finish() does not return here, so the checks below still run for the back button, but
        // none of them match it.
        if (v == binding.ivBack) {
            finish();
        }
        // The range check covers taps made before any page exists. The cast holds because only
        // HomeCategoryTagItemFragment instances are added to the list.
        if (fragments != null && currentPosition < fragments.size()) {
            HomeCategoryTagItemFragment currentFragment = (HomeCategoryTagItemFragment) fragments.get(currentPosition);
            if (v == binding.btnCollect) {
                if (currentFragment != null) {
                    currentFragment.showAlbumCollectionDialog();
                }
            }
            if (v == binding.btnDownload) {
                if (currentFragment != null) {
                    currentFragment.downloadSelected();
                }
            }
            if (v == binding.btnAddToList) {
                if (currentFragment != null) {
                    currentFragment.addSelectedToPlaylist();
                }
            }
        }
    }
}
