package noble;

/**
 * EventBus event: a gift needs a noble rank the user lacks, so the screen tells which noble (and
 * level) it takes.
 */
public class ShowNoblePrivilegeEvent {
    private final String nobleName;
    private final int level;

    public ShowNoblePrivilegeEvent(String nobleName, int level) {
        this.nobleName = nobleName;
        this.level = level;
    }

    public String getNobleName() {
        return nobleName;
    }

    public int getLevel() {
        return level;
    }
}
