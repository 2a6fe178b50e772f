/*
 * Presenter for the record screen whose only method has an empty body.
 */
package com.dratavan.erban.radish.presenter;

import com.dratavan.erban.base.BaseMvpPresenter;

public class RadishRecordPresenter extends BaseMvpPresenter<Object> {

    public void loadData() {
    }

}
