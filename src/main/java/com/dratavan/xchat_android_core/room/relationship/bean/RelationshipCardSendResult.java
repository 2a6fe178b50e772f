/*
 * A serializable data holder for the outcome of a relationship card request, with status codes and
 * gift details. Lombok generates the accessors, but the hand-written getters replace three of them
 * with fallbacks: nick falls back to sendNick, descV2 to desc, and giftDesc to a localized default
 * text. The two static helpers convert between this object and a Map through JSON, so map keys
 * must match the field names.
 */
package com.dratavan.xchat_android_core.room.relationship.bean;

import android.text.TextUtils;

import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.R;

import java.io.Serializable;
import java.util.Map;

import json.JsonParser2;
import lombok.Data;

@Data
public class RelationshipCardSendResult implements Serializable {
    public static final int STATUS_NORMAL = 0;// 没有同意
    public static final int STATUS_ACCEPTED = 1;// 接受了
    public static final int STATUS_REFUSED = 2;// 拒绝了
    public static final int STATUS_OUT_DATE = 3;// 过期了


    private boolean code;
    private String desc;
    private String descV2;
    private boolean renewal;
    private int courtshipId;
    private String nick;
    private String sendNick;
    private int relationType;
    private int status;
    private String giftImage;
    private String giftName;
    private String giftNameTw;
    private String giftNameEn;
    private String giftDesc;
    private String giftNum;

    /**
     * Only null triggers the sendNick fallback, so an empty nick is returned as it is, unlike the
     * empty-string checks in the getters below.
     */
    public String getNick() {
        return nick == null ? sendNick : nick;
    }

    /**
     * A null or empty descV2 falls back to desc, so callers can read getDescV2() whether or not
     * the newer field was sent.
     */
    public String getDescV2() {
        if (TextUtils.isEmpty(descV2)) {
            return desc;
        }
        return descV2;
    }

    public String getGiftDesc() {
        if (TextUtils.isEmpty(giftDesc)) {
            // The default text is read through AppContextHolder, so a context must be set there
            // before this getter runs.
            return AppContextHolder.getContext().getString(R.string.md5_eb31c051384a84b420090e060956d9d0);
        }
        return giftDesc;
    }

    public static RelationshipCardSendResult convertMapToObject(Map<String, Object> data) {
        // The map is serialized to JSON and parsed back into this class. Entries whose keys match
        // no field are not mapped to any field.
        return JsonParser2.fromJson(JsonParser2.toJson(data), RelationshipCardSendResult.class);
    }

    public static Map<String, Object> convertToMap(RelationshipCardSendResult object) {
        return JsonParser2.toMap(object);
    }

}
