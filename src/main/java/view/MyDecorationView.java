package view;

import com.dratavan.xchat_android_core.decoration.bean.UserDress;

import java.util.List;

import mvp.ToastView;

/**
 * My decorations by kind, with the results of putting one on or off.
 */
public interface MyDecorationView extends ToastView {

    void onLoadDataSuccess(List<UserDress> list);

    void onDriveCarSuccess(int carId, boolean isUsing);

    void onUseDressSuccess(int dressId, int dressType, boolean isUsing);

    void onUseHeadWearSuccess(int headWearId, boolean isUsing);
}
