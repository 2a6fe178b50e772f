/*
 * Callbacks for a gift wall page: either the loaded wall or an error message to show.
 */
package contract;

import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;

import mvp.ToastView;

/**
 * A user's gift wall page.
 */
public interface GiftWallDetailView extends ToastView {
    void showGiftWallInfo(GiftWallInfo wall);

    void showError(String error);
}
