package feedback;

import mvp.ToastView;

/**
 * The feedback screen: told when the feedback was sent, or why not.
 */
public interface FeedbackView extends ToastView {
    void onFeedbackSubmitted();

    void hideLoading(String errorMsg);
}
