package com.dratavan.xchat_android_core.user.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * One photo of a user's album.
 */
@Data
public class UserPhoto implements Serializable {
    private long pid;
    private String photoUrl;
    private boolean blur;
    /** The photo wall shows its delete mark (the wall's delete mode). */
    private boolean showDelete;
}
