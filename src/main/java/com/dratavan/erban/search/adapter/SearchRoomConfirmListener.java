/*
 * Dialog callbacks bound to one search result and the adapter showing it, both fixed at
 * construction. OK hands the two to CompositeSearchAdapter.toggleFollow, and cancel passes this
 * listener to DialogUtils.dismiss.
 */
package com.dratavan.erban.search.adapter;

import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class SearchRoomConfirmListener implements DialogManager.ConfirmListener {

    public final SearchRoomInfo roomInfo;
    public final UserSearchResultAdapter adapter;

    public SearchRoomConfirmListener(SearchRoomInfo roomInfo, UserSearchResultAdapter adapter) {
        this.roomInfo = roomInfo;
        this.adapter = adapter;
    }

    @Override
    public void onCancel() {
        DialogUtils.dismiss(this);
    }

    @Override
    public final void onOk() {
        CompositeSearchAdapter.toggleFollow(this.roomInfo, this.adapter);
    }
}
