/*
 * Shows a fixed reminder text. On click it requests today's reward notice from SignInModel: a
 * result opens SignInDialog with it, and an error shows its message in a toast.
 */
package com.dratavan.erban.ui.im.chat;

import android.annotation.SuppressLint;
import android.widget.TextView;
import android.widget.Toast;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.erban.radish.signin.view.SignInDialog;
import com.dratavan.xchat_android_core.radish.signin.SignInModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Sign-in reminder (41/411): a tap loads today's sign-in reward and opens the sign-in dialog.
 */
public class SignInNoticeMsgViewHolder extends MsgViewHolderBase {
    private TextView mTvMsg;

    public SignInNoticeMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_sys;
    }

    @Override
    protected void inflateContentView() {
        mTvMsg = findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindContentView() {
        mTvMsg.setText(R.string.md5_b67c2cda5abd21194809d55990540b7c);
    }

    /**
     * The returned Disposable is not kept, so the request runs on whether or not the holder is
     * rebound.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onItemClick() {
        SignInModel.getInstance().getRewardTodayNotice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((rewardInfo, throwable) -> {
                    if (rewardInfo != null) {
                        SignInDialog dialog = new SignInDialog(context);
                        dialog.setRewardInfo(rewardInfo);
                        dialog.show();
                    } else if (throwable != null) {
                        Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
