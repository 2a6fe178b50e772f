/*
 * Wraps a MomentListResult from the moments package. It writes with fastjson and reads with Gson,
 * so both libraries must agree on the result's field names. The constructor taking a result fixes
 * the type pair at 82/821, while the other lets the caller choose.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.bralavan.melrevik.core.moments.bean.MomentListResult;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;

public class LocationCardCustomAttachment extends CustomAttachment {

    private MomentListResult result;

    public LocationCardCustomAttachment(int main, int sub) {
        super(main, sub);
    }

    public MomentListResult getResult() {
        return result;
    }

    @Override
    protected JSONObject packData() {
        com.alibaba.fastjson.JSONObject jsonObject =
                com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(result));

        return jsonObject;
    }

    @Override
    protected void parseData(com.alibaba.fastjson.JSONObject data) {
        // Base parsing runs first; the payload then replaces result with a freshly mapped object.
        super.parseData(data);
        result = new Gson().fromJson(data.toJSONString(), MomentListResult.class);

    }

    public LocationCardCustomAttachment(MomentListResult result) {
        super(82, 821);
        this.result = result;
    }


}
