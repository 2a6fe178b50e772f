/*
 * Describes one relationship with another user: their profile, relation type and level, intimacy,
 * and display assets such as avatars and head wear. Lombok @Data supplies the accessors.
 * relationType() maps the numeric type to a localized label from app resources, and
 * getGenderIcon() maps relationGender to a drawable resource id.
 */
package com.dratavan.xchat_android_core.room.relationship.bean;

import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.R;

import java.io.Serializable;

import lombok.Data;

@Data
public class Relationship implements Serializable {

    private int relationId;
    private long relationUid;
    private String relationAvatar;
    private String relationNick;
    private int relationGender;
    private long relationDays;
    private int relationType;       // 1 是情侣，2是猴基 3是闺蜜
    private int relationLevel;
    private String headwear;
    private int intimacy;
    private int diff;
    private String chatBackground;
    private boolean chatLimit;
    private String title;
    private String desc;
    private String leftAvatar;
    private String rightAvatar;
    private String leftHeadwear;
    private String rightHeadwear;

    /**
     * These are the values of relationType that relationType() handles. The student and teacher
     * values share one label there.
     */
    public static final int RELATIONSHIP_COUPLE = 1;
    public static final int RELATIONSHIP_BROMANCE = 2;
    public static final int RELATIONSHIP_BESTIE = 3;
    public static final int RELATIONSHIP_STUDENT = 5;
    public static final int RELATIONSHIP_TEACHER = 4;



    /**
     * Returns a label, not the int. Types 1, 2 and 3 each get their own string resource and 4 and
     * 5 share one. Any other value, such as 0, falls through the switch and returns the empty
     * string. Strings are resolved through the context returned by AppContextHolder.get().
     */
    public String relationType() {
        String type = "";
        switch (relationType) {
            case RELATIONSHIP_COUPLE:
                type = AppContextHolder.get().getString(R.string.md5_d15cf2d97b2f814c3d590e52e2f4afbb);
                break;
            case RELATIONSHIP_BROMANCE:
                type = AppContextHolder.get().getString(R.string.md5_66120cb6f7930180b99ac95f364da8b8);
                break;
            case RELATIONSHIP_BESTIE:
                type = AppContextHolder.get().getString(R.string.md5_690c5f3d7e2bbd954befe0f428fea662);
                break;
            case RELATIONSHIP_STUDENT:
            case RELATIONSHIP_TEACHER:
                type = AppContextHolder.get().getString(R.string.md5_126d317cc899d1bc0665f0666b8ed8ff);
                break;
        }
        return type;
    }

    /**
     * Starts from the unknown icon and replaces it only for 1 (male) or 2 (female). For example, a
     * relationGender of 0 or 3 keeps ic_gender_unknow.
     */
    public int getGenderIcon() {
        int genderIcon = R.drawable.ic_gender_unknow;
        if (relationGender == 1) {
            genderIcon = R.drawable.ic_male;
        } else if (relationGender == 2) {
            genderIcon = R.drawable.ic_female;
        }
        return genderIcon;
    }
}
