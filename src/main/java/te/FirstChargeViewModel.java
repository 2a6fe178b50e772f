package te;

import androidx.databinding.ObservableBoolean;

import com.dratavan.xchat_android_core.user.bean.FirstCharge;

/**
 * A first-charge pack row of a list: the pack and whether it is the one picked.
 */
public class FirstChargeViewModel {
    public final ObservableBoolean isSelected = new ObservableBoolean();
    private final FirstCharge firstCharge;

    public FirstChargeViewModel(FirstCharge firstCharge) {
        this.firstCharge = firstCharge;
    }

    public FirstCharge getFirstCharge() {
        return firstCharge;
    }
}
