package events;

/**
 * EventBus event: reload the withdrawal records of an Alipay account.
 */
public class RefreshAliRecordEvent {
    public final String tagId;

    public RefreshAliRecordEvent(String tagId) {
        this.tagId = tagId;
    }

    public String getTagId() {
        return tagId;
    }
}
