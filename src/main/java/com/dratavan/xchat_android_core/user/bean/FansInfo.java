/*
 * Holds one fan entry for a user list, with Lombok @Data generating accessors, equals, hashCode
 * and toString. Getters are written by hand only where a display value is derived: getNick prefers
 * the remark, and the gender, official, VIP and noble checks read gender, defUser, vip and
 * nobleId.
 */
package com.dratavan.xchat_android_core.user.bean;

import android.text.TextUtils;

import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.noble.NobleInfo;

import java.io.Serializable;

import lombok.Data;

@Data
public class FansInfo implements Serializable {
    private long uid;
    private boolean valid;
    private String avatar;
    private String nick;
    private String userRemark;
    private NobleInfo nobleUsers;
    private UserLevelVo userLevelVo;
    private boolean newUser;
    private int gender;
    private String userDesc;
    private int defUser;
    private int vip;
    private boolean status;
    private String nobleIcon;

    public int getNobleId() {
        return nobleId;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }

    private int nobleId;

    public String getNick() {
        // A non-empty remark replaces the nickname; a null or empty remark falls back to nick.
        if(!TextUtils.isEmpty(userRemark)){
            return userRemark;
        }
        return nick;
    }

    public int getGenderIcon(){
        // Gender 1 gives the male icon, 2 the female icon, and any other value, including the
        // default 0, the unknown icon.
        return getGender() == 1 ? R.drawable.ic_male : getGender() == 2 ? R.drawable.ic_female : R.drawable.ic_gender_unknow;
    }

    public boolean isMale(){
        return getGender() == 1;
    }

    public boolean isOfficial(){
        return getDefUser() == 2;
    }

    public boolean isVip(){
        return getVip() > 0;
    }

    public boolean isEarlLevel() {
        // True for nobleId 4 and above, so the unset default 0 gives false.
        return nobleId >= 4;
    }

}
