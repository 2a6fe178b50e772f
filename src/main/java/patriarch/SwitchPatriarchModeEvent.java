/*
 * The event carries the switch's new state: isPatriarchMode is true when the mode was turned on.
 */
package patriarch;

/**
 * 家长模式开关变化
 */
public class SwitchPatriarchModeEvent {
    private final boolean patriarchMode;

    public SwitchPatriarchModeEvent(boolean patriarchMode) {
        this.patriarchMode = patriarchMode;
    }

    public boolean isPatriarchMode() {
        return patriarchMode;
    }
}
