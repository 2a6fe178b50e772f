/*
 * Holds one audio work's author, media, counters, flags and download fields for lists and
 * playback. Most fields have a getter and a setter; live and point have no setter and are filled
 * only by parseInfo. parseInfo copies every JSON key it knows over the current values and leaves a
 * field untouched when its key is absent, so it can refresh an existing instance. select and
 * tagInfoList are never parsed, so a refresh keeps the selection and the tags. Two getters format
 * values through helpers in other packages.
 */
package com.solnobex.android.asmr.bean;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One audio work (opus) as the API lists it and the player plays it: the same fields as the
 * cached row (AudioProductionBean), plus the flags the lists show.
 */
public class MediaInfo implements Serializable {
    private long mediaId; // 作品ID
    private String title;
    private String name; // 作者昵称
    private long uid; // 作者uid
    private String head; // 作者头像
    private String avatar;
    private int vip;
    private String cover;
    private int seconds; // 时长
    private String audioUrl; // 播放地址
    private String sourceUrl;
    private String localUri; // 下载后的本地文件
    private int playCount;
    private int likeCount;
    /**
     * Kept apart from likeCount: each has its own accessors and its own JSON key, and nothing here
     * keeps the two equal.
     */
    private int likesNum;
    private boolean like;
    private int collectCount;
    /**
     * Read through both getIsCollect and isCollected, which return the same value, and written
     * only by setIsCollect and parseInfo.
     */
    private boolean isCollect;
    private int cmtCount;
    private int shareCount;
    private int label;
    private String tags;
    private String tagName;
    private int tagId;
    private String time;
    private boolean todayUpdate;
    /**
     * Has no setter; only parseInfo changes it, from the "live" key.
     */
    private boolean live; // the author is live in a room
    /**
     * Has no getter or setter: only parseInfo sets it and only getFormatPointCount reads it, so a
     * bean built in code keeps 0.0 here.
     */
    private double point; // a video's score
    private long mediaLength; // 文件大小
    private long loadLength; // 已下载大小
    private int mediaState; // 下载状态
    private String taskId; // 下载任务id
    private boolean select; // 编辑列表中是否选中
    /**
     * Starts as an empty list, so getTagInfoList is non-null until setTagInfoList stores null;
     * parseInfo leaves it alone.
     */
    private List<TagInfo> tagInfoList = new ArrayList<>();

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikesNum() {
        return likesNum;
    }

    public void setLikesNum(int likesNum) {
        this.likesNum = likesNum;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public boolean getIsCollect() {
        return isCollect;
    }

    public boolean isCollected() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public int getCmtCount() {
        return cmtCount;
    }

    public void setCmtCount(int cmtCount) {
        this.cmtCount = cmtCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isTodayUpdate() {
        return todayUpdate;
    }

    public void setTodayUpdate(boolean todayUpdate) {
        this.todayUpdate = todayUpdate;
    }

    public boolean isLive() {
        return live;
    }

    /**
     * Gives the text form of playCount from CountFormatter; getPlayCount still returns the raw
     * number.
     */
    public String getFormatPlayCount() {
        return app.format.CountFormatter.formatCount(playCount);
    }

    /**
     * Formats point through HomeVideoKt.formatPoint; if no "point" key was parsed, the input is
     * 0.0.
     */
    public String getFormatPointCount() {
        return com.dratavan.xchat_android_core.home.bean.HomeVideoKt.formatPoint(point);
    }

    public long getMediaLength() {
        return mediaLength;
    }

    public void setMediaLength(long mediaLength) {
        this.mediaLength = mediaLength;
    }

    public long getLoadLength() {
        return loadLength;
    }

    public void setLoadLength(long loadLength) {
        this.loadLength = loadLength;
    }

    public int getMediaState() {
        return mediaState;
    }

    public void setMediaState(int mediaState) {
        this.mediaState = mediaState;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Returns the held list itself, so adding to it changes this bean.
     */
    public List<TagInfo> getTagInfoList() {
        return tagInfoList;
    }

    public void setTagInfoList(List<TagInfo> tagInfoList) {
        this.tagInfoList = tagInfoList;
    }

    /** Reads the fields from the API's JSON object of one audio; absent keys keep their value. */
    public void parseInfo(JSONObject obj) {
        // Each opt call passes the field's current value as its fallback. A missing key keeps the
        // field, a numeric string such as "12" is converted, and a value that cannot be converted
        // also keeps the field. For example, parsing {"title":"A"} into a filled bean changes only
        // title.
        mediaId = obj.optLong("mediaId", mediaId);
        // For string keys an explicit JSON null does not count as absent: it yields the text
        // "null" rather than the fallback.
        title = obj.optString("title", title);
        name = obj.optString("name", name);
        uid = obj.optLong("uid", uid);
        head = obj.optString("head", head);
        avatar = obj.optString("avatar", avatar);
        vip = obj.optInt("vip", vip);
        cover = obj.optString("cover", cover);
        seconds = obj.optInt("seconds", seconds);
        audioUrl = obj.optString("audioUrl", audioUrl);
        sourceUrl = obj.optString("sourceUrl", sourceUrl);
        localUri = obj.optString("localUri", localUri);
        playCount = obj.optInt("playCount", playCount);
        likeCount = obj.optInt("likeCount", likeCount);
        likesNum = obj.optInt("likesNum", likesNum);
        // optBoolean accepts JSON true or false and also the strings "true" or "false" in any
        // case; anything else keeps the field.
        like = obj.optBoolean("like", like);
        collectCount = obj.optInt("collectCount", collectCount);
        isCollect = obj.optBoolean("isCollect", isCollect);
        cmtCount = obj.optInt("cmtCount", cmtCount);
        shareCount = obj.optInt("shareCount", shareCount);
        label = obj.optInt("label", label);
        tags = obj.optString("tags", tags);
        tagName = obj.optString("tagName", tagName);
        tagId = obj.optInt("tagId", tagId);
        time = obj.optString("time", time);
        todayUpdate = obj.optBoolean("todayUpdate", todayUpdate);
        live = obj.optBoolean("live", live);
        point = obj.optDouble("point", point);
        mediaLength = obj.optLong("mediaLength", mediaLength);
        loadLength = obj.optLong("loadLength", loadLength);
        mediaState = obj.optInt("mediaState", mediaState);
        taskId = obj.optString("taskId", taskId);
    }
}
