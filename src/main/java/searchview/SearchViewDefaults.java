/*
 * Holds SearchView's show* bodies as static methods taking the view first, so each interface
 * default is a one-line call. The others forward their argument unchanged to one on* hook;
 * showVideoSearch, showRecommendWords and showResultGroups have empty bodies, so their results
 * stop here.
 */
package searchview;

import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.search.db.bean.CompositeSearchResult;
import com.dratavan.xchat_android_core.search.db.bean.SearchDataInfo;

import java.util.List;

import searchresult.SearchResultGroup;

/**
 * The default bodies of SearchView's show* methods (the view first): each hands the result to the
 * view's on* method of the same meaning; a result no on* method takes is dropped.
 */
public final class SearchViewDefaults {

    private SearchViewDefaults() {
    }

    /**
     * pageIndex becomes the hook's userType argument as is.
     */
    public static void showSearchResult(SearchView view, SearchDataInfo searchDataInfo, int pageIndex) {
        view.onSearchPageResult(searchDataInfo, pageIndex);
    }

    public static void showUserRoom(SearchView view, SearchDataInfo searchDataInfo) {
        view.onSearchRoomResult(searchDataInfo);
    }

    public static void showVideoSearch(SearchView view, SearchDataInfo searchDataInfo) {
    }

    public static void showSearchHistory(SearchView view, List<String> historyKeywords) {
        view.onKeywordsLoaded(historyKeywords);
    }

    /**
     * The cast is unchecked and erased, so it never fails here; a wrong element type surfaces as a
     * ClassCastException where the hook reads a RoomInfo.
     */
    @SuppressWarnings("unchecked")
    public static void showRoomList(SearchView view, List list) {
        view.onRoomInfosLoaded((List<RoomInfo>) list);
    }

    /**
     * No on* hook takes a List<String> of recommend words, so the words go nowhere.
     */
    public static void showRecommendWords(SearchView view, List<String> recommendWords) {
    }

    public static void showKeywordSaved(SearchView view, String savedKeyword) {
        view.onSearchKeywordSaved(savedKeyword);
    }

    public static void showHistoryCleared(SearchView view) {
        view.onSearchHistoryCleared();
    }

    public static void showCompositeResult(SearchView view, CompositeSearchResult result) {
        view.onCompositeResult(result);
    }

    public static void showResultGroups(SearchView view, List<SearchResultGroup<Object>> visibleGroups) {
    }
}
