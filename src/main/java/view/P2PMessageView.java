package view;

import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import mvp.ToastView;

/**
 * The one-to-one chat screen: the partner, the room the partner is in, the relationship between the two.
 */
public interface P2PMessageView extends ToastView {
    void showRoomInfo(RoomInfo roomInfo);

    void showUserInfo(UserInfo userInfo);

    void showRelationship(Relationship relationship);

    void showError(String error);
}
