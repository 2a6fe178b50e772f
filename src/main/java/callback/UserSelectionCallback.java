package callback;

import com.dratavan.erban.search.fragment.DefaultSearchResultFragment;

import dialog.DialogManager;

/**
 * Confirming the user picked in a search result list: the list's screen returns the pick to its
 * caller and closes.
 */
public final class UserSelectionCallback implements DialogManager.OkCancelDialogListener {

    private final DefaultSearchResultFragment fragment;
    private final String uid;
    private final String nick;

    public UserSelectionCallback(DefaultSearchResultFragment fragment, String uid, String nick) {
        this.fragment = fragment;
        this.uid = uid;
        this.nick = nick;
    }

    @Override
    public void onOk() {
        DefaultSearchResultFragment.finishWithTarget(fragment, uid, nick);
    }
}
