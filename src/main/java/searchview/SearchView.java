/*
 * Every on* hook defaults to an empty body and onError is the only abstract method, so an
 * implementer must supply just onError. Video searches, recommend words and result groups have no
 * hook their defaults reach, so they show only if the implementer overrides the show* method
 * itself.
 */
package searchview;

import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.search.db.bean.CompositeSearchResult;
import com.dratavan.xchat_android_core.search.db.bean.SearchDataInfo;
import com.dratavan.xchat_android_core.search.db.bean.SearchRecommendWord;

import java.util.List;

import mvp.ToastView;
import searchresult.SearchResultGroup;

/**
 * The search screens' MVP view (SearchPresenter's). SearchPresenter calls the show* methods; the
 * search screen and some result pages implement them under on* names, which the show* defaults
 * hand over to (SearchViewDefaults). A screen overrides only what it shows.
 */
public interface SearchView extends ToastView {

    void onError(String error);

    /**
     * pageIndex reaches onSearchPageResult as its userType argument, unchanged.
     */
    default void showSearchResult(SearchDataInfo searchDataInfo, int pageIndex) {
        SearchViewDefaults.showSearchResult(this, searchDataInfo, pageIndex);
    }

    default void showUserRoom(SearchDataInfo searchDataInfo) {
        SearchViewDefaults.showUserRoom(this, searchDataInfo);
    }

    default void showVideoSearch(SearchDataInfo searchDataInfo) {
        SearchViewDefaults.showVideoSearch(this, searchDataInfo);
    }

    default void showSearchHistory(List<String> historyKeywords) {
        SearchViewDefaults.showSearchHistory(this, historyKeywords);
    }

    /**
     * A raw List, cast unchecked to List<RoomInfo> on its way to onRoomInfosLoaded; other element
     * types fail only when an element is read as RoomInfo.
     */
    default void showRoomList(List list) {
        SearchViewDefaults.showRoomList(this, list);
    }

    /**
     * Takes strings, while onRecommendWordsLoaded takes SearchRecommendWord, so this default never
     * calls that hook.
     */
    default void showRecommendWords(List<String> recommendWords) {
        SearchViewDefaults.showRecommendWords(this, recommendWords);
    }

    default void showKeywordSaved(String savedKeyword) {
        SearchViewDefaults.showKeywordSaved(this, savedKeyword);
    }

    default void showHistoryCleared() {
        SearchViewDefaults.showHistoryCleared(this);
    }

    default void showCompositeResult(CompositeSearchResult result) {
        SearchViewDefaults.showCompositeResult(this, result);
    }

    default void showResultGroups(List<SearchResultGroup<Object>> visibleGroups) {
        SearchViewDefaults.showResultGroups(this, visibleGroups);
    }

    default void onKeywordsLoaded(List<String> keywordList) {
    }

    default void onRoomInfosLoaded(List<RoomInfo> roomInfos) {
    }

    default void onRecommendWordsLoaded(List<SearchRecommendWord> recommendWords) {
    }

    default void onSearchKeywordSaved(String searchKey) {
    }

    default void onSearchHistoryCleared() {
    }

    default void onSearchPageResult(SearchDataInfo data, int userType) {
    }

    default void onSearchRoomResult(SearchDataInfo data) {
    }

    default void onSearchDataResult(SearchDataInfo data) {
    }

    default void onCompositeResult(CompositeSearchResult result) {
    }

    /**
     * None of the show* defaults call the four raw-list hooks, onSearchMessage or
     * onSearchCompleted; they run only if an implementer calls them.
     */
    default void onListLoaded(List friendList) {
    }

    default void onListReceived(List data) {
    }

    default void onListUpdated(List data) {
    }

    default void onListChanged(List data) {
    }

    default void onSearchMessage(String msg) {
    }

    default void onSearchCompleted() {
    }
}
