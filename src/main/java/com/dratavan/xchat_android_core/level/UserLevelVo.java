package com.dratavan.xchat_android_core.level;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/**
 * Server data: user level vo.
 */
@Data
public class UserLevelVo implements Serializable {
    private int experLevelSeq;
    private int charmLevelSeq;
    private String experPic;
    private String charmPic;
    private String charmUrl;
    private String experUrl;

    /**
     * Puts the level pictures and links into the given map (a new one when null), under their
     * field names, as a chat-room member's extension carries them.
     */
    public Map<String, Object> toMap(Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("experPic", experPic);
        map.put("charmPic", charmPic);
        map.put("experUrl", experUrl);
        map.put("charmUrl", charmUrl);
        return map;
    }
}
