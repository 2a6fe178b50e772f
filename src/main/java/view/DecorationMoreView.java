/*
 * Callbacks a presenter uses to fill a screen with the user's own decorations of one kind and to
 * report using one. Each kind has its own list setter; the success callbacks carry the item's id
 * and, except for pretty numbers, whether it is now in use.
 */
package view;

import com.dratavan.xchat_android_core.decoration.bean.BaseDress;
import com.dratavan.xchat_android_core.decoration.bean.PrettyNo;
import com.dratavan.xchat_android_core.decoration.bean.UserDress;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;

import java.util.List;

import mvp.ToastView;

/**
 * One kind of my own decorations, listed in full, with their use/renew results.
 */
public interface DecorationMoreView extends ToastView {

    void setCarList(List<CarInfo> list);

    void setChatBackgroundList(List<BaseDress> list);

    /**
     * The same BaseDress list type serves several kinds, told apart here by type.
     */
    void setUserDressList(List<BaseDress> list, int type);

    void showUserDresses(List<UserDress> list);

    void setHeadWearList(List<HeadWearInfo> list);

    void setPrettyNoList(List<PrettyNo> list);

    void onUseDressSuccess(int dressId, int dressType, boolean isUsing);

    void onUseHeadWearSuccess(int headWearId, boolean isUsing);

    void onUsePrettyNoSuccess(int prettyNoId);

    void onDriveCarSuccess(int carId, boolean isUsing);
}
