package com.bralavan.melrevik.audio.player.activity;

import com.dratavan.xchat_android_core.audio.bean.CommentInfo;

import dialog.DialogManager;
import dialog.DialogUtils;

/**
 * 确认弹窗回调：确定时交由 AudioPlayingActivity 处理该评论
 */
public final class CommentConfirmListener implements DialogManager.ConfirmListener {
    public final AudioPlayingActivity activity;
    public final CommentInfo comment;

    public CommentConfirmListener(AudioPlayingActivity activity, CommentInfo comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onCancel() {
        DialogUtils.onCancel(this);
    }

    @Override
    public final void onOk() {
        // On confirm, hands the stored activity and comment to
        // AudioPlayingActivity.showReplyDialog. Cancel is left to DialogUtils.
        this.activity.showReplyDialog(comment);
    }
}
