/*
 * Shows the user's wallet balance with an exchange button and a withdraw button, and keeps the
 * balance current by asking the presenter to reload it. On initiate it wires both buttons and
 * picks the icon, title and exchange label from whether the cached login user is in the China
 * area. It also registers on EventBus and shows the withdraw button only to signed anchors. The
 * presenter reloads the balance on every resume and on each GetWalletInfoEvent or
 * UpdateWalletInfoEvent, then pushes the text back through showDecibelBalance. The EventBus
 * registration in initiate is paired with unregistration in onDestroyView.
 */
package com.dratavan.erban.wallet.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.my.onichat.R;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.bills.activities.NoteExchangeActivity;
import com.dratavan.erban.bills.activities.WithdrawActivity;
import com.dratavan.erban.wallet.presenter.MyDecibelBalancePresenter;
import com.dratavan.xchat_android_core.pay.event.GetWalletInfoEvent;
import com.dratavan.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import wallet.DecibelBalanceView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p> 分币钱包余额的fragment </p>
 *
 */

@CreatePresenter(MyDecibelBalancePresenter.class)
public class MyDecibelBalanceFragment extends BaseMvpFragment<DecibelBalanceView, MyDecibelBalancePresenter>
        implements DecibelBalanceView, View.OnClickListener {

    /**
     * These view fields are filled by MyDecibelBalanceFragment_ViewBinding and set back to null
     * when it unbinds, so they are only usable while the view is bound.
     */
    @BindView(R.id.btn_exchange_now)
    Button btnExchangeNow;
    @BindView(R.id.tv_decibel_balance)
    TextView decibelBalance;
    @BindView(R.id.tv_decibel_balance_title)
    TextView tvDecibelBalanceTitle;
    @BindView(R.id.btn_withdraw_now)
    Button withDrawButton;

    @BindView(R.id.iv_wallet_note_icon)
    ImageView ivWalletNoteIcon;

    public static MyDecibelBalanceFragment newInstance() {
        return new MyDecibelBalanceFragment();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_my_decibel_balance;
    }

    @Override
    public void initiate() {
        btnExchangeNow.setOnClickListener(this);
        withDrawButton.setOnClickListener(this);
        // The cached user is fetched twice here; a null user falls through to the else branch and
        // gets the gold bean icon, title and label.
        if (UserModel.get().getCacheLoginUserInfo() != null && UserModel.get().getCacheLoginUserInfo().isChinaArea()) {
            ivWalletNoteIcon.setImageResource(R.mipmap.icon_diamond);
            tvDecibelBalanceTitle.setText(getResources().getString(R.string.text_wallet_decibel_balance_title));
            btnExchangeNow.setText(getString(R.string.text_wallet_note_exchange));
        } else {
            ivWalletNoteIcon.setImageResource(R.mipmap.icon_gold_bean);
            tvDecibelBalanceTitle.setText(getResources().getString(R.string.text_wallet_bean_balance_title));
            btnExchangeNow.setText(getString(R.string.text_wallet_note_exchange_b));
        }
        // Registering the same subscriber twice makes EventBus throw, so this must stay paired
        // with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        // A null user or a user who is not a signed anchor gets GONE, so the hidden button also
        // gives up its layout space.
        if(userInfo != null && userInfo.isSignedAnchor()) {
            withDrawButton.setVisibility(View.VISIBLE);
        }else {
            withDrawButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDecibelBalance(String decibelBalance) {
        // The presenter calls this with text that is already formatted and shown as is.
        this.decibelBalance.setText(decibelBalance);
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other view id are ignored.
        switch (view.getId()) {
            case R.id.btn_exchange_now:
                NoteExchangeActivity.start(getContext());
                break;
            case R.id.btn_withdraw_now:
                WithdrawActivity.Companion.start(getContext());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWalletInfo(GetWalletInfoEvent event) {
        getMvpPresenter().loadDecibelBalance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the balance is fetched again each time the fragment comes
        // back, for example after the exchange or withdraw screens close.
        getMvpPresenter().loadDecibelBalance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(UpdateWalletInfoEvent event) {
        getMvpPresenter().loadDecibelBalance();
    }
}
