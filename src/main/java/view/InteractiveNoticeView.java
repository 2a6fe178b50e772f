package view;

import com.dratavan.xchat_android_core.home.bean.InteractiveNoticeInfo;

import java.util.List;

import mvp.ToastView;

/**
 * The interaction notices list (likes, comments, replies) and replying to one.
 */
public interface InteractiveNoticeView extends ToastView {
    void onNoticesLoaded(List<InteractiveNoticeInfo> notices, int pageNumber);

    void onRefreshComplete();

    void onCommentSuccess();
}
