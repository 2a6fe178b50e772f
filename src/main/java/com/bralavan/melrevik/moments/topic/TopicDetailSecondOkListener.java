/*
 * Dialog confirm callback that, when OK is pressed, passes its held topic detail activity to the
 * static openRelationshipPage helper.
 */
package com.bralavan.melrevik.moments.topic;

import dialog.DialogManager;

public final class TopicDetailSecondOkListener implements DialogManager.ConfirmListener {
    public final TopicDetailActivity activity;

    public TopicDetailSecondOkListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOk() {
        TopicDetailActivity.openRelationshipPage(activity);
    }
}
