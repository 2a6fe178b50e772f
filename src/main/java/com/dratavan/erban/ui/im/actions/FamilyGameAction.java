/*
 * Chat panel action whose click asks the hosting P2P chat screen for its game invite dialog; in
 * any other activity the click does nothing. The protected constructor lets subclasses reuse this
 * behaviour with their own icon and title.
 */
package com.dratavan.erban.ui.im.actions;

import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity;
import com.my.onichat.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class FamilyGameAction extends BaseAction {

    public FamilyGameAction() {
        this(R.drawable.icon_family_game_action, R.string.action_family_game);
    }

    protected FamilyGameAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    @Override
    public void onClick() {
        // the chat shows the games to invite its partner to
        if (getActivity() instanceof NimP2PMessageActivity) {
            ((NimP2PMessageActivity) getActivity()).showGameInviteDialog();
        }
    }
}
