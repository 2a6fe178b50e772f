/*
 * Screen that hosts one StartCoinFragment inside flContain, below a title bar; the fragment is
 * created with the argument "3" and with gift filtering on. Views are bound by ButterKnife in
 * onCreate and released in onDestroy. The go-to-top button does no scrolling itself: it posts a
 * ScrollTopEvent on the default EventBus and leaves the scrolling to subscribers.
 */
package com.dratavan.erban.bills.activities;

import mvp.ToastView;
import events.ScrollTopEvent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.bills.fragmemt.StartCoinFragment;
import com.dratavan.erban.bills.presenter.NoteExchangeRecordPresenter;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(NoteExchangeRecordPresenter.class)
public class NoteExchangeRecordActivity extends BaseMvpActivity<ToastView, NoteExchangeRecordPresenter> implements View.OnClickListener {

    @BindView(R.id.flContain)
    FrameLayout flContain;
    @BindView(R.id.iv_goto_top)
    ImageView ivGoToTop;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private Unbinder unbinder;
    private Fragment recordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_exchange_record);
        // Binding must come after setContentView, because the lookups search the inflated layout
        // and throw if a required id is missing.
        unbinder = ButterKnife.bind(this);
        // In night-mask mode, the root is given a white background before the mask is added over
        // it.
        if (needAddMask()) {
            rlRoot.setBackgroundColor(getResources().getColor(R.color.white));
            addNightModeMask();
        }
        initView();
    }

    @Override
    protected boolean isMaskNightMode() {
        return true;
    }

    private void initView() {
        initTitleBar(AppContextHolder.getContext().getString(R.string.md5_c600691c66b115178741a20dcccff155));
        ivGoToTop.setOnClickListener(this);
        // The fragment is built only once per activity instance; a repeated initView reuses it.
        if (recordFragment == null) {
            StartCoinFragment startCoinFragment = StartCoinFragment.newInstance("3");
            startCoinFragment.setFilterGift(true);
            recordFragment = startCoinFragment;
        }
        showFragment(recordFragment);

    }

    @Override
    protected boolean isTitleBarAutoSteep() {
        return true;
    }

    @Override
    protected int getStatusBarType() {
        return 4;
    }

    private void showFragment(Fragment nextFragment) {
        // replace removes whatever flContain held. commitAllowingStateLoss avoids the exception
        // thrown after state is saved, but the transaction may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContain, nextFragment)
                .commitAllowingStateLoss();

    }


    public static void start(Context context) {
        Intent intent = new Intent(context, NoteExchangeRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_goto_top) {
            EventBus.getDefault().post(new ScrollTopEvent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if onCreate never reached binding. Calling unbind a second time would throw.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
