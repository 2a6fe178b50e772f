/*
 * Dialog confirm callback that, when OK is pressed, passes its held topic detail activity to the
 * static openRelationshipRule helper.
 */
package com.bralavan.melrevik.moments.topic;

import dialog.DialogManager;

public final class TopicDetailFirstOkListener implements DialogManager.ConfirmListener {
    public final TopicDetailActivity activity;

    public TopicDetailFirstOkListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOk() {
        TopicDetailActivity.openRelationshipRule(activity);
    }
}
