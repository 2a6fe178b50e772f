/*
 * Callbacks for a paged blacklist screen: empty result, a page of users, or a load error.
 */
package com.dratavan.erban.ui.im.avtivity;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

import mvp.ToastView;

public interface BlackListView extends ToastView {
    void onLoadEmpty();
    void showUserList(List<UserInfo> list, int page);
    void showLoadError(Throwable t);

}
