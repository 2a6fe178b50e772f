/*
 * Describes one recommended user card, combining profile, distance, level, noble, skill tag and
 * room data, with Lombok @Data accessors. The STATUS constants name the codes held in status, and
 * getGenderIcon turns gender into a drawable id.
 */
package com.dratavan.xchat_android_core.user.bean;

import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.noble.NobleInfo;

import java.io.Serializable;

import lombok.Data;

@Data
public class RecommendationUserInfo implements Serializable {
    /**
     * These fields are static, so Java serialization never writes them. Values 0 to 3 match the
     * codes listed beside the status field.
     */
    public static final transient int STATUS_NORMAL = 0;
    public static final transient int STATUS_KTV = 1;
    public static final transient int STATUS_GAME = 2;
    public static final transient int STATUS_ROOM = 3;
    /**
     * -1 lies outside the 0 to 3 user codes, so it cannot clash with a real user status.
     */
    public static final transient int STATUS_RECOMMEND_ROOM = -1;

    private int uid;//	用户UID
    private int gender;//	性别	1=男 2=女 其他=未知
    private String nick;//	昵称
    private String avatar;//	头像
    /**
     * Boxed, so unlike the primitive fields it can hold null; distanceStr carries the separate
     * display text.
     */
    private Double distance;//	距离
    private String distanceStr;//	距离文字
    private boolean recommendRoom;//	是否上过房间推荐
    private boolean liveTag;//	是否标记为实时动态
    private UserLevelVo userLevelVo;//	用户等级信息
    private NobleInfo nobleUsers;//	贵族信息
    private int status;//	用户状态，0：普通，1：唱歌中，2：游戏中，3：开房中
    private String description;//	描述
    private HomeRoom roomVo;//	房间信息
    private String skillTag;//	绑定的技能标签
    private long onlineNum;//	在线用户数量
    private int userType;//	用户类型

    public int getGenderIcon(){
        // Same mapping as FansInfo: 1 male, 2 female, anything else unknown.
        return getGender() == 1 ? R.drawable.ic_male : getGender() == 2 ? R.drawable.ic_female : R.drawable.ic_gender_unknow;
    }

}
