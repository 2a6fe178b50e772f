/*
 * Packs and unpacks a face message's sender uid and its list of FaceReceiveInfo entries with
 * fastjson, keeping the list under the key faceReceiveInfos.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.room.face.FaceReceiveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room face (emoji) message (type 9): the sender's uid and each face sent with its results.
 */
public class FaceAttachment extends CustomAttachment {
    private long uid;
    /**
     * Starts empty, so the getter returns an empty list before parseData runs or when the payload
     * has no faceReceiveInfos value.
     */
    private List<FaceReceiveInfo> faceReceiveInfos = new ArrayList<>();

    public FaceAttachment(int first, int second) {
        super(first, second);
    }

    public long getUid() {
        return uid;
    }

    public List<FaceReceiveInfo> getFaceReceiveInfos() {
        return faceReceiveInfos;
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("uid", uid);
        // Serializes the list to text and reparses it, so the payload holds a JSON array rather
        // than the Java list.
        object.put("faceReceiveInfos", JSON.parseArray(JSON.toJSONString(faceReceiveInfos)));
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing uid reads as 0.
        uid = data.getLongValue("uid");
        String infos = data.getString("faceReceiveInfos");
        if (infos != null) {
            faceReceiveInfos = JSON.parseArray(infos, FaceReceiveInfo.class);
        }
    }
}
