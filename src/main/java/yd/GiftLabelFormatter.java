package yd;

import android.content.Context;

import com.my.onichat.R;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;

/**
 * The price label a gift carries on the room's public screen.
 */
public final class GiftLabelFormatter {

    private GiftLabelFormatter() {
    }

    public static String format(Context context, GiftInfo giftInfo) {
        return context.getString(R.string.gift_label_coins, giftInfo.getGoldPrice());
    }
}
