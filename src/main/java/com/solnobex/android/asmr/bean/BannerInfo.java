/*
 * Banner data filled from a JSON object by parseInfo and read through getters. Missing keys fall
 * back to empty strings or 0. Two getters do more than read their own field: getJumpUrl returns
 * targetValue, and getStayTime replaces values below 1 with 5.
 */
package com.solnobex.android.asmr.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <p> Banner entity </p>
 *
 */

public class BannerInfo implements Serializable {

    private String title;
    private String imgUrl;
    private String describe;
    private String url;
    private String shareCode;
    private String targetTitle;
    private int target;

    /*
    Jump page URL
     */
    private String jumpUrl;

    /*
     Trigger event ID
     */
    private long targetId;

    /*
     Jump page parameters
      */
    private String targetValue;

    /**
     * Not read by parseInfo; it changes only through setStayTime, so a parsed banner keeps 0 and
     * getStayTime reports 5.
     */
    private int stayTime;

    public String getDescribe() {
        return describe;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Reads targetValue, so a value passed to setJumpUrl does not appear here.
     */
    public String getJumpUrl() {
        return targetValue;
    }

    public String getShareCode() {
        return shareCode;
    }

    /**
     * Anything below 1 becomes 5. Example: 0 or -3 give 5, and 8 gives 8.
     */
    public int getStayTime(){
      return stayTime<1?5:stayTime;
    }

    public int getTarget() {
        return target;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Overwrites every field except stayTime. A missing key gets the fallback given and throws
     * nothing.
     */
    public void parseInfo(JSONObject bannerObj){
        imgUrl = bannerObj.optString("imgUrl","");
        title = bannerObj.optString("title","");
        targetTitle = bannerObj.optString("targetTitle","");
        url = bannerObj.optString("url","");
        target = bannerObj.optInt("target",0);
        targetId = bannerObj.optLong("targetId",0L);
        shareCode = bannerObj.optString("shareCode","");
        describe = bannerObj.optString("describe","");
        // jumpUrl and targetValue both come from the "targetValue" key but with different
        // fallbacks. A banner without that key gets jumpUrl "" while targetValue, and so
        // getJumpUrl, returns "0".
        jumpUrl = bannerObj.optString("targetValue","");
        targetValue = bannerObj.optString("targetValue","0");
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setStayTime(int stayTime) { this.stayTime = stayTime; }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
