/*
 * Confirm-dialog callbacks for the search screen. OK asks the activity's presenter to clear the
 * search history, and cancel passes this listener to DialogUtils.dismiss.
 */
package com.dratavan.erban.search;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class SearchConfirmListener implements DialogManager.ConfirmListener {

    @Override
    public void onCancel() {
        DialogUtils.dismiss(this);
    }

    public final SearchActivity activity;

    public SearchConfirmListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onOk() {
        this.activity.getMvpPresenter().clearSearchHistory();

    }
}
