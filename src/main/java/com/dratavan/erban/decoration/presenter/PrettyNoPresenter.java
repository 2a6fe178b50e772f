/*
 * Lists pretty numbers for sale and buys one for the current user. loadPrettyNos fetches a fixed
 * page, wraps it with a title or an empty marker, and hands it to setPrettyNoList. A successful
 * buy shows the server's reply and reloads the list. A failed buy is split by exception type so
 * the view can react to a server failure code rather than only showing text.
 */
package com.dratavan.erban.decoration.presenter;

import android.annotation.SuppressLint;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.bean.EmptyItem;
import com.dratavan.xchat_android_core.decoration.bean.TitleItem;
import com.dratavan.xchat_android_core.decoration.model.PrettyModel;
import com.dratavan.xchat_android_core.exception.FailReasonException;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import views.PrettyNoView;

public class PrettyNoPresenter extends BaseMvpPresenter<PrettyNoView> {

    @SuppressLint("CheckResult")
    public void loadPrettyNos() {
        // The arguments are fixed at 1 and 100, so every reload requests the same slice of the
        // listing.
        PrettyModel.get().loadPrettyNoList(1, 100)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .map(PrettyNoPresenter::buildItems)
                .subscribe(this::showList, this::onLoadError);
    }

    @SuppressLint("CheckResult")
    public void buyPrettyNo(int prettyNoId) {
        PrettyModel.get().buyPrettyNo(AuthModel.get().getCurrentUid(), prettyNoId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::onPrettyNoBought, this::onBuyError);
    }

    /**
     * An empty result returns early with only an EmptyItem and no title. Otherwise there is one
     * title followed by every entry; for example, 3 numbers give 4 items.
     */
    private static List buildItems(List data) throws Throwable {
        List items = new ArrayList();
        if (CollectionUtils.isEmpty(data)) {
            items.add(new EmptyItem());
            return items;
        }
        items.add(new TitleItem(AppContextHolder.getContext().getString(R.string.md5_6a2e6e011aa944045f1ab9717b342b53)));
        items.addAll(data);
        return items;
    }

    private void showList(List data) throws Throwable {
        getMvpView().setPrettyNoList(data);
    }

    private void onLoadError(Throwable throwable) throws Throwable {
        getMvpView().showToast(throwable.getMessage());
    }

    private void onPrettyNoBought(String s) throws Throwable {
        getMvpView().showToast(s);
        // Reloading after the purchase replaces the whole list, so the bought number's new state
        // comes from the server, not from local edits.
        loadPrettyNos();
    }

    private void onBuyError(Throwable throwable) throws Throwable {
        // A FailReasonException carries a server code, which is passed with its message to
        // onBuyPrettyNoFail. Any other error falls back to a plain toast.
        if (throwable instanceof FailReasonException) {
            FailReasonException reasonException = (FailReasonException) throwable;
            getMvpView().onBuyPrettyNoFail(reasonException.getCode(), reasonException.getMessage());
        } else {
            getMvpView().showToast(throwable.getMessage());
        }
    }
}
