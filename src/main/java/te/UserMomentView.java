package te;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.dratavan.xchat_android_core.gift.bean.GiftInfo;

/**
 * A gift row of the gift list: the gift, its shown name, where it stands (ranking, left or right
 * of a pair, special) and whether it is picked or just updated.
 */
public class UserMomentView {
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableBoolean isSelected = new ObservableBoolean();
    public final ObservableBoolean isUpdate = new ObservableBoolean();
    public boolean isRanking;
    public boolean isLeft;
    public boolean isRight;
    public boolean isSpecial;
    private final GiftInfo giftInfo;

    public UserMomentView(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
        name.set(giftInfo.getGiftName());
    }

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }
}
