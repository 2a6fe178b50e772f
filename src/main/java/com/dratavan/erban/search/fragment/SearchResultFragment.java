package com.dratavan.erban.search.fragment;

import com.dratavan.erban.base.AbstractMvpPresenter;
import com.dratavan.erban.base.BaseMvpFragment;

import mvp.ToastView;

/**
 * Base for search result pages; holds the keyword that subclasses search with.
 */
public class SearchResultFragment<V extends ToastView, P extends AbstractMvpPresenter<V>>
        extends BaseMvpFragment<V, P> {

    protected String keyword;

    /** Set before the page's view is made: its first search uses it. */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Empty so subclasses only override it when they have setup to do.
     */
    @Override
    public void initiate() {

    }
}
