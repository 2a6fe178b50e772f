package views;

import com.dratavan.xchat_android_core.user.bean.FansListInfo;

import mvp.ToastView;

/**
 * The fans list: one loaded page, or why it failed.
 */
public interface FansListView extends ToastView {
    void onFansListLoaded(FansListInfo info, int page);

    void onLoadFailed(Throwable error);
}
