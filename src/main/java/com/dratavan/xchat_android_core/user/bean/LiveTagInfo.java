package com.dratavan.xchat_android_core.user.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * The host's skill tag in their room ranking.
 */
@Data
public class LiveTagInfo implements Serializable {
    /** Whether the host carries the live tag, and the picture of their skill tag. */
    private boolean liveTag;
    private String skillTag;

    /** One skill: its picture, and hasUse 1 when the host uses it. */
    @Data
    public static class LiveSkillVoListBean implements Serializable {
        private String skillPicture;
        private int hasUse;
    }
}
