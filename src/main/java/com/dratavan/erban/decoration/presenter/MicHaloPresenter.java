/*
 * Loads the mic halo dress listing and flattens it into a titled list for a DressListView.
 * loadHalos fetches the data and buildItems maps it inside the Rx chain. The result goes to
 * showList, and errors, including any thrown by buildItems, go to showToast with the throwable's
 * message.
 */
package com.dratavan.erban.decoration.presenter;

import android.annotation.SuppressLint;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.decoration.bean.EmptyItem;
import com.dratavan.xchat_android_core.decoration.bean.StoreDressList;
import com.dratavan.xchat_android_core.decoration.bean.TitleItem;
import com.dratavan.xchat_android_core.decoration.model.DressModel;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import views.DressListView;

public class MicHaloPresenter extends BaseMvpPresenter<DressListView> {

    /**
     * Ordinary halos come first under the store title, then noble halos under their own title. A
     * group with no entries adds neither a title nor entries. For example, 0 normals and 2 nobles
     * give title, n1, n2.
     */
    private static List buildItems(StoreDressList dressList) throws Throwable {
        List items = new ArrayList();
        if (!CollectionUtils.isEmpty(dressList.getNormals())) {
            items.add(new TitleItem(AppContextHolder.getContext().getString(R.string.store_dress)));
            items.addAll(dressList.getNormals());
        }
        if (!CollectionUtils.isEmpty(dressList.getNobles())) {
            items.add(new TitleItem(AppContextHolder.getContext().getString(R.string.md5_16afd9f6d49d0fef107ff247794df2e0)));
            items.addAll(dressList.getNobles());
        }
        // If both groups are empty, a single EmptyItem stands in so the view always receives at
        // least one row.
        if (CollectionUtils.isEmpty(items)) {
            items.add(new EmptyItem());
        }
        return items;
    }

    @SuppressLint("CheckResult")
    public void loadHalos() {
        DressModel.get().loadHalos()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .map(MicHaloPresenter::buildItems)
                .subscribe(this::showList, this::onLoadError);
    }

    private void showList(List data) throws Throwable {
        getMvpView().showList(data);
    }

    private void onLoadError(Throwable throwable) throws Throwable {
        getMvpView().showToast(throwable.getMessage());
    }
}
