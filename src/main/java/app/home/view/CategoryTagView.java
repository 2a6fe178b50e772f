package app.home.view;

import com.dratavan.xchat_android_core.home.bean.CategoryTagInfo;

import mvp.ToastView;

/**
 * Adds tag, error, loading and showCategoryTagError callbacks on top of ToastView.
 */
public interface CategoryTagView extends ToastView {
    void showCategoryTag(CategoryTagInfo info, int page);

    void showError(String msg);

    void showLoading();

    void hideLoading();

    void showCategoryTagError(String message);
}
