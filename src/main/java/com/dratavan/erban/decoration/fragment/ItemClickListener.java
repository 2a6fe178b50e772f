/*
 * Handles taps on the pretty-number grid. It compares the user's current gold balance with the
 * tapped item's noble price and shows a confirm dialog through the owning fragment. Confirming
 * that dialog either opens the wallet screen or asks the fragment's presenter to buy the item.
 */
package com.dratavan.erban.decoration.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.click.ValidItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.wallet.activity.MyWalletViewPagerActivity;
import com.dratavan.xchat_android_core.decoration.bean.PrettyNo;
import com.dratavan.xchat_android_core.pay.PayModel;

class ItemClickListener extends ValidItemClickListener {

    final PrettyNoFragment fragment;

    ItemClickListener(PrettyNoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The row's data is cast straight to PrettyNo, so this listener needs an adapter whose
        // tappable rows hold PrettyNo objects; any other row type would throw ClassCastException.
        PrettyNo item = (PrettyNo) adapter.getData().get(position);
        // A balance exactly equal to the price counts as enough. With 100 gold and a price of 100,
        // the purchase dialog is shown; with 99 gold, the wallet dialog is shown.
        if (PayModel.get().getCurrentWalletInfo().goldNum < item.getPriceForNoble()){
            fragment.getDialogManager().showOkCancelDialog(AppContextHolder.getContext().getString(R.string.md5_f0e28b34b833f5e80d5e75e39bcc39fa),
                    () -> openWallet());
            return;
        }
        fragment.getDialogManager().showOkCancelDialog(AppContextHolder.getContext().getString(R.string.md5_a9efde5dafcc4346d1be2eeb8fdaa0ea),
                () -> buyNoble(item));
    }

    private void buyNoble(PrettyNo item) {
        // Only the item id is sent; the result comes back to the fragment through the view
        // callbacks, such as onBuyPrettyNoFail.
        fragment.getMvpPresenter().buyPrettyNo(item.getId());
    }

    private void openWallet() {
        MyWalletViewPagerActivity.start(fragment.getContext());
    }
}
