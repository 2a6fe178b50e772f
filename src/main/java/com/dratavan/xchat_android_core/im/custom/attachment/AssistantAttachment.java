/*
 * Holds a message made of a title, text and a router type/value pair in public fields. These are
 * written to and read from a fastjson JSONObject under the keys "msg", "title", "routerType" and
 * "routerValue".
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

public class AssistantAttachment extends CustomAttachment {
    public String msg;
    public int routerType;
    public String routerValue;
    public String title;
    public int mSecond;

    public AssistantAttachment() {
        super(19, 191);

    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("routerType", routerType);
        object.put("msg", msg);
        object.put("routerValue", routerValue);
        object.put("title", title);
        return object;
    }

    @Override
    protected void parseData(final JSONObject data) {
        super.parseData(data);
        if (data != null) {
            if (data.containsKey("msg")) {
                msg = data.getString("msg");
            }
            if (data.containsKey("routerType")) {
                routerType = data.getInteger("routerType");
            }
            if (data.containsKey("routerValue")) {
                routerValue = data.getString("routerValue");
            }
            if (data.containsKey("title")) {
                title = data.getString("title");
            }
        }
    }
}
