/*
 * Hosts a gift-record list in fl_gift_bill and lets the user switch between two coin types.
 * onCreate binds the views and shows a GiftBillFrg for coin type 1; tapping the title or the
 * pull-down opens GiftBillDialogFrg, whose selection comes back through onCoinTypeSelected. Each
 * coin type's fragment is created on first need and reused afterwards, and the ButterKnife
 * bindings made in onCreate are released in onDestroy.
 */
package com.dratavan.erban.bills.activities;

import mvp.ToastView;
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
import com.dratavan.erban.bills.presenter.GiftBillPresenter;

@CreatePresenter(GiftBillPresenter.class)
public class GiftBillAct extends BaseMvpActivity<ToastView, GiftBillPresenter>
        implements GiftBillDialogFrg.OnCoinTypeSelectListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private byte billType = 1;
    private Fragment startCoinFragment, mCoinFragment;
    private Unbinder unbinder;



    /**
     * replace swaps out whatever fragment the container holds; commitAllowingStateLoss lets the
     * swap go through even after the activity's state has been saved, at the cost of it not being
     * restored.
     */
    private void showFragment(Fragment fragment) {
      getSupportFragmentManager().beginTransaction()
        .replace(R.id.fl_gift_bill, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_bill);
        // Binding must follow setContentView, since tvTitle is looked up in that layout.
        unbinder = ButterKnife.bind(this);
        tvTitle.setText((getString(R.string.title_start_coin_gift_record)));
        startCoinFragment = GiftBillFrg.newInstance((byte) 1);
        showFragment(startCoinFragment);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @OnClick({R.id.tvTitle, R.id.fl_pull_down, R.id.iv_back_gift_bill})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_pull_down://下拉按钮
            case R.id.tvTitle://标题
                GiftBillDialogFrg frg = GiftBillDialogFrg.newInstance();
                frg.setOnCoinTypeSelectListener(this);
                frg.show(getSupportFragmentManager(), "giftTitle");
                break;
            case R.id.iv_back_gift_bill://返回
                finish();
                break;
        }
    }

    @Override
    public void onCoinTypeSelected(byte coinType) {
        billType = coinType;
        // Only types 1 and 3 change the title and fragment; any other value just updates billType.
        switch (coinType) {
            case 1:
                tvTitle.setText(getString(R.string.title_start_coin_gift_record));
                if (startCoinFragment == null)
                    startCoinFragment = GiftBillFrg.newInstance((byte) 1);
                showFragment(startCoinFragment);
                break;
            case 3:
                tvTitle.setText(getString(R.string.title_m_coin_gift_record));
                if (mCoinFragment == null)
                    mCoinFragment = GiftBillFrg.newInstance((byte) 3);
                showFragment(mCoinFragment);
                break;
        }
    }
}
