package views;

import com.dratavan.xchat_android_core.user.bean.AttentionInfo;

import java.util.List;

import mvp.ToastView;

/**
 * The following list: one loaded page, or why it failed.
 */
public interface AttentionListView extends ToastView {
    void onAttentionListLoaded(List<AttentionInfo> info, int page);

    void onLoadFailed(Throwable error);
}
