/*
 * Declares callbacks only and holds no logic; members arrive as ChatRoomMember entries.
 */
package roomview;

import com.evveza.im.business.chatroom.entity.ChatRoomMember;

import java.util.List;

import mvp.ToastView;

/**
 * The view of RoomBlackPresenter: the room's blacklist (RoomBlackListActivity).
 */
public interface RoomBlackListView extends ToastView {

    void onBlackListLoaded(List<ChatRoomMember> members);

    void onBlackListEmpty();

    /**
     * The member is passed whether or not its removal succeeded; success tells which.
     */
    void onBlackRemoved(ChatRoomMember member, boolean success);

    void onRequestFailed(int code, String msg, boolean top);
}
