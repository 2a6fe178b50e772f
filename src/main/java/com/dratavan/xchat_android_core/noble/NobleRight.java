package com.dratavan.xchat_android_core.noble;

import java.io.Serializable;

import lombok.Data;

/**
 * A noble level's rights, as the server lists them: which decorations and notices it may use.
 */
@Data
public class NobleRight implements Serializable {
    private int id;
    private String name;
    private boolean prevent;
    private boolean userMedal;
    private boolean roomMedal;
    private boolean screenMedal;
    private boolean micDecorate;
    private boolean enterNotice;
    private boolean chatBubble;
    private boolean micHalo;
    private boolean openEffect;
}
