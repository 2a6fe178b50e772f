/*
 * Comment record filled from JSON by parseInfo and editable through setters. parseInfo maps
 * "content" to commentContent, "id" to commentId and "like" to likeCount. The flag isLike comes
 * from its own key.
 */
package com.solnobex.android.asmr.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <p> Comment Entity </p>
 *
 */

@Deprecated
public class CommentInfo implements Serializable {

    /*
    Comment content
     */
    private String commentContent;

    /*
    Comment ID
     */
    private long commentId;

    /*
    User Header
     */
    private String head;

    /*
     Whether likes or not
     */
    private int isLike;

    /*
      Like amount
     */
    private int likeCount;

    /*
      User Nickname
     */
    private String name;

    /*
     User ID
     */
    private long uid;

    public String getCommentContent() {
        return commentContent;
    }

    public long getCommentId() {
        return commentId;
    }

    public String getHead() {
        return head;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getName() {
        return name;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Missing keys or keys of the wrong type get the fallbacks and do not throw. A null argument
     * throws NullPointerException on the first line, which is caught, so the object keeps its
     * previous values.
     */
    public void parseInfo(JSONObject jsonObject) {
        try {
            commentContent = jsonObject.optString("content","");
            head = jsonObject.optString("head","");
            commentId = jsonObject.optLong("id",0L);
            // "isLike" is the flag and "like" is the count; swapping the keys would swap their
            // meanings.
            isLike = jsonObject.optInt("isLike",0);
            name = jsonObject.optString("name","");
            likeCount = jsonObject.optInt("like",0);
            uid = jsonObject.optLong("uid",0L);
        }catch (Exception e){
            // ignored
        }
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
