/*
 * Declares callbacks only and holds no logic; admins arrive as ChatRoomMember entries.
 */
package roomview;

import com.evveza.im.business.chatroom.entity.ChatRoomMember;

import java.util.List;

import mvp.ToastView;

/**
 * The view of RoomManagerPresenter: the room's administrators (RoomManagerListActivity).
 */
public interface RoomManagerListView extends ToastView {

    void onManagerListLoaded(List<ChatRoomMember> members);

    /**
     * Carries no detail, unlike onManagerError's code and message.
     */
    void onNetworkError();

    void onManagerError(int code, String message);

    /**
     * The removed admin comes as a room id and account, not a ChatRoomMember.
     */
    void onManagerRemoved(String roomId, String account, String messageId);
}
