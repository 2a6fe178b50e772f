/*
 * Immutable like-response event in one of two shapes. The (liked, uid) constructor makes a result
 * event with null text. The text constructor makes a text event whose liked stays false and uid
 * zero.
 */
package app.likeevent;

/**
 * 点赞响应事件
 */
public class LikeResultEvent {
    private boolean textEvent;

    private boolean liked;
    private String text;
    private long uid;

    public LikeResultEvent(boolean liked, long uid) {
        this.liked = liked;
        this.textEvent = false;
        this.uid = uid;
    }

    public LikeResultEvent(String text) {
        this.textEvent = true;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public long getUid() {
        return uid;
    }

    public boolean isTextEvent() {
        return textEvent;
    }

    public boolean isLiked() {
        return liked;
    }
}
