/*
 * Carries a pretty number and its adapter into the confirm dialog, and on OK passes both to the
 * static usePrettyNo2 helper.
 */
package com.dratavan.erban.decoration.adapter.mine;

import com.dratavan.xchat_android_core.decoration.bean.PrettyNo;

import dialog.DialogManager;

// Applies the chosen pretty number once the confirm dialog is accepted.
public final class PrettyNoOkListener implements DialogManager.ConfirmListener {

    /**
     * Both fields are final and set only in the constructor, so OK always acts on the pair the
     * listener was built with.
     */
    public final PrettyNo prettyNo;
    public final MyPrettyNoAdapter adapter;

    public PrettyNoOkListener(PrettyNo prettyNo, MyPrettyNoAdapter adapter) {
        this.prettyNo = prettyNo;
        this.adapter = adapter;
    }

    @Override
    public final void onOk() {
        MyDecorationAdapter$setPrettyNo$1$1.usePrettyNo2(prettyNo, adapter);
    }
}
