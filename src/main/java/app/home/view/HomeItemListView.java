package app.home.view;

import com.dratavan.xchat_android_core.home.bean.HomeItem;

import java.util.List;

import mvp.ToastView;

/**
 * Items arrive with a uid; completion and failure are separate callbacks.
 */
public interface HomeItemListView extends ToastView {
    void showHomeItems(List<HomeItem> roomList, int uid);

    void onComplete();

    void onFailure(Throwable throwable);
}
