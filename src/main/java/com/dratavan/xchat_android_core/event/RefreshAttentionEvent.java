package com.dratavan.xchat_android_core.event;

/**
 * EventBus event: the follow state between the user and a chat partner changed: whether the user
 * follows them (like) and whether they follow the user (liked).
 */
public class RefreshAttentionEvent {
    private final boolean like;
    private final boolean liked;

    public RefreshAttentionEvent(boolean like, boolean liked) {
        this.like = like;
        this.liked = liked;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isLiked() {
        return liked;
    }
}
