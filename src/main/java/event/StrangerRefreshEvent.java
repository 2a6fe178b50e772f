package event;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * EventBus event: a stranger's conversation was removed from the recent list.
 */
public class StrangerRefreshEvent {
    private final RecentContact contact;

    public StrangerRefreshEvent(RecentContact contact) {
        this.contact = contact;
    }

    public RecentContact getContact() {
        return contact;
    }
}
