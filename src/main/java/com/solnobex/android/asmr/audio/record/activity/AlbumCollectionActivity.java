/*
 * Shows a user's audio albums in three grids of three columns each: albums the user created,
 * albums the user collected, and a recommendation grid. Pull-to-refresh runs reloadAlbums, which
 * asks the presenter for the created and collected lists. The view callbacks (showCreatedList,
 * showCollectionList, onLikeListLoaded, the remove callbacks and the failure callbacks) stop the
 * refresh indicator and fill the adapters. On the signed-in user's own page, the settings button
 * opens AlbumManageDialog; in its edit mode a tap deletes a created album or cancels a collection
 * after a confirm dialog, and the save button leaves edit mode. The nextPage field links the
 * recommendation callback to the change button.
 */
package com.solnobex.android.asmr.audio.record.activity;

import event.RefreshEvent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnobex.android.asmr.R;
import com.solnobex.android.asmr.audio.record.dialog.AlbumManageDialog;
import com.solnobex.android.asmr.audio.record.presenter.AudioListCollectionPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.activity.VideoMoreActivity;
import com.dratavan.erban.home.adapter.HomeAlbumAudioAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.event.HomeAlbumUpdateEvent;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import audiolist.AudioListCollectionView;

/**
 * The activity implements both the presenter's view interface and the manage dialog's listener, so
 * it receives list results and the dialog's mode choice itself.
 */
@CreatePresenter(AudioListCollectionPresenter.class)
public class AlbumCollectionActivity extends BaseMvpActivity<AudioListCollectionView, AudioListCollectionPresenter> implements AudioListCollectionView, AlbumManageDialog.AlbumManageListener {

    /**
     * AlbumCollectionActivity_ViewBinding fills these fields when ButterKnife.bind runs in
     * onCreate. They are null before that, and again after the binding's unbind.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_set)
    ImageView imgSet;
    @BindView(R.id.tv_create_title)
    TextView tvCreateTitle;
    @BindView(R.id.tv_create_num)
    TextView tvCreateNum;
    @BindView(R.id.ry_create)
    RecyclerView ryCreate;
    @BindView(R.id.tv_collect_title)
    TextView tvCollectTitle;
    @BindView(R.id.tv_collect_num)
    TextView tvCollectNum;
    @BindView(R.id.ry_collect)
    RecyclerView ryCollect;
    @BindView(R.id.tv_like_title)
    TextView tvLikeTitle;
    @BindView(R.id.ry_like)
    RecyclerView ryLike;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.img_create_arrow)
    ImageView imgCreateArrow;
    @BindView(R.id.img_collect_arrow)
    ImageView imgCollectArrow;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_change)
    TextView tvChange;

    /**
     * Created on the first settings tap and reused after that; onDestroy dismisses it and clears
     * the field.
     */
    private AlbumManageDialog albumManageDialog;
    /**
     * Column count shared by all three grids.
     */
    private final int SPAN_COUNT = 3;

    /**
     * createdAdapter and collectionAdapter switch between browsing and edit mode. likeAdapter is
     * put in collect mode once and is never edited.
     */
    private HomeAlbumAudioAdapter createdAdapter, collectionAdapter, likeAdapter;
    /**
     * Owner of the albums shown, read from the key_uid extra; it is 0 when the extra is missing.
     * It is compared with the signed-in uid to decide ownership.
     */
    private long userId;
    /**
     * Page that the change button requests next. onLikeListLoaded advances it and reloadAlbums
     * resets it to 1.
     */
    private int nextPage = 1;

    /**
     * The RefreshLayout argument is not used. Only the created and collected lists are requested
     * here; in this activity loadRecommendList is called only from the change button. Resetting
     * nextPage makes the next change tap start again from page 1.
     */
    private void reloadAlbums(RefreshLayout refreshLayout) {
        nextPage = 1;
        getMvpPresenter().loadCreateAudioList(userId);
        getMvpPresenter().loadCollectAudioList(userId);
    }

