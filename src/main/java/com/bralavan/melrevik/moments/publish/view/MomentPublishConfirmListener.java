/*
 * Dialog confirm callback bound to a publish screen and one media index; pressing OK asks that
 * activity to remove the media at that index.
 */
package com.bralavan.melrevik.moments.publish.view;

import dialog.DialogManager;

public final class MomentPublishConfirmListener implements DialogManager.ConfirmListener {
    public final MomentPublishActivity activity;
    public final int position;

    public MomentPublishConfirmListener(MomentPublishActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onOk() {
        activity.removeMedia(position);
    }
}
