/*
 * Loads the store's headwear listing for a given user and turns it into one flat list for the
 * view. The list holds section titles, the items under each title, and an empty marker.
 * loadHeadWears fetches the data, and buildItems converts it off the model's result inside the Rx
 * chain. The finished list goes to setHeadWearList, and any failure, including one thrown while
 * building, goes to onError.
 */
package com.dratavan.erban.decoration.presenter;

import android.annotation.SuppressLint;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.bean.StoreHeadWear;
import com.dratavan.xchat_android_core.decoration.bean.EmptyItem;
import com.dratavan.xchat_android_core.decoration.bean.TitleItem;
import com.dratavan.xchat_android_core.decoration.headwear.HeadwearModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import views.HeadWearView2;

public class HeadWearPresenter extends BaseMvpPresenter<HeadWearView2> {


    /**
     * Adds each section in a fixed order: store, noble, then activity. Each section is a title
     * followed by all of its entries, and a section with no entries gets no title. For example, 2
     * store items, 0 noble and 1 activity item give five items: title, s1, s2, title, a1. Only the
     * store title passes true to TitleItem.
     */
    private static List buildItems(StoreHeadWear storeHeadWear) throws Throwable {
        List items = new ArrayList<>();
        if (!CollectionUtils.isEmpty(storeHeadWear.getHeadwearVos())) {
            items.add(new TitleItem(VoiceApplication.getContext().getString(R.string.store_dress), true));
            items.addAll(storeHeadWear.getHeadwearVos());
        }
        if (!CollectionUtils.isEmpty(storeHeadWear.getNobleHeadwears())) {
            items.add(new TitleItem(VoiceApplication.getContext().getString(R.string.get_by_noble)));
            items.addAll(storeHeadWear.getNobleHeadwears());
        }
        if (!CollectionUtils.isEmpty(storeHeadWear.getActiveheadwears())) {
            items.add(new TitleItem(VoiceApplication.getContext().getString(R.string.official_activity)));
            items.addAll(storeHeadWear.getActiveheadwears());
        }
        // When all three groups are empty, the view still gets exactly one EmptyItem, never an
        // empty list.
        if (CollectionUtils.isEmpty(items)) {
            items.add(new EmptyItem());
        }
        return items;
    }

    @SuppressLint("CheckResult")
    public void loadHeadWears(long uid) {
        // handleCommon is composed before the lifecycle binding and map, so buildItems only sees
        // what handleCommon passes on.
        HeadwearModel.get().loadStoreHeadWearList(uid)
                .compose(RxHelper.handleCommon())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .map(HeadWearPresenter::buildItems)
                .subscribe(this::showList, this::onLoadError);
    }

    private void showList(List data) throws Throwable {
        getMvpView().setHeadWearList(data);
    }

    private void onLoadError(Throwable throwable) throws Throwable {
        // getMessage can return null, so onError may receive null.
        getMvpView().onError(throwable.getMessage());
    }
}
