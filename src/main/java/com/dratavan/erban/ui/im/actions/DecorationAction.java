/*
 * Chat panel action with a decoration icon and title; a click opens the decoration store, passing
 * the session account parsed as a long uid.
 */
package com.dratavan.erban.ui.im.actions;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.dratavan.erban.decoration.activity.DecorationStoreActivity;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;

public class DecorationAction extends BaseAction {

    public DecorationAction() {
        super(R.drawable.icon_decoration_action, R.string.decoration_action);
    }

    @Override
    public void onClick() {
        DecorationStoreActivity.start(getActivity(), NumberParseUtils.parseLong(getAccount()));
    }
}
