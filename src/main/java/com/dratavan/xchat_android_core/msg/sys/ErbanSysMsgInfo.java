package com.dratavan.xchat_android_core.msg.sys;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * A system message's payload; its params carry the event's values (a family's familyId and
 * actionType, say).
 */
@Data
public class ErbanSysMsgInfo implements Serializable {
    private Map<String, String> params;
}
