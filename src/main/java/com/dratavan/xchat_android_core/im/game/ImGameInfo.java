/*
 * Holds one game invitation as plain fields with chainable setters. ImGameAttachment and
 * GameRespondAttachment write it to their payloads and read it back through JsonParser2.
 */
package com.dratavan.xchat_android_core.im.game;

import com.dratavan.xchat_android_core.room.game.GameInfo;

/**
 * A game invitation carried by ImGameAttachment and GameRespondAttachment. status: 1 invited,
 * 2 accepted, 3 cancelled; time is the invitation's validity in seconds from startTime.
 */
public class ImGameInfo {
    private String uuId;
    private long startUid;
    private String nick;
    private String gameUrl;
    private long startTime;
    private int time;
    /**
     * Compare this against 1, 2 or 3; the field is 0 until a value is set.
     */
    private int status;
    /**
     * Null until setGameInfo or parsing assigns it.
     */
    private GameInfo gameInfo;

    public String getUuId() {
        return uuId;
    }

    /**
     * Each setter returns this, so an invitation can be built in one chain, for example new
     * ImGameInfo().setUuId(id).setStatus(1).
     */
    public ImGameInfo setUuId(String uuId) {
        this.uuId = uuId;
        return this;
    }

    public long getStartUid() {
        return startUid;
    }

    public ImGameInfo setStartUid(long startUid) {
        this.startUid = startUid;
        return this;
    }

    public String getNick() {
        return nick;
    }

    public ImGameInfo setNick(String nick) {
        this.nick = nick;
        return this;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public ImGameInfo setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public ImGameInfo setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public int getTime() {
        return time;
    }

    public ImGameInfo setTime(int time) {
        this.time = time;
        return this;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returning this lets a status change be chained onto other setters before the info is packed
     * again.
     */
    public ImGameInfo setStatus(int status) {
        this.status = status;
        return this;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public ImGameInfo setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
        return this;
    }
}
