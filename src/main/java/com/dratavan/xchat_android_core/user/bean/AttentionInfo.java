/*
 * Holds one user entry from the following list, with Lombok's @Data supplying accessors for any
 * field without a hand-written one. The custom methods turn the raw codes into display answers: a
 * gender icon, official, VIP and noble-level flags, and the shown nickname.
 */
package com.dratavan.xchat_android_core.user.bean;

import android.text.TextUtils;

import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

import java.util.List;

import lombok.Data;

@Data
public class AttentionInfo {
    public String nick;
    private String userRemark;
    public long fansNum;
    public long uid;
    public String avatar;
    public boolean valid;
    private int operatorStatus;
    private int type;
    private String title;
    private RoomInfo userInRoom;
    public List<Long> uidList;
    public NobleInfo nobleUsers;
    public UserLevelVo userLevelVo;
    public boolean newUser;
    private int gender;
    private String userDesc;
    private int defUser;

    public int getGenderIcon() {
        // Gender 1 maps to the male icon, 2 to female, and any other value, including the default
        // 0, to the unknown icon.
        if (gender == 1) {
            return R.drawable.ic_male;
        } else if (gender == 2) {
            return R.drawable.ic_female;
        } else {
            return R.drawable.ic_gender_unknow;
        }
    }

    public boolean isOfficial() {
        // defUser 2 marks an official account; for example, 1 returns false.
        return getDefUser() == 2;
    }

    public boolean isMale() {
        return gender == 1;
    }

    public String getNick() {
        // A non-empty remark replaces the nickname, so getter-based callers never see nick while a
        // remark is set.
        if (!TextUtils.isEmpty(userRemark)) {
            return userRemark;
        } else {
            return nick;
        }
    }

    private int vip;
    public String experUrl;
    public String charmUrl;
    private int nobleId;
    private String nobleIcon;

    public boolean isVip() {
        return vip > 0;
    }

    public boolean isEarlLevel() {
        // nobleId 4 or above counts, so 4 returns true and 3 returns false.
        return nobleId >= 4;
    }

}
