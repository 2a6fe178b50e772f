package view;

import com.dratavan.xchat_android_core.home.bean.HomeRecommendAnchorInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

import mvp.ToastView;

/**
 * The message list's view (RecentContactsPresenter): the recent sessions, the online anchors above
 * them, and the room a contact is in.
 */
public interface RecentContactsView extends ToastView {

    void showContacts(List<RecentContact> contacts);

    void showLoadError();

    void showOnlineAnchors(List<HomeRecommendAnchorInfo> anchors);

    void showOnlineAnchorsError(List<HomeRecommendAnchorInfo> anchors);

    void showRoomInfo(RoomInfo roomInfo, long currentRoomId);

    void onGetUserRoomFail(String error);
}
