package event;

/**
 * EventBus event: the remark name given to a user (the nick shown for that uid).
 */
public class RemarkNickEvent {
    private final long uid;
    private final String nick;

    public RemarkNickEvent(long uid, String nick) {
        this.uid = uid;
        this.nick = nick;
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getRemark() {
        return nick;
    }
}
