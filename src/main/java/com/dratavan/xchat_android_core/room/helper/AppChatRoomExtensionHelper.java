/*
 * Static helpers that read the user data that chat room extension maps keep as a JSON string under
 * the "userInfo" key. getAvatar, getGender and getNick all go through getValue, which parses that
 * JSON again on every call. convertToMap flattens the same JSON into a string map, and
 * setExtension copies a notice's entries into a string extension map.
 */
package com.dratavan.xchat_android_core.room.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evveza.im.business.chatroom.entity.ChatRoomInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class AppChatRoomExtensionHelper {

    /**
     * Returns null when the map is null or has no non-empty "userInfo". Otherwise it keeps
     * top-level string values and lifts the string values of any nested map one level up. A nested
     * key can overwrite a top-level key of the same name, depending on iteration order.
     */
    public static Map<String, String> convertToMap(Map<String, String> extension) {
        if (extension == null) {
            return null;
        }
        String map = extension.get("userInfo");
        if (TextUtils.isEmpty(map)) {
            return null;
        }
        // Example: {"nick":"a","ext":{"gender":"1"},"level":3} gives {nick=a, gender=1}. The
        // numeric "level" is dropped because only String values are copied.
        Map<String, Object> rawMap = JSON.parseObject(map, Map.class);
        Map<String, String> result = new HashMap<>();
        for (Object obj : rawMap.keySet()) {
            if (obj instanceof String) {
                String key = (String)obj;
                Object value = rawMap.get(key);
                if (value instanceof String) {
                    result.put(key, (String)value);
                } else if (value instanceof Map) {
                    Map<String, Object> mapValue = (Map<String, Object>)value;
                    for (Object nestedObj : mapValue.keySet()) {
                        if (nestedObj instanceof String) {
                            String nestedKey = (String) nestedObj;
                            Object nestedValue = mapValue.get(nestedKey);
                            if (nestedValue instanceof String) {
                                result.put(nestedKey, (String) nestedValue);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    public static String getAvatar(Map<String, String> map) {
        return getValue(map, "avatar");
    }

    /**
     * roomInfo.getRemoteExt() must be non-null, because the HashMap copy constructor throws on
     * null. Changes made here go to the copy, not to roomInfo's map.
     */
    public static Map<String, String> getExtension(ChatRoomInfo roomInfo) {
        Map<String, String> map = new HashMap<>(roomInfo.getRemoteExt());
        for (String key : map.keySet()) {
            String value = map.get(key);
        }
        String noticeTime = map.get("noticeTime");
        if (!TextUtils.isEmpty(noticeTime)) {
            // A non-empty noticeTime is replaced by the string form of DateUtils.parseTime's
            // result.
            map.put("noticeTime", String.valueOf(DateUtils.parseTime(noticeTime)));
        }
        return map;
    }

    public static String getGender(Map<String, String> map) {
        return getValue(map, "gender");
    }

    public static String getNick(Map<String, String> map) {
        return getValue(map, "nick");
    }

    /**
     * Returns null for a null map or an empty "userInfo". Otherwise fastjson binds the JSON to
     * UserInfo.
     */
    public static UserInfo getUserInfo(Map<String, String> extension) {
        if (extension == null) {
            return null;
        }
        String info = extension.get("userInfo");
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        return JSON.parseObject(info, UserInfo.class);
    }

    /**
     * A null map gives null. "userInfo" JSON that parses to null gives "". A key missing from the
     * JSON gives null.
     */
    public static String getValue(Map<String, String> extension, String key) {
        if (extension == null) {
            return null;
        }
        String extensionStr = extension.get("userInfo");
        JSONObject json = JSON.parseObject(extensionStr);
        if (json == null) {
            return "";
        }
        return json.getString(key);
    }


    /**
     * Top-level strings are copied as they are. Each nested map entry goes through String.valueOf,
     * so numbers become text and null becomes "null". Other value types are skipped.
     */
    public static void setExtension(Map<String, Object> noticeExtension, Map<String, String> extension) {
        if (extension == null) {
            extension = new HashMap<>();
        }
        if (noticeExtension == null) {
            noticeExtension = new HashMap<>();
        }
        for (String key : noticeExtension.keySet()) {
            Object object = noticeExtension.get(key);
            if (object instanceof String) {
                extension.put(key, String.valueOf(object));
            } else if (object instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) object;
                for (String nestedKey : map.keySet()) {
                    extension.put(nestedKey, String.valueOf(map.get(nestedKey)));
                }
            }
        }
    }

}
