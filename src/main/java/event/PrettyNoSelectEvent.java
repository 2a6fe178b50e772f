package event;

import com.dratavan.xchat_android_core.decoration.bean.PrettyNo;

/**
 * EventBus event: a pretty number picked in my decoration list.
 */
public class PrettyNoSelectEvent {
    public final PrettyNo prettyNo;

    public PrettyNoSelectEvent(PrettyNo prettyNo) {
        this.prettyNo = prettyNo;
    }

    public PrettyNo getPrettyNo() {
        return prettyNo;
    }
}
