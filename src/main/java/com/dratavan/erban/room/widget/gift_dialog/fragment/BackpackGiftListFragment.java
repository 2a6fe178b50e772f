/*
 * Replaces the gift request with the backpack request while reusing the base fragment's loading,
 * paging and error display. The returned list is wrapped in a GiftListInfo so the inherited
 * page-splitting path handles it, and the subscription ends when the fragment is destroyed.
 */
package com.dratavan.erban.room.widget.gift_dialog.fragment;

import android.annotation.SuppressLint;

import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftListInfo;

import java.util.List;

public class BackpackGiftListFragment extends GiftListFragment {

    @SuppressLint("CheckResult")
    @Override
    public void loadGiftList() {
        showLoadingState();
        startLoadingAnimation();

        GiftModel.get().requestKnapsackGiftInfoList()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(this::onGiftListLoaded, this::onBackpackGiftListError);
    }

    /**
     * Overloads the protected handler by parameter type; the wrapped call resolves to the
     * inherited GiftListInfo version.
     */
    private void onGiftListLoaded(List<GiftInfo> giftInfoList) throws Throwable {
        GiftListInfo listInfo = new GiftListInfo();
        listInfo.setGift(giftInfoList);
        onGiftListLoaded(listInfo);
    }

    private void onBackpackGiftListError(Throwable throwable) throws Throwable {
        showLoadFailedState();
        throwable.printStackTrace();
        AbsNimLog.e("BackpackGiftListFragmen", "load backpack gift data error: " + throwable.getMessage());
    }
}
