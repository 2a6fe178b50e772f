/*
 * Loads the magic list instead of gifts, splits it into pages of eight with the same rule as the
 * gift tab, and feeds them to the magic pager adapter. Unlike the other tabs, it keeps the
 * request's Disposable itself and disposes it when the view is destroyed, rather than binding to a
 * fragment event.
 */
package com.dratavan.erban.room.widget.gift_dialog.fragment;

import android.annotation.SuppressLint;

import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.dratavan.xchat_android_core.magic.MagicModel;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MagicGiftListFragment extends GiftListFragment {

    private Disposable magicListDisposable;

    @SuppressLint("CheckResult")
    @Override
    public void loadGiftList() {
        showLoadingState();
        startLoadingAnimation();
        // This request is disposed when the fragment view is destroyed.
        magicListDisposable = MagicModel.get().getRemoteMagicList().subscribe(this::onMagicListLoaded, this::onMagicListError);
    }

    @Override
    public void onDestroyView() {
        // Disposed before the base teardown so a result arriving late cannot reach the view-state
        // helpers or the adapter.
        if (magicListDisposable != null) {
            magicListDisposable.dispose();
        }
        super.onDestroyView();
    }

    private void onMagicListLoaded(List<MagicInfo> list) throws Throwable {
        if (CollectionUtils.isEmpty(list)) {
            showEmptyState();
        } else {
            // 按页拆分魔法表情列表
            List<MagicInfo> gridList = new ArrayList<>();
            // For example, 10 items give pages of 8 and 2; the second page is added after the
            // loop.
            List<List<MagicInfo>> actualGiftEntities = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                MagicInfo magicInfo = list.get(i);
                gridList.add(magicInfo);
                if ((i + 1) % 8 == 0) {
                    actualGiftEntities.add(gridList);
                    gridList = new ArrayList<>();
                }
            }
            if (!gridList.isEmpty()) {
                actualGiftEntities.add(gridList);
            }

            magicAdapter.setNewData(actualGiftEntities);
            // A single page leaves the indicator without a page count, as on the gift tab.
            if (actualGiftEntities.size() > 1) {
                indicatorView.setPageCount(actualGiftEntities.size());
            }
            showContentState();
        }
    }

    private void onMagicListError(Throwable throwable) throws Throwable {
        showLoadFailedState();
        throwable.printStackTrace();
        AbsNimLog.e("MagicGiftListFragment", "load magic error: " + throwable.getMessage());
    }
}
