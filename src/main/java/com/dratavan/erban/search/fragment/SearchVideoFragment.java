/*
 * Shows the video results of a search as a paged list. The host's dispatchKeyword calls
 * searchVideos, which stores the keyword and asks the presenter for page 1. Results come back
 * through showVideoSearch, which replaces the list on page 1 and appends on later pages, then
 * advances page so the next load-more asks for the page after it. Pull-to-refresh asks for page 1
 * again, and while keyword is empty both gestures only close their indicator. The tab title shows
 * videoCount as stored by showCompositeResult; tapping a row plays the video, and tapping one of
 * its tags opens the list for that tag.
 */
package com.dratavan.erban.search.fragment;

import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.VideoPlayUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dratavan.erban.audio.adapter.VideoHotRankingAdapter;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.activity.VideoMoreActivity;
import com.dratavan.erban.search.presenter.SearchPresenter;
import com.dratavan.erban.utils.SpannableBuilder;
import com.dratavan.xchat_android_core.home.bean.Tag;
import com.dratavan.xchat_android_core.home.bean.Video;
import com.dratavan.xchat_android_core.search.db.bean.CompositeSearchResult;
import com.dratavan.xchat_android_core.search.db.bean.SearchDataInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import java.util.List;

import searchview.SearchView;
import searchresult.SearchResultGroup;
import searchview.SearchViewDefaults;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import tab.TitleProvider;

