package event;

import com.dratavan.xchat_android_core.decoration.bean.BaseDress;

/**
 * EventBus event: a dress picked in my decoration list.
 */
public class DressSelectEvent {
    public final BaseDress dress;

    public DressSelectEvent(BaseDress dress) {
        this.dress = dress;
    }

    public BaseDress getDress() {
        return dress;
    }
}
