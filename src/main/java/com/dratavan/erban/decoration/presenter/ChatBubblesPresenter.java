/*
 * Loads the chat bubble dress list and turns it into display rows. Normal items get a TitleItem
 * before them, and noble items get another, each only when that group is non-empty. A single
 * EmptyItem is used when both groups are empty. Rows go to showList, a failure's message goes to
 * showToast, and the request is bound to the DESTROY event.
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

public class ChatBubblesPresenter extends BaseMvpPresenter<DressListView> {

    private static List buildBubbleItems(StoreDressList list) throws Throwable{
        List items = new ArrayList();
        if(!CollectionUtils.isEmpty(list.getNormals())){
            items.add(new TitleItem(AppContextHolder.getContext().getString(R.string.store_dress)));
            items.addAll(list.getNormals());
        }

        if(!CollectionUtils.isEmpty(list.getNobles())){
            items.add(new TitleItem(AppContextHolder.getContext().getString(R.string.md5_38daa017d222dbeb268af2091c89774e)));
            items.addAll(list.getNobles());
        }

        // If both groups are empty, the view receives a one-element list holding only an
        // EmptyItem.
        if(CollectionUtils.isEmpty(items)){
            items.add(new EmptyItem());
        }

        return items;
    }

    @SuppressLint("CheckResult")
    public void loadChatBubbles(){
        DressModel.get()
                .loadChatBubbles()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .map(list -> buildBubbleItems(list))
                .subscribe(list -> onBubblesLoaded(list), e -> onBubblesError(e));
    }

    private void onBubblesLoaded(List list)throws Throwable{
        getMvpView().showList(list);
    }

    private void onBubblesError(Throwable throwable)throws Throwable{
        getMvpView().showToast(throwable.getMessage());
    }
}
