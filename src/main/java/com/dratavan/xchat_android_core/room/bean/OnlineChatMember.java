/*
 * One row of the online list as a BaseRecyclerViewAdapter multi-item: itemType selects the row's
 * view type and spanSize its width. The id, enter time, robot and official checks all read the
 * wrapped ChatRoomMember and give 0 or false when it is null. coverToOnlineChatMember builds
 * full-width rows of type 4 and leaves the on-mic, admin and owner flags false for the caller to
 * set.
 */
package com.dratavan.xchat_android_core.room.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线成员列表的一项：聊天室成员，以及他是否在麦上、是否管理员、是否房主
 */
public class OnlineChatMember implements MultiItemEntity {
    public ChatRoomMember chatRoomMember;
    public boolean isOnMic;
    public boolean isAdmin;
    public boolean isRoomOwer;
    private final int itemType;
    /** Columns the item takes in the online list's grid of four. */
    private final int spanSize;
    /**
     * getUserId doesn't read this field; it reads the wrapped member's long id.
     */
    public int uid;

    /**
     * Default row: no member, item type 0 and span 0.
     */
    public OnlineChatMember() {
        this(null, false, false, false, 0, 0);
    }

    public OnlineChatMember(ChatRoomMember chatRoomMember, boolean isOnMic, boolean isAdmin,
                            boolean isRoomOwer, int itemType, int spanSize) {
        this.chatRoomMember = chatRoomMember;
        this.isOnMic = isOnMic;
        this.isAdmin = isAdmin;
        this.isRoomOwer = isRoomOwer;
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    /**
     * One item per member, the first list before the second, each keeping its order.
     */
    public static List<OnlineChatMember> coverToOnlineChatMember(List<ChatRoomMember> firstMembers,
                                                                 List<ChatRoomMember> remainders) {
        List<OnlineChatMember> list = new ArrayList<>();
        if (firstMembers != null) {
            // A span of 4 fills the whole grid of four, so each member takes a line of its own.
            for (ChatRoomMember member : firstMembers) list.add(new OnlineChatMember(member, false, false, false, 4, 4));
        }
        if (remainders != null) {
            for (ChatRoomMember member : remainders) list.add(new OnlineChatMember(member, false, false, false, 4, 4));
        }
        return list;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public long getUserId() {
        return chatRoomMember == null ? 0 : chatRoomMember.getUserId();
    }

    public long getEnterTime() {
        return chatRoomMember == null ? 0 : chatRoomMember.getEnterTime();
    }

    public boolean isRobot() {
        // Robot and official both go through AppChatRoomMember's ordered rule, so a member
        // reported as robot is never also reported as official.
        return chatRoomMember != null && AppChatRoomMember.getAppMemberType(chatRoomMember) == AppMemberType.ROBOT;
    }

    public boolean isOfficial() {
        return chatRoomMember != null && AppChatRoomMember.getAppMemberType(chatRoomMember) == AppMemberType.SUPER_ADMIN;
    }

    public boolean isNobleHiddenEnterRoom() {
        return NobleUtil.isNobleHiddenEnterRoom(chatRoomMember);
    }
}
