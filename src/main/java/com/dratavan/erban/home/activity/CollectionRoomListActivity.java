/*
 * Lists the current user's rooms of one kind in a two-column grid with pull-to-refresh and paged
 * loading. The intent's "type" extra picks the mode: type 1 offers clearing the whole list, and
 * any other type offers an edit mode with per-item remove buttons. onCreate reads the mode, builds
 * the views and asks the presenter for page 1. The presenter answers through the SearchRoomView
 * callbacks, which fill or trim roomList (the list the adapter displays) and advance pageIndex.
 * Remove and clear actions first pass through confirm dialogs whose listener objects are given
 * this activity.
 */
package com.dratavan.erban.home.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.home.view.SearchRoomView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.adapter.RoomCollectionOrFootprintAdapter;
import com.dratavan.erban.home.presenter.CollectionRoomListPresenter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(CollectionRoomListPresenter.class)
public class CollectionRoomListActivity extends BaseMvpActivity<SearchRoomView, CollectionRoomListPresenter> implements SearchRoomView {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Created in initView and handed to the adapter, so a change made here followed by
     * notifyDataSetChanged shows on screen.
     */
    private List<SearchRoomInfo> roomList;
    private RoomCollectionOrFootprintAdapter adapter;

    private final int pageSize = 20;
    /**
     * Copy of the intent's "type" extra. It also chooses which empty-state message
     * updateEmptyState shows.
     */
    private int type = 1;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced by one after each non-null
     * page arrives, so the first load fetches page 1 and the next load-more fetches page 2.
     */
    private int pageIndex = 1;
    /**
     * Whether the remove buttons are currently shown in edit mode.
     */
    private boolean editing = false;
    private long uid;
    private boolean isCollect;

    /**
     * Takes the screen width minus both paddings, subtracts spanCount items of itemWidth, and
     * divides the leftover by spanCount*(spanCount-1), which halves it for two columns. Example
     * with a 1080px screen at 3px per dp: itemWidth is (1080-123)/2 = 478, the total is 1080-45-45
     * = 990, the leftover is 990-956 = 34, and the result is 34/2 = 17. A spanCount of 1 would
     * divide by zero.
     */
    private int computeItemWidth(int itemWidth, int spanCount, int paddingStart,
                                 int paddingEnd) {
        int totalItemWidth = ScreenUtil.getDisplayWidth() - paddingStart - paddingEnd;
        int space = spanCount * itemWidth;
        return (totalItemWidth - space) / (spanCount * (spanCount - 1));
    }

