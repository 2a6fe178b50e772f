package te;

import androidx.databinding.ObservableBoolean;

import com.dratavan.xchat_android_core.magic.bean.MagicInfo;

/**
 * A magic row of the magic list: the magic and whether it is the one picked.
 */
public class EventBusHelper {
    public final ObservableBoolean isSelected = new ObservableBoolean();
    private final MagicInfo magicInfo;

    public EventBusHelper(MagicInfo magicInfo) {
        this.magicInfo = magicInfo;
    }

    public MagicInfo getMagicInfo() {
        return magicInfo;
    }
}
