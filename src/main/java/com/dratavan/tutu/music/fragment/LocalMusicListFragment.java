/*
 * Shows the user's local music library as a paged list with a player bar (song name, play/pause,
 * volume) above it. The presenter answers through the ILocalMusicListView callbacks, and after
 * each list load or deletion the adapter's rows are handed to PlayerModel as its playlist.
 * Playback changes arrive as EventBus events on the main thread. Each handler re-reads
 * PlayerModel.get().getCurrent() and redraws the bar. The subscription lasts from onCreate to
 * onDestroy. Adding songs goes through AddLocalMusicListActivity with request code 256, and its
 * result is handled in onActivityResult.
 */
package com.dratavan.tutu.music.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.onichat.R;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.tutu.music.activity.AddLocalMusicListActivity;
import com.dratavan.tutu.music.activity.MusicListActivity;
import com.dratavan.tutu.music.adapter.LocalMusicListAdapter;
import com.dratavan.tutu.music.presenter.LocalMusicListPresenter;
import com.dratavan.tutu.music.widget.VoiceSeekDialog;
import com.dratavan.xchat_android_core.music.db.bean.LocalMusicBean;
import com.dratavan.xchat_android_core.music.event.CurrentMusicUpdateEvent;
import com.dratavan.xchat_android_core.music.event.MusicPauseEvent;
import com.dratavan.xchat_android_core.music.event.MusicPlayingEvent;
import com.dratavan.xchat_android_core.music.event.MusicStopEvent;
import com.dratavan.xchat_android_core.music.model.PlayerModel;
import com.dratavan.xchat_android_core.music.view.ILocalMusicListView;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(LocalMusicListPresenter.class)
public class LocalMusicListFragment extends BaseMvpFragment<ILocalMusicListView, LocalMusicListPresenter>
        implements ILocalMusicListView,
        SeekBar.OnSeekBarChangeListener,
        View.OnClickListener {

    @BindView(R.id.music_play_pause_btn)
    ImageView musicPlayPauseBtn;
    @BindView(R.id.song_name)
    TextView songName;
    @BindView(R.id.music_play_pause_layout)
    View musicPlayPauseLayout;
    @BindView(R.id.music_adjust_voice_layout)
    View musicAdjustVoiceLayout;
    @BindView(R.id.tv_empty_option)
    TextView addLocalMusicView;
    @BindView(R.id.tv_share_music_option)
    TextView addShareMusicView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.in_empty_bg)
    View emptyView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_content)
    View contentView;
    @BindView(R.id.tv_song_num)
    TextView tvSongNum;
    @BindView(R.id.view_tip)
    View view_tip;

    private LocalMusicListAdapter adapter;
    /**
     * -1 means the count has not arrived yet. updateSongCountText shows it as 0, and
     * onGetCountSuccess overwrites it with the real value.
     */
    private int songCount = -1;
    /**
     * Copy of PlayerModel's current song, re-read on every playback event. onItemPlay compares it
     * by reference to ignore taps on the song already current.
     */
    private LocalMusicBean currentMusic;

    public static LocalMusicListFragment newInstance() {
        return new LocalMusicListFragment();
    }

    private void logPlaybackProgress(int currentPosition, int duration) {
        Logger.log("currentPosition:" + currentPosition + " duration:" + duration);
    }

    /**
     * Content and empty placeholder are always set to opposite visibilities, so exactly one of
     * them is shown.
     */
    private void showEmptyView(boolean show) {
        contentView.setVisibility(show ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A negative status means play failed and only raises a toast. -3 picks the no-song message
     * and any other negative value picks the generic failure, so -1 shows play failed. Zero or
     * above goes on to refreshPlaybackState.
     */
    private void handlePlayStatus(int status) {
        if (status < 0) {
            int messageId = status == -3
                    ? R.string.text_music_status_no_song
                    : R.string.text_music_status_play_failed;
            toast(getString(messageId));
            return;
        }
        refreshPlaybackState();
    }

    /**
     * Only a reset logs anything, a 0 of 100 position; it is called with true when playback stops.
     */
    private void updateProgressDisplay(boolean reset) {
        if (reset) {
            logPlaybackProgress(0, 100);
        }
    }

    private void refreshPlaybackState() {
        updateProgressDisplay(false);
    }

    /**
     * songCount 5 shows the formatted text with 5, and the -1 sentinel shows 0.
     */
    private void updateSongCountText() {
        tvSongNum.setText(getString(R.string.text_music_songs_count, songCount == -1 ? 0 : songCount));
    }

    /**
     * Passes the adapter's whole list to the player. It is called after each page load and after
     * each deletion, so the player gets the list as currently shown.
     */
    private void syncPlayerPlaylist() {
        PlayerModel.get().setLocalMusicBeanList(adapter.getData());
    }

    /**
     * The icon depends on whether PlayerModel state is 1 (playing, per onClick's note). With no
     * current song the bar shows the no-song text and the pause icon whatever the state.
     */
    private void updateMusicControls() {
        if (currentMusic != null) {
            songName.setText(currentMusic.getSongName());
            int drawableId = PlayerModel.get().getState() == 1
                    ? R.mipmap.ic_music_list_play
                    : R.mipmap.ic_music_list_pause;
            musicPlayPauseBtn.setImageResource(drawableId);
            return;
        }
        songName.setText(R.string.text_music_no_song_to_play);
        musicPlayPauseBtn.setImageResource(R.mipmap.ic_music_list_pause);
    }

    private void dismissDialogIfShowing() {
        if (getDialogManager().isDialogShowing()) {
            getDialogManager().dismissDialog();
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_music_list;
    }

    @Override
    public void initiate() {
        // Builds the list and seeds currentMusic from PlayerModel, so a song already playing
        // before this fragment opened is shown in the bar and the adapter.
        adapter = new LocalMusicListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.notifyDataSetChanged();
        adapter.setItemActionListener(new LocalMusicListAdapter.ItemActionListener() {
            @Override
            public void onItemPlay(LocalMusicBean bean, int position) {
                // Reference check: tapping the row of the current song does not restart it.
                if (currentMusic == bean) {
                    return;
                }
                getMvpPresenter().playMusic(bean, position);
            }

            @Override
            public void onItemDelete(LocalMusicBean bean, int position) {
                getMvpPresenter().deleteMusic(bean, position);
                // The progress dialog stays up until onDeleteSuccess or onDeleteFail dismisses it.
                getDialogManager().showProgressDialog(getContext());
            }
        });
        currentMusic = PlayerModel.get().getCurrent();
        adapter.setCurrentMusic(currentMusic);
        updateMusicControls();
        if (PlayerModel.get().getState() == 1) {
            refreshPlaybackState();
        }
    }

    public void onLocalMusicAdded(LocalMusicBean localMusicBean) {
        refreshLayout.autoRefresh();
        // The count is bumped locally instead of being fetched again, while autoRefresh reloads
        // the list itself.
        songCount++;
        updateSongCountText();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 256 matches the request code used when AddLocalMusicListActivity is started from
        // onClick. RESULT_OK reloads the list. Result code 1 switches the host activity to page 1.
        if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
            getMvpPresenter().refreshData();
            return;
        }
        if (requestCode == 256 && resultCode == 1 && getActivity() instanceof MusicListActivity) {
            ((MusicListActivity) getActivity()).switchToPage(1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_play_pause_layout:
                // state 1: playing, state 2: paused
                int state = PlayerModel.get().getState();
                // Playing pauses. Paused resumes through play(null). Any other state starts the
                // next song. Both start paths pass their status to handlePlayStatus for error
                // toasts.
                if (state == 1) {
                    PlayerModel.get().pause();
                    updateProgressDisplay(false);
                } else if (state == 2) {
                    handlePlayStatus(PlayerModel.get().play(null));
                } else {
                    handlePlayStatus(PlayerModel.get().playNext());
                }
                break;
            case R.id.music_adjust_voice_layout:
                new VoiceSeekDialog(getContext()).show();
                break;
            case R.id.tv_empty_option:
                AddLocalMusicListActivity.startForResult(this, 256);
                break;
            case R.id.tv_share_music_option:
                if (getActivity() instanceof MusicListActivity) {
                    ((MusicListActivity) getActivity()).switchToPage(1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the @Subscribe handlers receive events only
        // while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout and then calls onFindViews, which binds the fields.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMusicUpdate(CurrentMusicUpdateEvent event) {
        // Only the field is updated here. The bar and the adapter are redrawn by the playing,
        // pause and stop handlers.
        currentMusic = PlayerModel.get().getCurrent();
    }

    @Override
    public void onDeleteFail(String error) {
        dismissDialogIfShowing();
        toast(AppContextHolder.getContext().getString(R.string.md5_b42909e23982a2ac50af1c2ced05b00f) + error);
    }

    @Override
    public void onDeleteSuccess(LocalMusicBean bean, int position) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.ROOM_MY_LIBRARY_DELETE, "我的曲库-删除");
        // The row at position must still carry the deleted song's id before it is removed, because
        // the list may have been reloaded (for example by onResume) since the delete began. A
        // mismatch removes nothing.
        if (adapter.getData().get(position).getId() == bean.getId()) {
            adapter.getData().remove(position);
            adapter.notifyDataSetChanged();
            songCount--;
            updateSongCountText();
            syncPlayerPlaylist();
            // The host activity is told which song was deleted.
            MusicListActivity activity = (MusicListActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.onLocalMusicDeleted(bean);
        }
        // Removing the last row switches to the empty placeholder.
        if (adapter.getData().isEmpty()) {
            showEmptyView(true);
        }
        dismissDialogIfShowing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFindViews() {
        // Binding must run before any @BindView field is touched, including view_tip just below.
        ButterKnife.bind(this, mView);
        view_tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetCountFail(String error) {
    }

    @Override
    public void onGetCountSuccess(int count) {
        songCount = count;
        updateSongCountText();
    }

    /**
     * Both finish calls run because the failure may belong to either a refresh or a load-more.
     */
    @Override
    public void onGetListFail(String error) {
        if (getDialogManager().isDialogShowing()) {
            getDialogManager().dismissDialog();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        toast(error);
    }

    @Override
    public void onGetListSuccess(List<LocalMusicBean> list, int page) {
        // Page 1 replaces the rows and later pages append. An empty page 1 shows the placeholder,
        // while an empty later page only ends the load-more spinner. The player playlist is synced
        // in every case.
        if (!CollectionUtils.isEmpty(list)) {
            hideStatus();
            if (page == 1) {
                showEmptyView(false);
                adapter.setList(list);
                refreshLayout.finishRefresh();
            } else {
                adapter.addData(list);
                refreshLayout.finishLoadMore();
            }
        } else if (page == 1) {
            refreshLayout.finishRefresh();
            showEmptyView(true);
        } else {
            refreshLayout.finishLoadMore();
        }
        syncPlayerPlaylist();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPause(MusicPauseEvent event) {
        currentMusic = PlayerModel.get().getCurrent();
        updateProgressDisplay(false);
        updateMusicControls();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlaying(MusicPlayingEvent event) {
        currentMusic = PlayerModel.get().getCurrent();
        // A status of 0 is never negative, so this only runs refreshPlaybackState.
        handlePlayStatus(0);
        updateMusicControls();
        // The adapter is given the new current song before every row is redrawn.
        adapter.setCurrentMusic(currentMusic);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStop(MusicStopEvent event) {
        // Clearing the song makes updateMusicControls show the no-song text and the pause icon.
        currentMusic = null;
        updateProgressDisplay(true);
        updateMusicControls();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every seek bar change, whether from the user or from code, is sent to
        // PlayerModel.seekVolume as is.
        PlayerModel.get().seekVolume(progress);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, including the return from the add-music screen.
        getMvpPresenter().refreshData();
    }

    @Override
    public void onSetListener() {
        musicPlayPauseLayout.setOnClickListener(this);
        musicAdjustVoiceLayout.setOnClickListener(this);
        addLocalMusicView.setOnClickListener(this);
        addShareMusicView.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Offline, the spinner is closed at once and no request is made, so the layout is
                // not left refreshing.
                if (!NetworkUtil.isNetAvailable(getContext())) {
                    LocalMusicListFragment.this.refreshLayout.finishRefresh();
                    return;
                }
                getMvpPresenter().refreshData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isNetAvailable(getContext())) {
                    LocalMusicListFragment.this.refreshLayout.finishLoadMore();
                    return;
                }
                // Load-more is refused while the list is empty, so a first page has to be loaded
                // before later pages are asked for.
                if (CollectionUtils.isEmpty(adapter.getData())) {
                    LocalMusicListFragment.this.refreshLayout.finishLoadMore();
                    return;
                }
                getMvpPresenter().loadMoreData();
            }
        });
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
