/*
 * View contract that receives home items with their paging offset, or an error.
 */
package app.home.view;

import com.dratavan.xchat_android_core.home.bean.HomeItem;

import java.util.List;

import mvp.ToastView;

public interface HomeItemView extends ToastView {
    void onError(Throwable t);

    void onGetData(List<HomeItem> list, int offset);
}
