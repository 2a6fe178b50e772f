/*
 * Like-state event with public mutable liked and uid fields, and value equality over liked, uid
 * and like.
 */
package app.likeevent;

/**
 * 点赞状态事件
 */
public class LikedEvent {

    public boolean liked;

    public long uid;

    private boolean like;

    public LikedEvent(boolean liked, long uid) {
        this.liked = liked;
        this.uid = uid;
    }

    /**
     * A subclass that overrides this to demand its own type makes equals return false against a
     * plain LikedEvent in both directions, which keeps equality symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof LikedEvent;
    }

    public long getUid() {
        return uid;
    }

    public boolean isLike() {
        return like;
    }

    public boolean isLiked() {
        return liked;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LikedEvent)) {
            return false;
        }
        LikedEvent other = (LikedEvent) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (isLiked() != other.isLiked()) {
            return false;
        }
        if (getUid() != other.getUid()) {
            return false;
        }
        return isLike() == other.isLike();
    }

    @Override
    public int hashCode() {
        // Worked example: liked true, uid 5, like false gives 79+59=138, then 138*59+5=8147, then
        // 8147*59+97=480770. Changing liked or uid after the event is hashed changes this value.
        int result = (isLiked() ? 79 : 97) + 59;
        long uidValue = getUid();
        return (result * 59 + (int) (uidValue ^ uidValue >>> 32)) * 59 + (!isLike() ? 97 : 79);
    }

    @Override
    public String toString() {
        return "IsLikedEvent(isLiked=" + isLiked() + ", uid=" + getUid() + ", isLike=" + isLike() + ")";
    }
}
