/*
 * Shows the users found by a search and lets the user follow or unfollow them from the list. The
 * host's dispatchKeyword stores the keyword through setKeyword, and onViewCreated runs the first
 * search with it; a later SearchEvent restarts the search with the event's own keyword. The
 * presenter answers through showSearchResult, which on page 1 replaces the list and decides
 * whether load more is allowed, and on later pages appends. A follow tap goes through
 * toggleFollow, which posts a LikeResultEvent when the request succeeds. The tab title shows
 * userCount as stored by showCompositeResult.
 */
package com.dratavan.erban.search.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.praise.FansLikeModel;
import com.dratavan.erban.search.adapter.UserSearchResultAdapter;
import com.dratavan.erban.search.presenter.SearchPresenter;
import com.dratavan.erban.utils.SpannableBuilder;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.search.db.bean.CompositeSearchResult;
import com.dratavan.xchat_android_core.search.db.bean.SearchDataInfo;
import com.dratavan.xchat_android_core.search.event.SearchEvent;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import app.likeevent.LikeResultEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import searchview.SearchView;
import searchresult.SearchResultGroup;
import searchview.SearchViewDefaults;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import tab.TitleProvider;

@CreatePresenter(SearchPresenter.class)
public class UserSearchResultFragment extends BaseMvpFragment<SearchView, SearchPresenter>
        implements SearchView, TitleProvider {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private UserSearchResultAdapter adapter;

    /**
     * Null until setKeyword is called; onViewCreated and loadMore pass it unchanged to the
     * presenter.
     */
    private String keyword;

    private int userCount = 0;

    public static UserSearchResultFragment newInstance() {
        return new UserSearchResultFragment();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.common_status_refresh_recycler_view;
    }

    @Override
    public CharSequence getTitle() {
        // The title is the string resource followed by the count in brackets at 0.8 size; a
        // userCount of 12 appends "(12)".
        SpannableBuilder builder = new SpannableBuilder()
                .append(AppContextHolder.getInstance().getString(R.string.md5_1fd02a90c38333badc226309fea6fecb));
        builder.appendWithSpan("(" + userCount + ")", new RelativeSizeSpan(0.8f));
        return builder.build();
    }

    @Override
    public void initiate() {
        this.adapter = new UserSearchResultAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        adapter.addChildClickViewIds(R.id.btn_action, R.id.cl_container);
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        // Pull-to-refresh stays off. Load more stays off until a first page brings at least 20
        // users, and the listener is set now so it is ready by then.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this::loadMore);

    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SearchRoomInfo roomInfo = this.adapter.getItem(position);
        if (roomInfo == null) return;
        switch (view.getId()) {
            case R.id.btn_action:
                // Unfollowing asks for confirmation first and toggleFollow runs only once it is
                // confirmed; following runs at once.
                if (roomInfo.isFansLike()) {
                    getDialogManager().showConfirmDialog(getString(R.string.confirm_cancel_follow_user), () -> toggleFollow(position));
                } else {
                    toggleFollow(position);
                }
                break;
            case R.id.cl_container:
                // A tap on the row body opens that user's page by uid.
                UserCenterActivity.Companion.start(this.mContext, roomInfo.getUid());
                break;
            default:
                break;
        }

    }

    /**
     * Posts the new follow state with the user's uid on the default EventBus; this method changes
     * no adapter row.
     */
    private static void notifyFollowChanged(
            boolean liked,
            SearchRoomInfo likedUser,
            String result
    ) throws Throwable {
        EventBus.getDefault().post(new LikeResultEvent(liked, likedUser.getUid()));
    }

    private void showFollowError(Throwable throwable) throws Throwable {
        toast(throwable.getMessage());
    }

    @SuppressLint("CheckResult")
    private void toggleFollow(int position) {
        // The row is read when the method runs, so after a confirm dialog it uses the item at that
        // position at that moment. liked is the opposite of the current state: a followed user
        // gives false, which means unfollow.
        final SearchRoomInfo likedUser = adapter.getData().get(position);
        final boolean liked = !likedUser.isFansLike();
        // The subscription is not kept, which is why CheckResult is suppressed. On success the
        // event is posted; on failure the error's message is shown as a toast.
        FansLikeModel.getInstance()
                .likeUser(likedUser.getUid(), liked)
                .subscribe(
                        output -> notifyFollowChanged(liked, likedUser, output),
                        this::showFollowError
                );
    }

    private void loadMore(RefreshLayout refreshLayout) {
        // No page number is sent from here; the call carries only the keyword.
        getMvpPresenter().searchUsers(getKeyword());
    }

    @Override
    public void showVideoSearch(SearchDataInfo searchDataInfo) {
        SearchViewDefaults.showVideoSearch(this, searchDataInfo);
    }

    @Override
    public void showSearchResult(SearchDataInfo searchDataInfo, int pageIndex) {
        List<SearchRoomInfo> users = searchDataInfo.getSearchVoList();
        // Page 1 replaces the list and closes refresh, and setList runs even when the page is
        // empty, so old rows are cleared as the no-data status shows. Later pages append only
        // non-empty results and close load more.
        if (pageIndex == 1) {
            if (!CollectionUtils.isEmpty(users)) {
                hideStatus();
                // With fewer than 20 users on the first page, for example 19, load more is
                // disabled as in initiate; 20 or more enables it.
                refreshLayout.setEnableLoadMore(users.size() >= 20);
            } else {
                showNoData();
            }
            adapter.setList(users);
            refreshLayout.finishRefresh();
        } else {
            if (!CollectionUtils.isEmpty(users)) {
                adapter.addData(users);
            }
            refreshLayout.finishLoadMore();
        }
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the first search with whatever keyword setKeyword stored before the view was
        // created. Registration comes after, so events arrive only while the view exists.
        getMvpPresenter().searchUsers(getKeyword());
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated; a recreated view registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(String message) {
        toast(message);
        // An error closes both indicators, whichever request failed.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent event) {
        // The event's keyword goes straight to the presenter's restartUserSearch and is not stored
        // through setKeyword.
        getMvpPresenter().restartUserSearch(event.getKeyword());
    }

    @Override
    public void showNoData() {
        // Shows the no-data status with the search empty-result text.
        super.showNoData(getString(R.string.tips_search_result_no_data));
    }

    @Override
    public void showKeywordSaved(String savedKeyword) {
        SearchViewDefaults.showKeywordSaved(this, savedKeyword);
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public void showHistoryCleared() {
        SearchViewDefaults.showHistoryCleared(this);
    }

    @Override
    public void showCompositeResult(CompositeSearchResult result) {
        // Only stores the count; getTitle reads it the next time the title is built.
        this.userCount = result.getUserCount();
    }

    @Override
    public void showResultGroups(List<SearchResultGroup<Object>> visibleGroups) {
        SearchViewDefaults.showResultGroups(this, visibleGroups);
    }
}
