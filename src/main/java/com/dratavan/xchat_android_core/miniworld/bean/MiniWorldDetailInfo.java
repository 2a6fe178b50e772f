/*
 * Serializable detail record for a mini world. Lombok @Data generates getters, setters, equals,
 * hashCode and toString. It bundles world metadata, counts, nested member entries and a separate
 * entry for the current member.
 */
package com.dratavan.xchat_android_core.miniworld.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class MiniWorldDetailInfo implements Serializable {
    private long id;
    /**
     * 微世界创建者
     */
    private long ownerUid;
    /**
     * 微世界名称
     */
    private String name;

    private String icon;
    /**
     * 微世界描述
     */
    private String description;

    private String notice;

    private int seqNo;
    /**
     * 成员个数
     */
    private int memberNum;

    private List<MiniWorldDetailInfoWithMemberInfo> members;
    /**
     * 自己是否在微世界中
     */
    private boolean inWorld;

    private long noticeUpdateTime;

    private boolean agreeFlag;

    private long typeId;

    private String typeName;
    /**
     * 微世界禁言状态
     */
    private int muteFlag;

    private String tid;

    /**
     * A boxed Long, unlike the other ids, so it can hold null when no value is set.
     */
    private Long chatId;

    private long createTime;

    private MiniWorldDetailInfoWithCurrentMember currentMember;

    private int createGroupChatNum;
    private int onlineNum;

}
