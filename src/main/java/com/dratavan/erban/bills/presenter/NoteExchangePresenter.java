package com.dratavan.erban.bills.presenter;

import com.dratavan.erban.base.BaseMvpPresenter;

import mvp.ToastView;

/**
 * Its screen loads and posts through the models itself; the presenter only carries the
 * screen's lifecycle.
 */
public class NoteExchangePresenter extends BaseMvpPresenter<ToastView> {
}
