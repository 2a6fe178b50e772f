/*
 * Shows a non-cancelable daily sign-in dialog whose reward grid comes from a RewardInfo set before
 * the first show. The sign button either sends a sign-in request through SignInModel or, when the
 * seventh day is already signed, opens a PrizeWheelDialog; tapping the last cell also opens the
 * wheel. A successful result or a chosen prize is stored in signInInfo, then dismiss runs, and the
 * overridden dismiss passes any stored outcome to the SignInListener.
 */
package com.dratavan.erban.radish.signin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.solnobex.android.asmr.databinding.DialogSignInBinding;
import com.dratavan.erban.radish.signin.adpter.SignInAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.radish.signin.SignInModel;
import com.dratavan.xchat_android_core.radish.signin.bean.RewardInfo;
import com.dratavan.xchat_android_core.radish.signin.bean.SignInInfo;
import com.dratavan.xchat_android_core.radish.signin.bean.SignInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

public class SignInDialog extends AppCompatDialog{


    private final int dayCount = 7;

    private DialogSignInBinding binding;

    /**
     * Outcome reported to the listener on dismiss; stays null until a sign-in succeeds with data
     * or a prize is chosen.
     */
    private SignInInfo signInInfo;
    private RewardInfo rewardInfo;
    private SignInAdapter adapter;

    private SignInListener listener;

    public SignInDialog(Context context) {
        this(context, R.style.dialog);
    }

    protected SignInDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogSignInBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Back press and outside taps cannot close the dialog, so it can only be left through its
        // own buttons or a finished sign-in.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Four columns with position 6 spanning two: positions 0–3 fill the first row, and 4, 5
        // and the wide 6 fill the second, so seven cells make two full rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 6) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        binding.recyclerview.setLayoutManager(manager);
        adapter = new SignInAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        binding.recyclerview.setAdapter(adapter);

        // rewardInfo is read only here, so setRewardInfo must be called before the first show;
        // setting it afterwards does not refill the grid.
        if (rewardInfo != null) {
            adapter.setList(rewardInfo.getSignList());
        }

        binding.tvSign.setOnClickListener(view -> onSignClick(view));
        binding.ivClose.setOnClickListener(view -> onCloseClick(view));

        //记录显示日期
        SharedPreferenceUtils.put("key_sign_in_state" + AuthModel.get().getCurrentUid(), System.currentTimeMillis());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        if (hasFocus && window != null) {
            View decorView = window.getDecorView();
            // If the window gains focus while the decor view still measures zero in either
            // dimension, another layout pass is requested so the dialog gets a real size.
            if (decorView.getHeight() == 0 || decorView.getWidth() == 0) {
                decorView.requestLayout();
            }
        }
    }

    public void setRewardInfo(RewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public void setListener(SignInListener listener) {
        this.listener = listener;
    }

    /**
     * 奖品
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the last cell reacts to taps, and it opens the prize wheel whatever the sign state,
        // passing whether the seventh day is signed.
        if (position == adapter.getData().size() - 1) {
            PrizeWheelDialog wheelDialog = new PrizeWheelDialog(getContext(), rewardInfo.isSeventhSigned());
            wheelDialog.setListener((icon, count, unit) -> setPrizeAndDismiss(icon, count, unit));
            wheelDialog.show();
        }
    }

    /**
     * 签到
     *
     * @param view
     */
    private void onSignClick(View view) {
        sign();
    }

    /**
     * 退出
     *
     * @param view
     */
    private void onCloseClick(View view) {
        dismiss();

        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_RECEIVE_BEAN_X);
    }

    private void setPrizeAndDismiss(String icon, String count, String unit) {
        signInInfo = new SignInInfo();
        signInInfo.setIcon(icon);
        signInInfo.setName(count);
        signInInfo.setShowText(unit);
        dismiss();
    }

    /**
     * 开始签到
     */
    @SuppressLint("CheckResult")
    private void sign() {
        // Once the seventh day is signed, the button opens the prize wheel instead of sending
        // another sign request.
        if (rewardInfo.isSeventhSigned()) {
            PrizeWheelDialog wheelDialog = new PrizeWheelDialog(getContext(), rewardInfo.isSeventhSigned());
            wheelDialog.setListener((icon, count, unit) -> setPrizeAndDismiss(icon, count, unit));
            wheelDialog.show();
        } else {
            // The button stays disabled while the request is in flight so repeated taps cannot
            // send duplicate sign-ins; onSignResult re-enables it only on failure.
            binding.tvSign.setEnabled(false);
            SignInModel.getInstance()
                    .sign()
                    .compose(RxHelper.bindContext(getContext()))
                    .subscribe((signInfo, throwable) -> onSignResult(signInfo, throwable));
        }
    }

    private void onSignResult(SignInfo signInfo, Throwable throwable) throws Throwable {
        // On success the button stays disabled. A null result dismisses without a new outcome;
        // otherwise icon and name are copied into signInInfo, which the dismiss override then
        // reports.
        if (throwable == null) {
            binding.tvSign.setEnabled(false);
            if (signInfo == null) {
                dismiss();
            } else {
                this.signInInfo = new SignInInfo();
                this.signInInfo.setIcon(signInfo.getIcon());
                this.signInInfo.setName(signInfo.getName());
                dismiss();
            }
        } else {
            binding.tvSign.setEnabled(true);
            ToastUtils2.show(throwable.getMessage());
        }
    }

    @Override
    public void dismiss() {
        // Every exit path goes through here, so the listener fires only when an outcome has been
        // stored.
        if (listener != null && signInInfo != null) {
            listener.onSignInfoChanged(signInInfo);
        }
        super.dismiss();
    }

    public interface SignInListener {
        void onSignInfoChanged(SignInInfo signInInfo);
    }
}
