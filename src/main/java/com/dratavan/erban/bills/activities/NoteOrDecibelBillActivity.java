/*
 * Bill screen that switches between a coin bill and a decibel bill, each shown as a GiftBillFrg in
 * fl_gift_bill; it opens on the coin bill. Tapping the title or its arrow opens a
 * GiftBillDialogFrg. The type picked there goes through onBillTypeSelected to showBillByType,
 * which sets the title and shows the matching fragment. The decibel wording depends on whether the
 * cached login user is in the China area.
 */
package com.dratavan.erban.bills.activities;

import mvp.ToastView;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.my.onichat.R;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.bills.fragmemt.GiftBillDialogFrg;
import com.dratavan.erban.bills.fragmemt.GiftBillFrg;
import com.dratavan.erban.bills.presenter.NoteOrDecibelBillPresenter;
import com.dratavan.xchat_android_core.user.UserModel;

@CreatePresenter(NoteOrDecibelBillPresenter.class)
public class NoteOrDecibelBillActivity extends BaseMvpActivity<ToastView, NoteOrDecibelBillPresenter> {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Unbinder unbinder;
    private Fragment coinFragment;
    private Fragment decibelFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_or_decibel_bill);
        unbinder = ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.title_coin_bill_record));
        tvTitle.getPaint().setFakeBoldText(true);
        // Created here rather than on demand, so the coin fragment exists from the start and case
        // 1 below reuses this instance.
        coinFragment = GiftBillFrg.newInstance((byte) 1);
        showFragment(coinFragment);
    }



    @Override
    protected int getTitleBarViewResId() {
        return R.id.cl_title;
    }

    @Override
    protected void handleSteepBarV2() {
        super.handleSteepBarV2();
        setNavigationColor(R.color.app_bg_color);
    }
    private void showBillByType(byte billType) {
        // 1: coin bill, 3: decibel bill
        switch (billType) {
            case 1:
                tvTitle.setText(getString(R.string.title_coin_bill_record));
                if (coinFragment == null) {
                    coinFragment = GiftBillFrg.newInstance((byte) 1);
                }
                showFragment(coinFragment);
                break;
            case 3:
                // With no cached login user the check fails and the alternate title is used. The
                // dialog labels below follow the same rule, so the title matches the menu entry.
                if (UserModel.get().getCacheLoginUserInfo() != null
                        && UserModel.get().getCacheLoginUserInfo().isChinaArea()) {
                    tvTitle.setText(getString(R.string.title_decibel_bill_record));
                } else {
                    tvTitle.setText(getString(R.string.title_decibel_bill_record_b));
                }
                // Each fragment is built once and reused, so switching back shows the same
                // instance. A type other than 1 or 3 matches no case and leaves the screen
                // unchanged.
                if (decibelFragment == null) {
                    decibelFragment = GiftBillFrg.newInstance((byte) 3);
                }
                showFragment(decibelFragment);
                break;
        }
    }

    /**
     * No ids are given here; clicks reach this method through the listeners that the view binding
     * sets on tv_title, iv_back and iv_arrow.
     */
    @OnClick()
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
            case R.id.iv_arrow:
                // A new dialog is built on each tap, and its two labels are filled with the same
                // strings the title uses.
                GiftBillDialogFrg dialogFrg = GiftBillDialogFrg.newInstance();
                dialogFrg.setStartCoinText(getString(R.string.title_coin_bill_record));
                if (UserModel.get().getCacheLoginUserInfo() != null
                        && UserModel.get().getCacheLoginUserInfo().isChinaArea()) {
                    dialogFrg.setMCoinText(getString(R.string.title_decibel_bill_record));
                } else {
                    dialogFrg.setMCoinText(getString(R.string.title_decibel_bill_record_b));
                }

                dialogFrg.setOnCoinTypeSelectListener(type -> onBillTypeSelected(type));
                dialogFrg.show(getSupportFragmentManager(), "billTitle");
                break;
        }
    }

    private void onBillTypeSelected(byte billType) {
        showBillByType(billType);
    }

    private void showFragment(Fragment nextFragment) {
        // commitAllowingStateLoss lets the swap go through even after state is saved, at the risk
        // that it is not restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_gift_bill, nextFragment)
                .commitAllowingStateLoss();

    }


    public static void start(Context context) {
        Intent intent = new Intent(context, NoteOrDecibelBillActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
