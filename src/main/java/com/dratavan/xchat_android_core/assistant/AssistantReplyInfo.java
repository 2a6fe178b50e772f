/*
 * Serializable data holder for an assistant reply, made of a title, reply text, an int type and a
 * string-to-string content map. Lombok @Data generates its accessors, equals, hashCode and
 * toString. Type codes and key strings are declared as constants beside the fields.
 */
package com.dratavan.xchat_android_core.assistant;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

@Data
public class AssistantReplyInfo implements Serializable {

    /**
     * The type codes are declared out of numeric order: FEEDBACK is 1, REPORT is 2 and COMPLAINT
     * is 3.
     */
    public static final int TYPE_FEEDBACK  = 1;
    public static final int TYPE_COMPLAINT = 3;
    public static final int TYPE_REPORT    = 2;
    public static final String KEY_FEEDBACK    = "feedback";
    public static final String KEY_RES_TITLE   = "resTitle";
    public static final String KEY_REASON      = "reason";
    public static final String KEY_USER_ID     = "erbanNo";
    public static final String KEY_ANCHOR_NICK = "anchorNick";
    public static final String KEY_USER_NICK   = "nick";

    private String title;

    private String reply;

    private int type;

    private Map<String, String> content;
}
