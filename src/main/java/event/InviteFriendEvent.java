package event;

/**
 * Posted on the EventBus when a friend is ticked ("0") or unticked ("1") in the invite list.
 */
public class InviteFriendEvent {
    private String action;
    private String uid;
    private String nick;

    public String getAction() {
        return action;
    }

    public InviteFriendEvent setAction(String action) {
        this.action = action;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public InviteFriendEvent setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getNick() {
        return nick;
    }

    public InviteFriendEvent setNick(String nick) {
        this.nick = nick;
        return this;
    }
}
