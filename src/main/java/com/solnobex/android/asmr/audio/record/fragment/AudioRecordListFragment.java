/*
 * Shows a paged list of media records for the type passed in (1 favourites, 2 history, 3 cache)
 * and handles actions on its items: play all, download, share, remove, report, and send to a
 * friend. initiate binds views, registers with EventBus, builds the adapter over mediaList, adds
 * the header and asks the presenter for the first page. Results come back through the
 * IAudioRecordView callbacks onGetData, onDeleteRecord and showToast. currentMedia carries the
 * item chosen for sharing across the share dialog, the friend result and the report links. The
 * EventBus registration made in initiate is undone in onDestroyView.
 */
package com.solnobex.android.asmr.audio.record.fragment;

import collect.CollectionEvent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnobex.android.asmr.R;
import com.solnobex.android.asmr.adapter.AudioListAdapter;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.audio.record.presenter.AudioRecordPresenter;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.solnobex.android.asmr.bean.ShareInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.friend.view.SelectFriendActivity;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.erban.ui.widget.AudioPlayDialog;
import com.dratavan.erban.ui.widget.ShareDialog;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.audio.view.IAudioRecordView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import block.BlockEvent;
import com.dratavan.erban.utils.CacheManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件描述：记录列表
 *
 */
@CreatePresenter(AudioRecordPresenter.class)
public class AudioRecordListFragment extends BaseMvpFragment<IAudioRecordView, AudioRecordPresenter>
        implements IAudioRecordView, AudioPlayDialog.PlayActionListener, ShareDialog.ShareDialogListener {

    /**
     * Set only when the share action is chosen in onAction; onActionSelected does nothing while it
     * is still null.
     */
    private MediaInfo currentMedia;

    /**
     * 对话框
     */
    private AudioPlayDialog playDialog;


    /**
     * The header views are assigned in initHeaderView, so they stay null until initiate has run
     * it.
     */
    protected TextView countText;
    protected ConstraintLayout headContent;
    protected TextView clearHistoryText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    protected AudioListAdapter adapter;
    /**
     * Each write copies the backing array, and iterators walk a snapshot, so reading the list
     * while it is being changed does not throw ConcurrentModificationException.
     */
    protected List<MediaInfo> mediaList = new CopyOnWriteArrayList<>();
    private ShareDialog shareDialog;
    protected volatile boolean isLoading;
    /**
     * 1: 收藏  2: 历史  3: 缓存
     */
    protected int type = 0;
    /**
     * Read from key_uid (default 0); onMoreClick compares it with the current user's uid to tell
     * the dialog whether this is the viewer's own list.
     */
    private long uid;


    /**
     * Needs adapter to exist, so initRecyclerView must run first; the header is inflated without a
     * parent and added as an adapter header row, then onHeadAttached lets subclasses adjust the
     * header views.
     */
    private void initHeaderView() {
        View headView = getLayoutInflater().inflate(R.layout.include_cache_head, null);
        clearHistoryText = headView.findViewById(R.id.clear_history_tv);
        TextView allPlayTv = headView.findViewById(R.id.all_play_tv);
        ImageView playAllIcon = headView.findViewById(R.id.iv_play_all);
        countText = headView.findViewById(R.id.list_count_tv);
        headContent = headView.findViewById(R.id.head_content_ll);


        allPlayTv.setOnClickListener(this::onTitlePlayClick);
        playAllIcon.setOnClickListener(this::onIconPlayClick);
        adapter.addHeaderView(headView);
        onHeadAttached();
    }

    private void onTitlePlayClick(View view) {
        playAll();
    }

    private void onIconPlayClick(View view) {
        playAll();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onMoreClick(view, position);
    }

    /**
     * A pull that arrives while isLoading is set is dropped, so a new request does not overlap one
     * already running.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        if (isLoading)
            return;
        loadData();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        if (isLoading)
            return;
        loadMore();
    }


    private static void downloadMedia(MediaInfo info, Boolean aBoolean) throws Throwable {
        VoiceApplication.getInstance().playMedia(info, true);

    }


    /**
     * The two arguments are read back in onInitArguments before the list loads.
     */
    public static AudioRecordListFragment newInstance(int type, long uid) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("key_uid", uid);
        AudioRecordListFragment fragment = new AudioRecordListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void playAll() {
        // An empty list does nothing; otherwise the player starts at index 0, and only types 1 to
        // 3 log a statistic.
        if (mediaList.size() > 0) {
            AudioPlayingActivity.start(getActivity(), mediaList, 0);
            switch (type) {
                case 1:
                    //点击收藏页全部播放按钮的总次数
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_TRACK_FAVORITE_PLAY_ALL,
                            "点击收藏页全部播放按钮的总次数");
                    break;
                case 2:
                    //点击历史页全部播放按钮的总次数
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_TRACK_HISTORY_PLAY_ALL,
                            "点击历史页全部播放按钮的总次数");
                    break;
                case 3:
                    //点击缓存页全部播放按钮的总次数
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_TRACK_DOWNLOAD_PLAY_ALL,
                            "点击缓存页全部播放按钮的总次数");
                    break;

            }
        }
    }



    /**
     * 5: 举报当前音频  6: 版权投诉
     *
     * @param action
     */
    @Override
    public void onActionSelected(int action) {
        // Actions other than 5 and 6 are ignored; both links are built from the numeric ids of
        // currentMedia turned into strings.
        if (currentMedia == null) {
            return;
        }
        if (action == 5) {
            //将当前音频的uid和mediaId作为参数传给H5页面
            CommonWebViewActivity.start(getContext(),
                    UriProvider.getPlayerReportUrl(String.valueOf(currentMedia.getUid()), String.valueOf(currentMedia.getMediaId())));
        } else if (action == 6) {
            CommonWebViewActivity.start(getContext(),
                    UriProvider.getAudioCopyRightComplaintUrl(String.valueOf(currentMedia.getMediaId())));
        }
    }

    /**
     * Uses the same deleteAudioHistory(-1, -1) request as the history clear, so onDeleteRecord
     * ends up emptying the list.
     */
    public void reloadData() {
        getDialogManager().showProgressDialog(getActivity());
        getMvpPresenter().deleteAudioHistory(-1, -1);
    }

    public void updateEmptyState() {
        // Chooses between the no-data status and the list from mediaList alone, so this must run
        // after the list has changed.
        if (CollectionUtils.isEmpty(mediaList)) {
            showNoData();
        } else {
            hideStatus();
        }
    }

    public void initRecyclerView() {
        adapter = new AudioListAdapter(mediaList);
        // Only img_more child clicks are registered, and onItemChildClick sends them on to
        // onMoreClick.
        adapter.setMode(0);
        adapter.addChildClickViewIds(R.id.img_more);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }


    /**
     * 操作弹框的回调：1 下载，2 分享，3 从列表移除
     *
     * @param position
     * @param mediaInfo
     * @param action
     */
    @SuppressLint("CheckResult")
    @Override
    public void onAction(int position, MediaInfo mediaInfo, int action) {
        // Codes other than 1, 2 and 3 fall through with no effect.
        if (mediaInfo == null) return;
        if (action == 2) {
            // Kept so that the later share callbacks and the friend result still know which item
            // was chosen.
            currentMedia = mediaInfo;
            if (null == shareDialog) {
                shareDialog = new ShareDialog(getActivity());
                shareDialog.setListener(this);
            }
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setShare_image(mediaInfo.getCover());
            shareInfo.setShare_title(mediaInfo.getTitle());
            shareInfo.setShare_content(mediaInfo.getName());
            shareInfo.setId(mediaInfo.getMediaId());
            shareInfo.setShare_link(mediaInfo.getAudioUrl());
            shareInfo.setType(1);
            shareDialog.setShare(5, shareInfo);
            shareDialog.show();
        } else if (action == 1) {
           // The permission result is passed to downloadMedia, which hands the item to the
           // application's playMedia with the flag set to true.
           checkPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(aBoolean -> {
                        downloadMedia(mediaInfo, aBoolean);
                    });
        } else if (action == 3) {
            // The bounds check stops a stale position from throwing; for example, position 4 in a
            // list of 4 items is skipped.
            if (mediaList != null && mediaList.size() > position && adapter != null) {
                mediaList.remove(mediaList.get(position));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The cache entry lives for 604800 seconds (7 × 86400), and the BlockEvent makes every
     * registered list, this one included, reload through onBlockEvent.
     */
    @Override
    public void onDeleteRequested(long mediaId) {
        // the share sheet's block: the lists leave the audio out for a week
        CacheManager.getInstance().put(String.valueOf(mediaId), 1, 604800);
        EventBus.getDefault().post(new BlockEvent());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.common_status_refresh_recycler_view;
    }


    /**
     * Unlike loadData, this asks the presenter for the next page; the result arrives in onGetData
     * with pageNow above 1 and is appended.
     */
    protected void loadMore() {
        getMvpPresenter().loadMediaList(uid, type);
    }

    /**
     * Empty hook called at the end of initHeaderView; subclasses override it to change the header
     * once its views exist.
     */
    protected void onHeadAttached() {

    }

    /**
     * The order matters: binding fills recyclerView and refreshLayout before initRecyclerView uses
     * them, the adapter exists before the header is added to it, and loading starts last so
     * countText and headContent are set before onGetData writes to them.
     */
    @Override
    public void initiate() {
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        initRecyclerView();
        initHeaderView();
        loadData();
    }

    void refreshItem(int position) {
        // Adapter positions count the header rows, so with one header the list item 3 is adapter
        // position 4; the list position is also passed as the change payload.
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), position);
    }


    /**
     * 点击更多按钮，弹出操作弹框
     *
     * @param view
     * @param position
     */
    protected void onMoreClick(View view, int position) {
        // Any dialog already showing is closed and a new one is made for each tap; data is bound
        // after show, with a flag that is true only when the list's uid is the current user's.
        if (view.getId() == R.id.img_more) {
            if (playDialog != null && playDialog.isShowing())
                playDialog.dismiss();
            playDialog = new AudioPlayDialog(getContext());
            playDialog.setPlayActionListener(this);
            playDialog.show();
            playDialog.bindData(position, adapter.getItem(position),
                    uid == AuthModel.get().getCurrentUid(), 0);
        }
    }


    protected void loadData() {
        // Asks for the first page again; onGetData then gets pageNow 1 and replaces the data
        // instead of adding to it.
        getMvpPresenter().reloadMediaList(uid, type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 105 is handled; the target uid and session type (default
        // 1) come from the result, and currentMedia is sent as a message before the share is
        // reported to the presenter.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            String uid = data.getStringExtra("EXTRA_TARGET_UID");
            int sessionType = data.getIntExtra("EXTRA_SESSION_TYPE", 1);
            IMNetEaseManager.get().sendSharingAudioMessage(currentMedia, sessionType, uid);
            getMvpPresenter().shareAudioInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockEvent(BlockEvent event) {
        // A block changes which items the lists show, so the list is reloaded from the first page.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectionEvent(CollectionEvent event) {
        //收藏事件刷新
        if (adapter == null || CollectionUtils.isEmpty(mediaList)||event.getMediaInfo() == null)
            return;
        // Only an uncollect event changes the list: every entry with the same mediaId is removed,
        // and collect events are ignored.
        if (!event.getMediaInfo().isCollected()) {
            for (int i = 0; i < mediaList.size(); i++) {
                if (event.getMediaInfo().getMediaId() == mediaList.get(i).getMediaId()) {
                    mediaList.remove(mediaList.get(i));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }



    @Override
    public void onDeleteRecord(long mediaId, int position) {
        getDialogManager().dismissDialog();

        try {
            // A mediaId of -1 is the clear-all signal; any other value removes the row at
            // position.
            if (mediaId == -1) {
                mediaList.clear();
            } else {
                mediaList.remove(position);
            }

            adapter.notifyDataSetChanged();
            toast(R.string.toast_delete_success);
            // The count label and header are updated from the new size, so clearing all hides the
            // header, for example.
            countText.setText(getString(R.string.text_audio_amount, mediaList.size()));
            headContent.setVisibility(mediaList.size() < 1 ? View.GONE : View.VISIBLE);
            updateEmptyState();
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initiate, so no events reach the fragment after its view is
        // gone.
        EventBus.getDefault().unregister(this);
        getDialogManager().dismissDialog();

        // A dialog is dismissed and dropped only if it is showing; a hidden one is kept.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        if (playDialog != null && playDialog.isShowing()) {
            playDialog.dismiss();
            playDialog = null;
        }
    }

    @Override
    public void onGetData(List<MediaInfo> data, int pageNow) {
        isLoading = false;
        // Page 1 replaces the list and ends the pull-to-refresh; any other page adds to it and
        // ends load-more.
        if (pageNow == 1) {
            refreshLayout.finishRefresh();
            adapter.replaceData(data);
            // The header visibility is set only on page 1, but the count below is updated for
            // every page.
            headContent.setVisibility(mediaList.size() < 1 ? View.GONE : View.VISIBLE);
        } else {
            adapter.addData(data);
            refreshLayout.finishLoadMore();
        }

        if (mediaList != null)
            countText.setText(getString(R.string.text_audio_amount, mediaList.size()));

        updateEmptyState();
    }

    @Override
    protected void onInitArguments(Bundle args) {
        super.onInitArguments(args);
        // A missing type gives -1, which matches no statistic case in playAll; a missing uid gives
        // 0.
        type = args.getInt("type", -1);
        uid = args.getLong("key_uid", 0);
    }


    @Override
    public void showToast(String message) {
        // Also serves as the end of a request: it dismisses any progress dialog and clears
        // isLoading before showing the message.
        getDialogManager().dismissDialog();
        isLoading = false;
        toast(message);
    }

    @Override
    public void onShareCompleted() {
        // Reports the item kept in currentMedia when the share dialog was opened.
        getMvpPresenter().shareMedia(currentMedia);
    }

    @Override
    public void onSaveRequested() {
        if (shareDialog != null && shareDialog.isShowing())
            shareDialog.dismiss();
        // Closes the share dialog first, then opens the friend picker from the host activity.
        SelectFriendActivity.startForPick(getActivity());

    }


}
