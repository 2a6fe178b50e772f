/*
 * Dialog callback holding one comment and its AudioPlayingActivity. Confirming passes both to the
 * static AudioPlayingActivity.blockComment2, while cancelling is delegated to
 * DialogUtils.onCancel.
 */
package com.bralavan.melrevik.audio.player.activity;

import com.dratavan.xchat_android_core.audio.bean.CommentInfo;

import dialog.DialogManager;
import dialog.DialogUtils;

/**
 * 确认弹窗回调：确定时交由 AudioPlayingActivity 处理该评论
 */
public final class CommentConfirmReverseListener implements DialogManager.ConfirmListener {


    public final CommentInfo comment;
    public final AudioPlayingActivity activity;


    /**
     * The argument order is comment then activity, the reverse of CommentConfirmListener's
     * constructor.
     */
    public CommentConfirmReverseListener(CommentInfo comment, AudioPlayingActivity activity) {
        this.comment = comment;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        DialogUtils.onCancel(this);
    }

    @Override
    public final void onOk() {
        AudioPlayingActivity.blockComment2(comment, activity);
    }
}
