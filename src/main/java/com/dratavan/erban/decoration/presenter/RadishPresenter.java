/*
 * Loads the current user's radish listing and flattens it into titled sections for a
 * DressListView. loadRadish fetches by the logged-in uid, buildItems maps the response inside the
 * Rx chain, and showList receives the result. Failures, including any thrown while building, are
 * shown as a toast with the throwable's message.
 */
package com.dratavan.erban.decoration.presenter;

import android.annotation.SuppressLint;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.bean.EmptyItem;
import com.dratavan.xchat_android_core.decoration.bean.RadishList;
import com.dratavan.xchat_android_core.decoration.bean.TitleItem;
import com.dratavan.xchat_android_core.radish.RadishModel;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import views.DressListView;

public class RadishPresenter extends BaseMvpPresenter<DressListView> {
    @SuppressLint("CheckResult")
    public void loadRadish() {
        RadishModel.get().loadRadishList(AuthModel.get().getCurrentUid())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .map(RadishPresenter::buildItems)
                .subscribe(this::showList, this::onLoadError);
    }

    /**
     * Headwear is placed first and car goods second, each under its own title. A group is added
     * only if it has entries. For example, 1 headwear and 2 cars give title, h1, title, c1, c2.
     */
    private static List buildItems(RadishList radishList) throws Throwable {
        List items = new ArrayList();
        if (!CollectionUtils.isEmpty(radishList.getHeadwear())) {
            items.add(new TitleItem(AppContextHolder.getContext().getString(R.string.md5_551f10660618257ffb3ea217b25faf75)));
            items.addAll(radishList.getHeadwear());
        }
        if (!CollectionUtils.isEmpty(radishList.getCarGoods())) {
            items.add(new TitleItem(AppContextHolder.getContext().getString(R.string.md5_f88eb93eb303e2872724192aa1105692)));
            items.addAll(radishList.getCarGoods());
        }
        // If both groups are empty, a lone EmptyItem is returned instead of an empty list.
        if (CollectionUtils.isEmpty(items)) {
            items.add(new EmptyItem());
        }
        return items;
    }

    private void showList(List data) throws Throwable {
        getMvpView().showList(data);
    }

    private void onLoadError(Throwable throwable) throws Throwable {
        getMvpView().showToast(throwable.getMessage());
    }
}
