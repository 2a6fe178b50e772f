/*
 * Carries a noble-related custom IM message. parseData copies each known key from the incoming
 * JSON into the public fields. It decodes the nested nobleInfo object with a Gson instance that
 * turns booleans and numeric strings into ints. It then republishes the fields as a NobleProtocol
 * event on the event bus. packData goes the other way but writes only nobleInfo, nick and uid. The
 * fields are the state shared by parsing and the event, so the event reflects whatever values they
 * hold after a parse.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dratavan.xchat_android_core.bean.BaseProtocol;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.noble.NobleProtocol;

import eventbus.EventBusHelper;

import java.io.IOException;

import logging.LogUtil2;

public class NobleAttachment extends CustomAttachment {
    public int type;
    public String avatar;
    public String nick;
    public String msg;
    public long uid;
    public NobleInfo nobleInfo;
    /**
     * Copy of the second constructor argument; parseData passes the inherited second, not this
     * field, to the event.
     */
    public int mSecond;

    // Reads booleans, numbers and numeric strings as Integer values
    private static final TypeAdapter<Integer> intAsBooleanAdapter = new TypeAdapter<Integer>() {

        // Maps each token kind to an int: true becomes 1 and false 0, a number is read with
        // nextInt, and a string such as "7" becomes 7. A non-integer string makes parseInt throw
        // NumberFormatException, and objects or arrays throw IllegalStateException.
        @Override
        public Integer read(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            switch (peek) {
                case BOOLEAN:
                    return in.nextBoolean() ? 1 : 0;
                case NULL:
                    // The null token must be consumed before returning, or the reader stays on it.
                    in.nextNull();
                    return null;
                case NUMBER:
                    return in.nextInt();
                case STRING:
                    return Integer.parseInt(in.nextString());
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }

        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            // Writes values as plain numbers, so a boolean read in is written back as 1 or 0.
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }
    };

    public NobleAttachment(int first, int second) {
        super(first, second);
        mSecond = second;
    }


    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        // msg, avatar and type are not packed, so a pack-then-parse round trip leaves them at
        // their defaults.
        jsonObject.put("nobleInfo", nobleInfo);
        jsonObject.put("nick", nick);
        jsonObject.put("uid", uid);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // A null data skips both the parsing and the event post.
        if (null != data) {
            LogUtil2.e("收到贵族相关信息:%s", data.toJSONString());
            // Each field is set only when its key is present, so an absent key keeps the default
            // or a value from an earlier parse.
            if (data.containsKey("msg")) {
                msg = data.getString("msg");
            }
            if (data.containsKey("nick")) {
                nick = data.getString("nick");
            }
            if (data.containsKey("uid")) {
                // getLongValue and getIntValue give 0 when the key maps to null.
                uid = data.getLongValue("uid");
            }
            if (data.containsKey("avatar")) {
                avatar = data.getString("avatar");
            }
            if (data.containsKey("type")) {
                type = data.getIntValue("type");
            }
            if (data.containsKey("nobleInfo")) {
                JSON json = data.getJSONObject("nobleInfo");
                // A JSON null under nobleInfo gives a null here, and nobleInfo then keeps its
                // previous value.
                if (null != json) {
                    // The adapter is registered for both boxed and primitive int, so every int
                    // field of NobleInfo accepts boolean or string values.
                    nobleInfo = new GsonBuilder()
                            .registerTypeAdapter(Integer.class, intAsBooleanAdapter)
                            .registerTypeAdapter(int.class, intAsBooleanAdapter)
                            .create().fromJson(json.toJSONString(), NobleInfo.class);
                }
            }
            // Posted after every non-null parse with the inherited first and second plus the
            // fields just set; msg is not copied into the event.
            BaseProtocol<NobleProtocol.DataBean> bean = new NobleProtocol();
            bean.setFirst(first);
            bean.setSecond(second);
            NobleProtocol.DataBean dataBean = new NobleProtocol.DataBean();
            dataBean.setType(type);
            dataBean.setAvatar(avatar);
            dataBean.setNick(nick);
            dataBean.setUid(uid);
            dataBean.setNobleInfo(nobleInfo);
            bean.setData(dataBean);
            EventBusHelper.post(bean);
        }

    }
}
