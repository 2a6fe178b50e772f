package event;

import com.dratavan.xchat_android_core.decoration.bean.BaseDecoration;

/**
 * EventBus event: a headwear or car picked in my decoration list.
 */
public class DecorationSelectEvent {
    public final BaseDecoration decoration;

    public DecorationSelectEvent(BaseDecoration decoration) {
        this.decoration = decoration;
    }

    public BaseDecoration getDecoration() {
        return decoration;
    }
}
