package com.dratavan.xchat_android_core.search.event;

/**
 * EventBus event: the user searched for a keyword; each result page searches it again.
 */
public class SearchEvent {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public SearchEvent setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
