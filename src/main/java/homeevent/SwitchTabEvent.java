package homeevent;

/**
 * Asks the home tab to show the page at tabIndex.
 */
public class SwitchTabEvent {
    private final int tabIndex;

    public SwitchTabEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
