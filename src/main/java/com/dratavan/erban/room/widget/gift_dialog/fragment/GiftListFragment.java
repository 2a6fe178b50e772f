/*
 * Hosts one tab of the gift dialog: loads a list, splits it into pages of eight, and shows them in
 * a ViewPager2 with a page indicator. Arguments pick the tab, and onFindViews creates exactly one
 * pager adapter, magic or gift. Loading moves through four view states, loading, empty, content
 * and failed, each set by a helper that toggles the same views. Subclasses override loadGiftList
 * to fetch different data but reuse these helpers and the paging handler.
 */
package com.dratavan.erban.room.widget.gift_dialog.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.my.onichat.R;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.dratavan.erban.base.BaseFragment;
import com.dratavan.erban.room.widget.gift_dialog.adapter.GridGiftItemAdapter;
import com.dratavan.erban.room.widget.gift_dialog.adapter.GridMagicItemAdapter;
import com.dratavan.erban.ui.gift.dialog.PageIndicatorView;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftListInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;
import com.dratavan.xchat_android_library.utils.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class GiftListFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager2 viewPager2;
    @BindView(R.id.indicator)
    PageIndicatorView indicatorView;
    @BindView(R.id.layout_empty)
    View layoutEmpty;
    @BindView(R.id.layout_loading)
    View layoutLoading;
    @BindView(R.id.layout_load_failed)
    View layoutLoadFiled;
    @BindView(R.id.iv_loading)
    View loadingView;
    @BindView(R.id.tv_reload)
    View reloadView;
    @BindView(R.id.et_gift_message)
    EditText etSendMessage;

    protected GridGiftItemAdapter giftAdapter;   // 礼物适配器
    protected GridMagicItemAdapter magicAdapter;  // 魔法表情适配器

    /**
     * Selects the pager kind; 2 means magic, any other value uses the gift pager.
     */
    protected int indicatorType = 0;
    /**
     * Passed to the gift request and to the grid adapter as its event type; overwritten from the
     * arguments, where a missing key gives 0.
     */
    protected int tabType = 1;

    /**
     * 是否是魔法表情 Tab
     */
    protected boolean isMagicTab() {
        return indicatorType == 2;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_gift_item;
    }

    @Override
    protected void onInitArguments(Bundle arguments) {
        super.onInitArguments(arguments);
        // These keys match the ones written by the tab subclasses' factory methods.
        indicatorType = arguments.getInt("key_type_indicator", 0);
        tabType = arguments.getInt("key_tab_type", 0);
    }

    @Override
    public void onFindViews() {
        super.onFindViews();
        // 若为魔法表情页
        if (isMagicTab()) {
            // Only the adapter for this tab is created; the other field stays null, which the
            // scroll callback checks for.
            magicAdapter = new GridMagicItemAdapter();
            viewPager2.setAdapter(magicAdapter);
            magicAdapter.setLifecycleOwner(this);
        } else {
            giftAdapter = new GridGiftItemAdapter();
            giftAdapter.setType(tabType);
            viewPager2.setAdapter(giftAdapter);
            giftAdapter.setLifecycleOwner(this);
        }
        // 当滑动viewpager2的时候指示器变化
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // 若为魔法表情页
                if (isMagicTab() && magicAdapter.getData().size() > 1) {
                    indicatorView.setSelectedPage(position);
                }

                // Only one of these two checks can pass, since only one adapter exists; a single
                // page leaves the indicator untouched.
                if (giftAdapter != null && giftAdapter.getData().size() > 1) {
                    indicatorView.setSelectedPage(position);
                }
            }
        });

        etSendMessage.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Warns on every edit while the trimmed text exceeds 15 characters; the text
                // itself is not cut, so a 16-character message stays in the field.
                if (s.toString().trim().length() > 15) {
                    ToastUtils2.showToast(requireContext().getString(R.string.tips_input_gift_message_limit));
                }
            }
        });

        // Retry calls the possibly overridden load, so each subclass retries its own request.
        reloadView.setOnClickListener(v -> loadGiftList());

        // Runs after the adapters are created, because the result handlers write into them.
        loadGiftList();
    }

    @SuppressLint("CheckResult")
    public void loadGiftList() {
        showLoadingState();
        startLoadingAnimation();
        // Bound to the fragment's DESTROY event, after which results are no longer delivered.
        GiftModel.get().requestGiftInfoList(tabType)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(this::onGiftListLoaded, this::onGiftListError);
    }

    /**
     * Example: with 19 gifts, pages close at i = 7 and i = 15, giving pages of 8, 8 and 3; with
     * exactly 16, the leftover list is empty and no third page is added.
     */
    protected void onGiftListLoaded(GiftListInfo listInfo) {
        if (CollectionUtils.isEmpty(listInfo.getGift())) {
            showEmptyState();
        } else {

            // 按页拆分礼物列表
            List<List<GiftInfo>> resultList = new ArrayList<>();
            List<GiftInfo> gridList = new ArrayList<>();
            List<GiftInfo> originList = listInfo.getGift();
            for (int i = 0; i < originList.size(); i++) {
                GiftInfo giftInfo = originList.get(i);
                gridList.add(giftInfo);
                if ((i + 1) % 8 == 0) {
                    resultList.add(gridList);
                    gridList = new ArrayList<>();
                }
            }
            if (!gridList.isEmpty()) {
                resultList.add(gridList);
            }

            giftAdapter.setNewData(resultList);
            // The indicator only gets a page count when there is more than one page to swipe
            // between.
            if (resultList.size() > 1) {
                indicatorView.setPageCount(resultList.size());
            }
            showContentState();
        }
    }

    private void onGiftListError(Throwable throwable) throws Throwable {
        showLoadFailedState();
        throwable.printStackTrace();
        AbsNimLog.e("GiftListFragment", "load" + tabType + " gift data error: " + throwable.getMessage());
    }

    protected void showEmptyState() {
        layoutLoading.setVisibility(View.GONE);
        layoutLoadFiled.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the pager's space in the layout, unlike the failed
        // state.
        viewPager2.setVisibility(View.INVISIBLE);
        layoutEmpty.setVisibility(View.VISIBLE);
        etSendMessage.setVisibility(View.GONE);
        indicatorView.setVisibility(View.INVISIBLE);
    }

    /**
     * Only hides the empty and failed layouts; the pager and indicator keep whatever visibility
     * the previous state left them.
     */
    protected void showLoadingState() {
        layoutLoading.setVisibility(View.VISIBLE);
        layoutLoadFiled.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
    }

    protected void showContentState() {
        layoutLoading.setVisibility(View.GONE);
        layoutLoadFiled.setVisibility(View.GONE);
        viewPager2.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        etSendMessage.setVisibility(View.GONE);
        indicatorView.setVisibility(View.VISIBLE);
    }

    protected void showLoadFailedState() {
        layoutLoading.setVisibility(View.GONE);
        layoutLoadFiled.setVisibility(View.VISIBLE);
        viewPager2.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
        etSendMessage.setVisibility(View.GONE);
        indicatorView.setVisibility(View.GONE);
    }

    /**
     * Spins the loading icon about its own centre once per second at constant speed, repeating
     * without end.
     */
    protected void startLoadingAnimation() {
        // 转圈
        Animation rotateAnimation = new RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingView.startAnimation(rotateAnimation);
    }

    @Override
    public void initiate() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the owner on whichever adapter this tab created, so the adapter no longer holds
        // this fragment once its view is destroyed.
        if (isMagicTab()) {
            magicAdapter.setLifecycleOwner(null);
        } else {
            giftAdapter.setLifecycleOwner(null);
        }
    }
}
