/*
 * View callbacks that show a user's online status and follow state.
 */
package com.dratavan.erban.ui.im.avtivity;

import mvp.ToastView;

public interface UserStatusView extends ToastView {

    void setOnlineStatus(boolean status);

    void setFollowState(boolean isFans);

}