    private void initView() {
        userId = getIntent().getLongExtra("key_uid", 0);
        // The settings button shows only when the page belongs to the signed-in user.
        imgSet.setVisibility(userId == AuthModel.get().getCurrentUid() ? View.VISIBLE : View.GONE);

        // Each time the page opens, it posts a HomeAlbumUpdateEvent with the update flag set to
        // false.
        HomeAlbumUpdateEvent event = new HomeAlbumUpdateEvent();
        event.setUpdate(false);
        EventBus.getDefault().post(event);

        // One owner word feeds both section titles: R.string.my on the user's own page,
        // R.string.his otherwise.
        String his = getString(userId == AuthModel.get().getCurrentUid() ? R.string.my : R.string.his);
        tvCreateTitle.setText(getString(R.string.audio_list_i_created, his));
        tvCollectTitle.setText(getString(R.string.audio_list_i_collection, his));

        ryCreate.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        createdAdapter = new HomeAlbumAudioAdapter();
        ryCreate.setAdapter(createdAdapter);
        // Counts read 0 until a list arrives.
        tvCreateNum.setText(getString(R.string.list_num, 0));
        createdAdapter.setOnItemClickListener(this::onCreatedItemClick);

        ryCollect.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        collectionAdapter = new HomeAlbumAudioAdapter();
        // Only the collected grid gets an empty view.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_collection_empty, null);
        collectionAdapter.setEmptyView(emptyView);
        ryCollect.setAdapter(collectionAdapter);
        tvCollectNum.setText(getString(R.string.list_num, 0));
        collectionAdapter.setOnItemClickListener(this::onCollectionItemClick);

        ryLike.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        likeAdapter = new HomeAlbumAudioAdapter();
        // Collect mode is set only on the recommendation adapter.
        likeAdapter.setCollectMode(true);
        ryLike.setAdapter(likeAdapter);
        likeAdapter.setOnItemClickListener(this::onLikeItemClick);

        // Starts a refresh as soon as the page opens; the listener set below connects refreshes to
        // reloadAlbums. Load-more is disabled, so only pull-to-refresh triggers loading.
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this::reloadAlbums);
    }

    @Override
    public void showCreatedList(List<HomeAlbumInfo> list) {
        // Every list callback and onLoadError ends the refresh, because one refresh starts several
        // requests. The null checks let a late callback return without touching missing views or
        // adapters.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        if (createdAdapter == null) {
            return;
        }
        // A null list shows a count of 0 and is still passed to setList.
        if (list != null) {
            tvCreateNum.setText(getString(R.string.list_num, list.size()));
        } else {
            tvCreateNum.setText(getString(R.string.list_num, 0));
        }
        // A reload turns edit mode off in the adapter.
        createdAdapter.setEditMode(false);
        createdAdapter.setList(list);
    }

    @Override
    public void showCollectionList(List<HomeAlbumInfo> list) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        if (collectionAdapter == null) {
            return;
        }
        if (list != null) {
            tvCollectNum.setText(getString(R.string.list_num, list.size()));
        } else {
            tvCollectNum.setText(getString(R.string.list_num, 0));
        }
        collectionAdapter.setEditMode(false);
        collectionAdapter.setList(list);
    }

    /**
     * Asks for confirmation. AlbumCollectionSecondOkListener receives this activity and the album
     * id for its OK action.
     */
    private void confirmCancelCollection(long albumId) {
        AlbumCollectionSecondOkListener listener = new AlbumCollectionSecondOkListener(this, albumId);
        getDialogManager().showOkCancelDialog(getString(R.string.confirm_cancel_collection_audio_list), getString(R.string.confirm), true, listener);
    }

    /**
     * Same pattern for deleting a created album, using AlbumCollectionOkListener.
     */
    private void confirmDeleteAlbum(long albumId) {
        AlbumCollectionOkListener listener = new AlbumCollectionOkListener(this, albumId);
        getDialogManager().showOkCancelDialog(getString(R.string.confirm_del_audio_list), getString(R.string.confirm), true, listener);
    }

    /**
     * Closes the confirm dialog and shows progress. removeCollectedAlbum and
     * onCollectionActionFailed each dismiss the current dialog when they are called.
     */
    private void cancelCollection(long albumId) {
        getDialogManager().dismissDialog();
        getDialogManager().showProgressDialog(this);
        getMvpPresenter().cancelAlbumCollect(albumId);
    }

    @Override
    public void onCollectionActionFailed(String error) {
        getDialogManager().dismissDialog();
        ToastUtils2.show(error);
    }

    /**
     * Removes every entry with the given id, so duplicates go too, then redraws the whole grid and
     * recounts. With a missing or empty list it returns after closing the dialog, and the count is
     * left unchanged.
     */
    @Override
    public void removeCollectedAlbum(long albumId) {
        getDialogManager().dismissDialog();
        if (collectionAdapter == null || CollectionUtils.isEmpty(collectionAdapter.getData())) {
            return;
        }

        // The iterator's remove is used because removing from a standard list inside a for-each
        // loop throws ConcurrentModificationException.
        Iterator<HomeAlbumInfo> iterator = collectionAdapter.getData().iterator();
        while (iterator.hasNext()) {
            HomeAlbumInfo info = iterator.next();
            if (info.getAlbumId() == albumId) {
                iterator.remove();
            }
        }
        collectionAdapter.notifyDataSetChanged();
        tvCollectNum.setText(getString(R.string.list_num, collectionAdapter.getData().size()));
    }

    /**
     * Mirror of removeCollectedAlbum for the created grid and its count.
     */
    @Override
    public void removeCreatedAlbum(long albumId) {
        getDialogManager().dismissDialog();
        if (createdAdapter == null || CollectionUtils.isEmpty(createdAdapter.getData())) {
            return;
        }

        Iterator<HomeAlbumInfo> iterator = createdAdapter.getData().iterator();
        while (iterator.hasNext()) {
            HomeAlbumInfo info = iterator.next();
            if (info.getAlbumId() == albumId) {
                iterator.remove();
            }
        }
        createdAdapter.notifyDataSetChanged();
        tvCreateNum.setText(getString(R.string.list_num, createdAdapter.getData().size()));
    }

    // mode 1 opens album creation, mode 2 switches both lists into edit mode
    @Override
    public void onManageModeChanged(int mode) {
        if (mode == 1) {
            PageNavigator.openCreateAlbum(this, null);
        } else if (mode == 2) {
            // Pull-to-refresh is disabled while editing, because a reload would turn the adapters'
            // edit mode off (see showCreatedList). The settings button is swapped for save.
            smartRefreshLayout.setEnableRefresh(false);
            imgSet.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
            // Empty lists are not put into edit mode; tv_save treats them the same way when
            // leaving it.
            if (createdAdapter != null && !CollectionUtils.isEmpty(createdAdapter.getData())) {
                createdAdapter.setEditMode(true);
                createdAdapter.notifyDataSetChanged();
            }
            if (collectionAdapter != null && !CollectionUtils.isEmpty(collectionAdapter.getData())) {
                collectionAdapter.setEditMode(true);
                collectionAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAlbumActionFailed(String error) {
        getDialogManager().dismissDialog();
        ToastUtils2.show(error);
    }

    /**
     * Public static entry points that let code holding the activity reach the private deleteAlbum
     * and cancelCollection.
     */
    public static void deleteAlbumFrom(AlbumCollectionActivity activity, long albumId) {
        activity.deleteAlbum(albumId);
    }

    public static void cancelCollectionFrom(AlbumCollectionActivity activity, long albumId) {
        activity.cancelCollection(albumId);
    }

    /**
     * Closes the confirm dialog and shows progress. removeCreatedAlbum and onAlbumActionFailed
     * each dismiss the current dialog when they are called.
     */
    private void deleteAlbum(long albumId) {
        getDialogManager().dismissDialog();
        getDialogManager().showProgressDialog(this);
        getMvpPresenter().deleteAlbum(albumId);
    }

    /**
     * Tap on a created album: in edit mode it asks to delete the album; otherwise it opens the
     * album, after checking the special cases in order.
     */
    private void onCreatedItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores a position past the end of the data.
        if (position >= createdAdapter.getData().size()) {
            return;
        }
        HomeAlbumInfo item = createdAdapter.getData().get(position);
        if (item == null) {
            return;
        }
        if (createdAdapter.getEditMode()) {
            // Only positive ids can be deleted, so an item with id 0 is ignored in edit mode.
            if (item.getAlbumId() > 0) {
                confirmDeleteAlbum(item.getAlbumId());
            }
        } else {
            // Favourite-video albums open VideoMoreActivity instead, with 2 and -10 passed as they
            // stand.
            if (item.isMyFavorVideoAlbum()) {
                VideoMoreActivity.launch(this, item.getAlbumName(), 2, userId, -10, item.isShowStatus());
                return;
            }

            // Other video albums only show a toast asking the user to update the app.
            if (item.isVideoType()) {
                toast(getString(R.string.please_update_app_version));
                return;
            }

            // Clears the item's label and redraws only that row before navigating.
            if (item.isShowLabel()) {
                createdAdapter.getData().get(position).setLabel(0);
                createdAdapter.notifyItemChanged(position);
            }

            // Ownership here compares the signed-in uid with the album's uid, not with userId.
            boolean isMine = AuthModel.get().getCurrentUid() == item.getUid();
            PageNavigator.openEditableAlbumInfo(this, item.getUid(), item.getAlbumId(), isMine);
            // An album id of 0 also logs a statistics event after the album opens.
            if (item.getAlbumId() == 0) {
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MY_LOVE_COLLECTION);
            }
        }
    }

    /**
     * Tap on a collected album: in edit mode it asks to cancel the collection; otherwise it opens
     * the album if it is not locked.
     */
    private void onCollectionItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= collectionAdapter.getData().size()) {
            return;
        }
        HomeAlbumInfo item = collectionAdapter.getData().get(position);
        if (item == null) {
            return;
        }
        long albumId = item.getAlbumId();
        if (collectionAdapter.getEditMode()) {
            if (albumId > 0) {
                confirmCancelCollection(albumId);
            }
        } else {
            // The label is cleared before the lock check, so a locked album loses its label even
            // though it still refuses to open.
            if (item.isShowLabel()) {
                collectionAdapter.getData().get(position).setLabel(0);
                collectionAdapter.notifyItemChanged(position);
            }

            if (!item.isShowStatus()) {
                ToastUtils2.show(getString(R.string.album_lock_tips));
                return;
            }

            // Here ownership compares the signed-in uid with the page's userId. The statistics map
            // carries the id as text; for example, album 42 gives {"album": "42"}.
            boolean isMine = AuthModel.get().getCurrentUid() == userId;
            PageNavigator.openEditableAlbumInfo(this, item.getUid(), albumId, isMine);
            Map<String, String> map = new HashMap<>();
            map.put("album", String.valueOf(albumId));
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MY_FAVORITE_COLLECTION, map);
        }
    }

    /**
     * Recommendation taps have no edit mode or lock check; they always open the album and log an
     * event.
     */
    private void onLikeItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= likeAdapter.getData().size()) {
            return;
        }
        HomeAlbumInfo item = likeAdapter.getData().get(position);
        if (item == null) {
            return;
        }
        long albumId = item.getAlbumId();
        boolean isMine = AuthModel.get().getCurrentUid() == userId;
        PageNavigator.openEditableAlbumInfo(this, item.getUid(), albumId, isMine);
        Map<String, String> map = new HashMap<>();
        map.put("album", String.valueOf(albumId));
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_GUESS_LOVE_COLLECTION, map);
    }


    @Override
    public void onLikeListLoaded(List<HomeAlbumInfo> list, int page) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        if (likeAdapter == null) {
            return;
        }
        // Page 1 replaces the grid and later pages append to it. For example, page 2's items
        // follow page 1's.
        if (page == 1) {
            likeAdapter.setList(list);
        } else {
            likeAdapter.addData(list);
        }
        // Six or more items move to the next page; fewer set nextPage back to 1. For example, page 2
        // with 6 items gives 3, and page 3 with 4 items gives 1.
        if (list != null && list.size() >= 6) {
            nextPage = page + 1;
        } else {
            nextPage = 1;
        }

        // the recommendation block is only shown while nothing is collected
        if (CollectionUtils.isEmpty(collectionAdapter.getData())) {
            // Visibility is checked only when recommendations arrive. Removing the last collected
            // album does not reveal the block by itself.
            ryLike.setVisibility(View.VISIBLE);
            tvLikeTitle.setVisibility(View.VISIBLE);
            tvChange.setVisibility(View.VISIBLE);
        } else {
            ryLike.setVisibility(View.GONE);
            tvChange.setVisibility(View.GONE);
            tvLikeTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Only stops the refresh indicator; the error text is not shown.
     */
    @Override
    public void onLoadError(String error) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @OnClick({R.id.iv_back, R.id.img_set, R.id.ll_create_fold, R.id.ll_coll_fold, R.id.tv_save, R.id.tv_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.img_set:
                // Repeats the ownership rule from initView before opening the dialog.
                if (userId == AuthModel.get().getCurrentUid()) {
                    if (albumManageDialog == null) {
                        albumManageDialog = new AlbumManageDialog(this);
                        albumManageDialog.setListener(this);
                    }
                    albumManageDialog.show();
                }
                break;

            case R.id.ll_create_fold:
                // A selected arrow means collapsed: the first tap selects it and hides the grid,
                // and the next tap shows the grid again.
                imgCreateArrow.setSelected(!imgCreateArrow.isSelected());
                if (!imgCreateArrow.isSelected()) {
                    ryCreate.setVisibility(View.VISIBLE);
                } else {
                    ryCreate.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_coll_fold:
                imgCollectArrow.setSelected(!imgCollectArrow.isSelected());
                if (!imgCollectArrow.isSelected()) {
                    ryCollect.setVisibility(View.VISIBLE);
                } else {
                    ryCollect.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_change:
                // Requests the page held in nextPage. For example, it is 1 after a refresh, then 2
                // if page 1 brought six or more items.
                getMvpPresenter().loadRecommendList(nextPage);
                break;

            case R.id.tv_save:
                // Reverses what onManageModeChanged(2) did, and again skips empty lists.
                smartRefreshLayout.setEnableRefresh(true);
                imgSet.setVisibility(View.VISIBLE);
                tvSave.setVisibility(View.GONE);
                if (createdAdapter != null && !CollectionUtils.isEmpty(createdAdapter.getData())) {
                    createdAdapter.setEditMode(false);
                    createdAdapter.notifyDataSetChanged();
                }
                if (collectionAdapter != null && !CollectionUtils.isEmpty(collectionAdapter.getData())) {
                    collectionAdapter.setEditMode(false);
                    collectionAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_collection);
        // Binding must come before initView, which uses the bound views. EventBus registration
        // also comes first, so RefreshEvent is received from then on.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so that no RefreshEvent arrives during teardown, then closes the
        // manage dialog and any dialog-manager dialog.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (albumManageDialog != null) {
            albumManageDialog.dismiss();
            albumManageDialog = null;
        }
        getDialogManager().dismissDialog();
    }

    /**
     * Any RefreshEvent, delivered on the main thread, restarts the refresh; the refresh listener
     * then runs reloadAlbums.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditAlbumEvent(RefreshEvent event) {
        smartRefreshLayout.autoRefresh();
    }
}