    /**
     * In edit mode this flips the remove buttons and relabels the right button between complete
     * and edit; the adapter receives the new state (!editing) before the flag itself flips. In the
     * other mode it asks for confirmation before clearing the list.
     */
    private void onRightClicked() {
        if (isCollect) {
            if (adapter != null) {
                adapter.setShowClose(!editing);
                editing = !editing;
                tvRight.setText(editing ? R.string.complete : R.string.edit);
                adapter.notifyDataSetChanged();
            }
        } else {
            getDialogManager().showOkCancelDialog(AppContextHolder.get().getString(R.string.md5_02d9819ddaaaeb1b7b22b12608c7e5ca), AppContextHolder.get().getString(R.string.md5_3e3fffa4e72bdb38b71f773b271af6a5), AppContextHolder.get().getString(R.string.md5_e83a256e4f5bb4ff8b3d804b5473217a), AppContextHolder.get().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c),
                    new CollectionClearConfirmListener(this));
        }
    }

    /**
     * Only ivClose is registered as a child click view. The remove dialog is offered only in edit
     * mode and only for a position still inside the list, and that position travels with the
     * listener.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ivClose) {
            if (isCollect && position < roomList.size()) {
                getDialogManager().showOkCancelDialog(AppContextHolder.get().getString(R.string.md5_02d9819ddaaaeb1b7b22b12608c7e5ca), AppContextHolder.get().getString(R.string.md5_e7da9923482376a1de1afa92cf45004b), AppContextHolder.get().getString(R.string.md5_e83a256e4f5bb4ff8b3d804b5473217a), AppContextHolder.get().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c),
                        new CollectionRoomDeleteConfirmListener(this, position));
            }
        }
    }

    private void onRoomItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (roomList != null && position < roomList.size()) {
            enterRoom(roomList.get(position).getUid());
        }
    }

    /**
     * Ignores non-positive uids. If the user is already in the room owned by uid, this shows a
     * toast instead of reopening the room.
     */
    public void enterRoom(long uid) {
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (uid > 0) {
            // already in this room
            if (mCurrentRoomInfo != null && mCurrentRoomInfo.getUid() == uid) {
                toast(AppContextHolder.get().getString(R.string.md5_675b41075fd023be1e4928ab1f94429a));
                return;
            }

            AVRoomActivity.openRoom(this, uid);
        }
    }

    // Entry points for the confirm dialog listeners.
    public static void requestCancelCollect(CollectionRoomListActivity activity, int position) {
        activity.cancelCollectRoom(position);
    }

    public static void requestClearHistory(CollectionRoomListActivity activity) {
        activity.clearHistory();
    }

    /**
     * The row position is passed along with the room id; showCollectCancelled later receives a
     * position and removes that row.
     */
    private void cancelCollectRoom(int position) {
        getMvpPresenter().cancelCollectRoom(roomList.get(position).getRoomId(), position);
    }

    private void clearHistory() {
        // The clear request is keyed by the current user's uid, sent as a string.
        getMvpPresenter().clearFootprint(String.valueOf(uid));
    }

    private void refresh(RefreshLayout refreshLayout) {
        // Resetting pageIndex before the request also makes finishRefreshing end the
        // pull-to-refresh indicator rather than the load-more one.
        pageIndex = 1;
        getMvpPresenter().loadCollectionOrFootprints(uid, type, pageSize, pageIndex);
    }

    private void loadMore(RefreshLayout refreshLayout) {
        // Requests pageIndex as left by the last successful page, so a failed load-more asks for
        // the same page again.
        getMvpPresenter().loadCollectionOrFootprints(uid, type, pageSize, pageIndex);
    }

    @Override
    public void showCancelCollectError(String message) {

    }

    @Override
    public void showFootprintsCleared(String result) {
        toast(AppContextHolder.get().getString(R.string.md5_3683077f3b043a88fe5be39ae256378b));
        if (roomList != null) {
            // Empties the list in place; the adapter shares it, so the grid then shows nothing.
            roomList.clear();
            adapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    @Override
    public void showSearchResult(List<SearchRoomInfo> rooms) {

        // Runs before pageIndex is advanced, so a page-1 result still ends the refresh indicator.
        finishRefreshing();
        // A null result leaves the list, pageIndex and empty state as they were.
        if (rooms == null) {
            return;
        }

        // Page 1 replaces the list's rooms and later pages append; roomList stays the adapter's list.
        if (pageIndex == 1) {
            roomList.clear();
            roomList.addAll(rooms);
        } else {
            roomList.addAll(rooms);
        }

        if (adapter != null) {
            adapter.setList(roomList);
        }

        // Advanced even when the page is empty, so a following load-more asks for the next page
        // number.
        pageIndex = pageIndex + 1;

        updateEmptyState();
    }

    @Override
    public void showRoomListError(String message) {
        // pageIndex stays unchanged, so the next request repeats the failed page.
        finishRefreshing();
        updateEmptyState();
    }

    @Override
    public void showClearFootprintError(String message) {

    }

    @Override
    public void showCollectCancelled(String result, int position) {
        toast(AppContextHolder.get().getString(R.string.md5_3a906c714ae316d3defc31d7f1707548));
        // The position is checked against the current size before removal, since the list may have
        // changed after the dialog was shown.
        if (roomList != null && position < roomList.size()) {
            roomList.remove(position);
            adapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    private void updateEmptyState() {
        // An empty list shows the mode's no-data message and hides the right button with
        // INVISIBLE, which keeps its layout space. Otherwise the button returns and the status
        // view is hidden.
        if (CollectionUtils.isEmpty(roomList)) {
            showNoData(type == 1 ? AppContextHolder.get().getString(R.string.md5_38ff6ee26293ad37d2662a012f110887) : AppContextHolder.get().getString(R.string.md5_5781672fb567f83b7fce9954962aa1b6));
            tvRight.setVisibility(View.INVISIBLE);
        } else {
            if (tvRight.getVisibility() != View.VISIBLE) {
                tvRight.setVisibility(View.VISIBLE);
            }
            hideStatus();
        }
    }

    private void finishRefreshing() {
        if (smartRefreshLayout != null) {
            // Reads pageIndex before it is advanced: 1 means a refresh or the first load just
            // finished, and anything higher means a load-more finished.
            if (pageIndex == 1) {
                smartRefreshLayout.finishRefresh(true);
            } else {
                smartRefreshLayout.finishLoadMore(true);
            }
        }
    }

    private void initView() {
        smartRefreshLayout.setOnRefreshListener(this::refresh);
        smartRefreshLayout.setOnLoadMoreListener(this::loadMore);
        roomList = new ArrayList<>();
        adapter = new RoomCollectionOrFootprintAdapter(roomList);
        // Registers ivClose so that taps on it reach onItemChildClick instead of onRoomItemClick.
        adapter.addChildClickViewIds(R.id.ivClose);
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        recycler_view.setLayoutManager(manager);
        recycler_view.setAdapter(adapter);
        // compute the horizontal spacing between the two columns.
        int padding = ScreenUtil.dip2px(15f);
        int size = 2;
        // Width of each column's item: the screen width minus 41dp, halved.
        int offset = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(41f)) / 2;
        final int spaceWidth = computeItemWidth(offset, size, padding, padding);
        recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // 计算该item的位置
                int pos = parent.getChildAdapterPosition(view) % 2;
                // Items at odd adapter positions (the right column) get spaceWidth as a left
                // inset; left-column items get 0.
                outRect.left = spaceWidth * pos;
            }
        });
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnItemClickListener(this::onRoomItemClick);
    }

    private void initTitle() {
        // The title and right-button label follow the mode, so isCollect must already be set;
        // onCreate sets it first.
        if (isCollect) {
            tvTitle.setText(R.string.collect_room);
            tvRight.setTextColor(getResources().getColor(R.color.color_333));
            tvRight.setText(R.string.edit);
        } else {
            tvTitle.setText(R.string.room_history);
            tvRight.setTextColor(getResources().getColor(R.color.app_color));
            tvRight.setText(R.string.clear_list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_room_list);
        // A missing extra defaults to 1, the clear-list mode.
        type = getIntent().getIntExtra("type", 1);
        isCollect = type != 1;
        initTitle();
        // initView creates roomList and the adapter, so it must run before the first presenter
        // request below can deliver results.
        initView();
        // Read once before the first load and reused for every later page, refresh and clear.
        uid = AuthModel.get().getCurrentUid();
        getMvpPresenter().loadCollectionOrFootprints(uid, type, pageSize, pageIndex);
    }

    /**
     * Wired to both buttons by the view binding class, which debounces the taps.
     */
    @OnClick({R.id.ivBack, R.id.tvRight})
    public void onViewClicked(View view) {
        final int i = view.getId();
        if (i == R.id.ivBack) {
            onBackPressed();

        } else if (i == R.id.tvRight) {
            onRightClicked();

        }
    }
}