@CreatePresenter(SearchPresenter.class)
public class SearchVideoFragment extends BaseMvpFragment<SearchView, SearchPresenter>
        implements SearchView, TitleProvider {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private VideoHotRankingAdapter adapter;
    /**
     * Starts empty, so refresh and load more close their indicators without sending a request
     * until searchVideos supplies a keyword.
     */
    private String keyword = "";
    /**
     * The page the next request asks for. searchVideos and refresh set it to 1, and each delivered
     * result raises it by one, so once page 1 arrives a load-more asks for page 2.
     */
    private int page;

    /**
     * 视频数量
     */
    private int videoCount = 0;

    /** A new keyword restarts the list from its first page, as a refresh does. */
    public void searchVideos(String keyword) {
        this.keyword = keyword;
        page = 1;
        getMvpPresenter().searchVideo(keyword, page);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.common_refresh_recycler_default_view;
    }

    @Override
    public CharSequence getTitle() {
        // The title is the string resource followed by the count in brackets at 0.8 of the text
        // size; for example, a videoCount of 7 appends "(7)".
        SpannableBuilder textSpanBuilder = new SpannableBuilder()
                .append(AppContextHolder.getInstance().getString(R.string.md5_7fcf42edf5817042904f4a122ff77582));
        textSpanBuilder.appendWithSpan("(" + videoCount + ")", new RelativeSizeSpan(0.8f));
        return textSpanBuilder.build();
    }

    @Override
    public void initiate() {
        adapter = new VideoHotRankingAdapter();
        adapter.setAnimationEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_no_data_large_iv, null);
        ((TextView) view.findViewById(R.id.no_data_text)).setText(getString(R.string.tips_search_result_no_data));

        // The adapter shows this view whenever it holds no rows, for example after a page-1 result
        // with an empty list.
        adapter.setEmptyView(view);

        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // refresh: restart from the first page
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without a keyword there is nothing to search, so only the refresh indicator is
                // closed.
                if (TextUtils.isEmpty(keyword)) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    page = 1;
                    getMvpPresenter().searchVideo(keyword, page);
                }
            }

            // load the next page
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (TextUtils.isEmpty(keyword)) {
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                // page is not reset here: showVideoSearch has already moved it past the last
                // delivered page.
                getMvpPresenter().searchVideo(keyword, page);
            }
        });

        // Only these tag views report child clicks; a tap anywhere else in the row goes to the
        // item click listener.
        adapter.addChildClickViewIds(R.id.tv_tag_1, R.id.tv_tag_2, R.id.tv_tag_3);
        adapter.setOnItemChildClickListener((quickAdapter, clickedView, position) -> onTagClick(quickAdapter, clickedView, position));
        adapter.setOnItemClickListener((quickAdapter, clickedView, position) -> onVideoItemClick(quickAdapter, clickedView, position));
    }

    private void onVideoItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position comes from the adapter, so it indexes the adapter's own data list;
        // playVideoWithDialog also receives this fragment's dialog manager.
        Video video = this.adapter.getData().get(position);
        VideoPlayUtils.playVideoWithDialog(video, getContext(), getDialogManager());
    }

    private void onTagClick(BaseQuickAdapter adapter, View view, int position) {
        Video video = this.adapter.getData().get(position);
        List<Tag> tagList = video.getTags();
        // A video with no tags ignores every tag click.
        if (CollectionUtils.isEmpty(tagList)) {
            return;
        }
        Tag tag;
        // Each tag view maps to the tag at the same index, and a click whose index is past the end
        // of the list is ignored; with two tags, a tap on tv_tag_3 fails size greater than 2 and
        // returns.
        switch (view.getId()) {
            case R.id.tv_tag_1:
                tag = tagList.get(0);
                break;
            case R.id.tv_tag_2:
                if (tagList.size() <= 1) return;
                tag = tagList.get(1);
                break;
            case R.id.tv_tag_3:
                if (tagList.size() <= 2) return;
                tag = tagList.get(2);
                break;
            default:
                return;
        }
        // Opens VideoMoreActivity for the chosen tag by its name and id.
        VideoMoreActivity.startWithTag(getContext(), tag.getTagName(), 0, 0L, tag.getTagId());
    }

    @Override
    public void showVideoSearch(SearchDataInfo searchDataInfo) {
        // Both indicators close first, whichever gesture started the request and even when the
        // result is null; the null check covers a callback that arrives after unbind has cleared
        // the field.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }

        // A null result leaves both the list and page unchanged, so the next load-more asks for
        // the same page again.
        if (searchDataInfo == null) return;
        List<Video> searchList = searchDataInfo.getSearchVideoList();

        // page still holds the page that was requested; after searchVideos it is 1, so the list is
        // replaced and page then becomes 2.
        if (page == 1) {
            adapter.setList(searchList);
        } else {
            adapter.addData(searchList);
        }
        page++;
    }

    @Override
    public void showSearchResult(SearchDataInfo searchDataInfo, int pageIndex) {
        // This tab does not use these result callbacks, so each one is passed on to
        // SearchViewDefaults.
        SearchViewDefaults.showSearchResult(this, searchDataInfo, pageIndex);
    }

    @Override
    public void showUserRoom(SearchDataInfo searchDataInfo) {
        SearchViewDefaults.showUserRoom(this, searchDataInfo);
    }

    @Override
    public void showSearchHistory(List<String> historyKeywords) {
        SearchViewDefaults.showSearchHistory(this, historyKeywords);
    }

    @Override
    public void showRoomList(List list) {
        SearchViewDefaults.showRoomList(this, list);
    }

    @Override
    public void showRecommendWords(List<String> recommendWords) {
        SearchViewDefaults.showRecommendWords(this, recommendWords);
    }

    @Override
    public void onError(String message) {
        // Closes both indicators as showVideoSearch does; page is not advanced, so a retry asks
        // for the same page.
        ToastUtils2.show(message);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showKeywordSaved(String savedKeyword) {
        SearchViewDefaults.showKeywordSaved(this, savedKeyword);
    }

    @Override
    public void showHistoryCleared() {
        SearchViewDefaults.showHistoryCleared(this);
    }

    @Override
    public void showCompositeResult(CompositeSearchResult result) {
        // Only stores the count; getTitle reads it the next time the title is built.
        videoCount = result.getVideoCount();
    }

    @Override
    public void showResultGroups(List<SearchResultGroup<Object>> visibleGroups) {
        SearchViewDefaults.showResultGroups(this, visibleGroups);
    }
}
