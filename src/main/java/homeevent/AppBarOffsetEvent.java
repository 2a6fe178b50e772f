package homeevent;

/**
 * Asks the home tab to expand (true) or collapse (false) its top bar.
 */
public class AppBarOffsetEvent {
    private final boolean expanded;

    public AppBarOffsetEvent(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
