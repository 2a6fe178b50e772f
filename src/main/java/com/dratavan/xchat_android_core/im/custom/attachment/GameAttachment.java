/*
 * Wraps one GameAttachInfo and converts it with Gson in both directions. packData turns it into a
 * Gson string and reparses that as a fastjson JSONObject. parseData turns the received JSONObject
 * back into a string for Gson to map, so field mapping follows Gson's naming on both sides.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.room.game.GameAttachInfo;

public class GameAttachment extends CustomAttachment {
    private GameAttachInfo gameInfo;
    public GameAttachment(int main, int sub) {
        super(main, sub);
    }

    public GameAttachInfo getGameInfo() {
        return gameInfo;
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(new Gson().toJson(gameInfo));
    }

    @Override
    protected void parseData(JSONObject data) {
        // Base parsing runs before the payload replaces gameInfo.
        super.parseData(data);
        gameInfo = new Gson().fromJson(data.toJSONString(), GameAttachInfo.class);

    }

    public void setGameInfo(GameAttachInfo gameInfo) {
        this.gameInfo = gameInfo;
    }


    @Override
    public String toString() {
        return "GameAttachment{" +
                "gameInfo=" + gameInfo +
                '}';
    }
}
