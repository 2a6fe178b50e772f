package app.home.view;

import com.dratavan.xchat_android_core.home.bean.HomeItem;

import java.util.List;

import mvp.ToastView;

/**
 * Items arrive with their page number; completion and failure are separate callbacks.
 */
public interface HomeItemListView extends ToastView {
    void showHomeItems(List<HomeItem> roomList, int page);

    void onComplete();

    void onFailure(Throwable throwable);
}
