/*
 * AppChatRoomMember.getAppMemberType returns UNKNOWN for a null member; getValue and value give
 * the same number.
 */
package com.dratavan.xchat_android_core.room.bean;

/**
 * 聊天室成员在房间里的身份；value 是服务端和消息里用的编号
 */
public enum AppMemberType {
    UNKNOWN(-2), ROBOT(-1), NORMAL(0), OWNER(1), MANGER(2), SUPER_ADMIN(3);

    public final int value;

    AppMemberType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
