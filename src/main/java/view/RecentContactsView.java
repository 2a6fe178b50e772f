package view;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendAnchorInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

import java.util.List;

import mvp.ToastView;

/**
 * The recent-chat list: told the sessions to show, the followed anchors who are live, and the room
 * of a user tapped in it.
 */
public interface RecentContactsView extends ToastView {
    void showContacts(List<RecentContact> contacts);

    void showLoadError();

    void showOnlineAnchors(List<HomeRecommendAnchorInfo> anchors);

    void showOnlineAnchorsError(List<HomeRecommendAnchorInfo> anchors);

    void showRoomInfo(RoomInfo roomInfo, long currentRoomId);

    void onGetUserRoomFail(String error);
}
