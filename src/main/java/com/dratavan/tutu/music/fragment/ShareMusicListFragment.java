/*
 * Shows a searchable, paged list of shared music and lets the user add a track to their local
 * library. Search, refresh, load-more and retry all call the presenter with the shared keyword
 * field, and results come back through onGetDataSuccess, onSearchSongSuccess or onGetDataFail,
 * which fill the adapter and switch among the list, the empty tip and the error tip. Adding a
 * track shows a progress dialog, requests storage permission, and then either asks the presenter
 * to add it at once or first downloads it with Aria. Download events arrive through a listener
 * proxy, and pendingDownloads links each download URL to its track. The dialog is closed by add
 * success, add failure, data failure or download failure.
 */
package com.dratavan.tutu.music.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.userinfo.KeyboardVisibilityWatcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.utils.KeyboardUtils;
import com.dratavan.tutu.music.activity.MusicListActivity;
import com.dratavan.tutu.music.adapter.ShareMusicListAdapter;
import com.dratavan.tutu.music.presenter.ShareMusicListPresenter;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.music.bean.ShareMusicInfo;
import com.dratavan.xchat_android_core.music.db.bean.LocalMusicBean;
import com.dratavan.xchat_android_core.music.view.IShareMusicListView;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.FileUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;
import com.dratavan.xchat_android_library.utils.SimpleTextWatcher;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * <p> 共享音乐列表 </p>
 */
@CreatePresenter(ShareMusicListPresenter.class)
public class ShareMusicListFragment extends BaseMvpFragment<IShareMusicListView, ShareMusicListPresenter>
        implements IShareMusicListView, View.OnClickListener {

    @BindView(R.id.fl_search)
    View searchLayout;
    @BindView(R.id.iv_search)
    ImageView searchIcon;
    @BindView(R.id.et_search)
    EditText searchInput;
    @BindView(R.id.iv_delete)
    ImageView clearView;
    @BindView(R.id.tv_search)
    TextView searchBtn;
    @BindView(R.id.srf_share_music)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_share_music)
    RecyclerView recyclerView;
    @BindView(R.id.tv_tips_empty)
    TextView tipsEmptyView;
    @BindView(R.id.tv_tips_error)
    TextView tipsErrorView;

    /**
     * Changed only by the search button and the clear button; refresh, load-more, retry and
     * onResume all reuse it.
     */
    private String keyword = ""; // 当前搜索关键字
    private ShareMusicListAdapter adapter;

    /**
     * Maps the URL given to startDownload to the track waiting for that download, so
     * handleTaskSuccess can add the track once the file is on disk.
     */
    private Map<String, ShareMusicInfo> pendingDownloads = new HashMap<>();

    public static ShareMusicListFragment newInstance() {
        return new ShareMusicListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout and then calls onFindViews, which binds the fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registers this fragment with Aria so download events reach it through the listener
        // proxy; paired with unRegister in onDestroyView.
        Aria.download(this).register();
        return view;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_share_music_list;
    }

    @Override
    public void initiate() {
    }

    @Override
    public void onDestroyView() {
        // Undoes the keyboard watcher and the Aria registration made while the view was set up,
        // before the base class tears the view down.
        KeyboardVisibilityWatcher.getInstance().detach();
        Aria.download(this).unRegister();
        super.onDestroyView();

    }

    @Override
    public void onFindViews() {
        // Binds the @BindView fields from mView; every later step here and in onSetListener uses
        // them, so this must run first.
        ButterKnife.bind(this, mView);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Every exit must call finishLoadMore, or the footer keeps spinning; with no
                // network, or with no rows loaded yet, there is no page to continue from.
                if (!NetworkUtil.isNetAvailable(getContext())) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (CollectionUtils.isEmpty(adapter.getData())) {
                    refreshLayout.finishLoadMore();
                } else {
                    getMvpPresenter().loadMoreData(keyword);
                }
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // Offline, the refresh header is closed without a request; otherwise page 1 is
                // reloaded for the current keyword.
                if (!NetworkUtil.isNetAvailable(getContext())) {
                    refreshLayout.finishRefresh();
                    return;
                }
                getMvpPresenter().refreshData(keyword);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter is created here and reused by every result callback; only taps on a row's
        // add_btn reach onAddClicked.
        recyclerView.setAdapter(adapter = new ShareMusicListAdapter());
        adapter.addChildClickViewIds(R.id.add_btn);
        adapter.setOnItemChildClickListener(this::onAddClicked);
        recyclerView.requestFocus();

        clearView.setVisibility(View.GONE);
        SpannableStringBuilder builder = new SpannableStringBuilder(tipsErrorView.getText());
        // Colours the last four characters of the error tip with the app colour, so the tip text
        // must be at least four characters long; for a 12-character text the span covers
        // characters 8 to 11.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.app_color)), tipsErrorView.getText().length() - 4, tipsErrorView.getText().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsErrorView.setText(builder);
        // Starts with the list showing; later results switch to the empty or error tip.
        showContent();

        // 统计
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.ROOM_SHARING_MUSIC, "共享音乐");

        KeyboardVisibilityWatcher
                .getInstance()
                .attach(requireActivity(), new KeyboardVisibilityWatcher.KeyboardListener() {
                    @Override
                    public void onKeyboardShown(int height) {
                        if (recyclerView != null) {
                            recyclerView.requestFocus();
                        }
                    }

                    @Override
                    public void onKeyboardHidden(int height) {
                        if (searchInput != null) {
                            searchInput.requestFocus();
                        }
                    }
                });

    }

    @Override
    public void onSetListener() {
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The clear icon is visible only while the box has text.
                clearView.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        searchInput.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        clearView.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        tipsEmptyView.setOnClickListener(this);
        tipsErrorView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
            case R.id.fl_search:
            case R.id.iv_search:
                KeyboardUtils.showKeyboard(getContext(), searchInput);
                break;
            // Clearing resets the keyword as well as the text, then reloads page 1 with the empty
            // keyword.
            case R.id.iv_delete:
                searchInput.getText().clear();
                keyword = "";
                getMvpPresenter().refreshData(keyword);
                break;
            case R.id.tv_search: {
                String keyword = searchInput.getText().toString();
                // An empty query shows a toast and returns, leaving the previous keyword and the
                // list unchanged.
                if (TextUtils.isEmpty(keyword)) {
                    toast(R.string.toast_music_search_input_content_pls);
                    return;
                }
                StatisticManager.Instance().onEvent(
                        StatisticsProtocol.Event.ROOM_SHARING_MUSIC_SEARCH,
                        "共享音乐-搜索");
                this.keyword = keyword;
                KeyboardUtils.hideKeyboard(getContext(), searchInput);
                getMvpPresenter().refreshData(keyword);
                break;
            }
            // Retry from the error tip reuses the last keyword.
            case R.id.tv_tips_error:
                getMvpPresenter().refreshData(keyword);
                break;
            default:
                break;
        }
    }

    private void onAddClicked(BaseQuickAdapter adapter, View view, int position) {
        // The tapped item is read before the permission request, so the callback adds the row that
        // was tapped.
        ShareMusicInfo shareMusicInfo = (ShareMusicInfo) adapter.getItem(position);
        if (view.getId() == R.id.add_btn) {
            checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> addAfterPermission(shareMusicInfo, granted));
        }
    }

    private void addAfterPermission(ShareMusicInfo musicInfo, Boolean permission) throws Throwable {
        addMusic(musicInfo);
    }

    /**
     * Decides whether the track can be added directly or must be downloaded first. In a room on
     * the Zego engine it is added at once. Otherwise it counts as local when its URI already lies
     * under the music directory and a file named fileName() exists there; for a music directory /m
     * and a name a.mp3 the checked path is /m/a.mp3. getLocalUri must be non-null here, since
     * startsWith is called on it.
     */
    private void addMusic(ShareMusicInfo musicInfo) {
        // 将音乐先下载到library中，然后调用添加接口
        getDialogManager().showProgressDialog(getContext());
        if (AvRoomDataManager.get().getCurrentRoom() != null && AvRoomDataManager.get().getCurrentRoom().isUsingZegoEngine()) {
            getMvpPresenter().addMusic(musicInfo);
            return;
        }

        String musicPath =  BasicConfig.INSTANCE.getMusicDir().getAbsolutePath();
        String uriPath = musicPath + File.separator + musicInfo.fileName();
        String dirUrl = musicInfo.getLocalUri();
        if (dirUrl.startsWith(musicPath) && FileUtils.isFileExists(uriPath)) {
            getMvpPresenter().addMusic(musicInfo);
            return;
        }
        // An earlier Aria record for the same URL is reused only if its file still exists; the
        // track's URI is then set to the target path before adding. A record whose file is gone is
        // deleted so the download can start anew.
        DownloadEntity entity = Aria.download(this).getFirstDownloadEntity(dirUrl);
        if (entity == null) {
            // 先下载
            startDownload(dirUrl, uriPath, musicInfo);
        } else {
            if (FileUtils.isFileExists(entity.getFilePath())) {
                musicInfo.setLocalUri(uriPath);
                getMvpPresenter().addMusic(musicInfo);
            } else {
                entity.deleteData();
                startDownload(dirUrl, uriPath, musicInfo);
            }
        }
    }

    /**
     * Queues an Aria download of uri into path. A task id of -1 means no task was created, so a
     * toast is shown and nothing is recorded; otherwise the track waits in pendingDownloads until
     * the task completes.
     */
    public void startDownload(String uri, String path, ShareMusicInfo info) {
        long taskId = Aria.download(this)
                .load(uri)//传入音频下载路径
                .setFilePath(path) //音频保存路径
                .create();
        if (taskId != -1) {
            pendingDownloads.put(uri, info);
        } else {
            ToastUtils2.show(AppContextHolder.getAppContext().getString(R.string.md5_49762d56ba193bfb26cc008d88e74836));
        }
    }

    /**
     * Called through the proxy when a download completes. Only tasks whose key has an entry in
     * pendingDownloads are handled; that track gets the downloaded file's path as its URI and is
     * handed to the presenter, whose result closes the dialog.
     */
    void handleTaskSuccess(DownloadTask task) {
        AbsNimLog.w(TAG, "taskSuccess");
        ShareMusicInfo info = pendingDownloads.get(task.getKey());
        if (info == null) return;
        info.setLocalUri(task.getFilePath());
        getMvpPresenter().addMusic(info);
    }

    public void handleTaskRunning(DownloadTask task) {
        AbsNimLog.w(TAG, "taskRunning");
    }

    /**
     * A failed download only closes the progress dialog; no toast is shown.
     */
    void handleTaskFail(DownloadTask task) {
        AbsNimLog.w(TAG, "taskFail");
        getDialogManager().dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the fragment resumes, keeping the current keyword.
        getMvpPresenter().refreshData(keyword);
    }

    @Override
    public void onGetDataSuccess(List<ShareMusicInfo> musicList, int page) {
        if (!CollectionUtils.isEmpty(musicList)) {
            showContent();
            if (page == 1) {
                adapter.setNewData(musicList);
                refreshLayout.finishRefresh();
            } else {
                adapter.addData(musicList);
                refreshLayout.finishLoadMore();
            }
        } else {
            if (page == 1) {
                refreshLayout.finishRefresh();
                adapter.setNewData(null);
                showEmpty();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onGetDataFail(String message) {
        // Both the header and the footer are closed because either may have started the request,
        // and any open progress dialog is dismissed.
        if (getDialogManager().isDialogShowing()) {
            getDialogManager().dismissDialog();
        }
        toast(message);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // With no rows loaded, switches to the error tip, and tapping it retries with the current keyword.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            showError();
        }
    }

    @Override
    public void onSearchSongSuccess(List<ShareMusicInfo> musicList, int page) {
        if (!CollectionUtils.isEmpty(musicList)) {
            showContent();
            if (page == 1) {
                adapter.setNewData(musicList);
                refreshLayout.finishRefresh();
            } else {
                adapter.addData(musicList);
                refreshLayout.finishLoadMore();
            }
        } else {
            if (page == 1) {
                refreshLayout.finishRefresh();
                adapter.setNewData(null);
                showEmpty();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onAddSuccess(ShareMusicInfo musicInfo, LocalMusicBean musicBean) {
        StatisticManager.Instance().onEvent(
                StatisticsProtocol.Event.ROOM_MY_LIBRARY_ADD_MUSIC,
                "添加共享音乐");
        // 将添加成功的标记为已添加
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getMusicId() == musicInfo.getMusicId()) {
                adapter.notifyItemChanged(i);
                if (getActivity() instanceof MusicListActivity) {
                    ((MusicListActivity) getActivity()).onLocalMusicAdded(musicBean);
                }
                break;
            }
        }
        dismissDialog();
    }

    @Override
    public void onAddFail(ShareMusicInfo musicInfo, Throwable it) {
        // The toast text is the add-failed string followed directly by the throwable's message.
        toast(getString(R.string.toast_music_add_failed) + it.getMessage());
        dismissDialog();
    }

    private void dismissDialog() {
        // Dismisses only when a dialog is open.
        if (getDialogManager().isDialogShowing())
            getDialogManager().dismissDialog();
    }

    /**
     * Clears the in-library flag on the first row whose local URI equals the deleted entry's,
     * compared null-safely with Objects.equals, and redraws that row; nothing changes if no row
     * matches.
     */
    public void clearLocalFlag(LocalMusicBean deletedBean) {
        // 遍历查找替换
        for (int i = 0; i < adapter.getData().size(); i++) {
            ShareMusicInfo musicInfo = adapter.getData().get(i);
            if (Objects.equals(musicInfo.getLocalUri(), deletedBean.getLocalUri())) {
                musicInfo.setInLocalList(false);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * showContent, showEmpty and showError each leave exactly one of the list, the empty tip and
     * the error tip visible.
     */
    public void showContent() {
        tipsEmptyView.setVisibility(View.GONE);
        tipsErrorView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        tipsEmptyView.setVisibility(View.VISIBLE);
        tipsErrorView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }

    public void showError() {
        tipsEmptyView.setVisibility(View.GONE);
        tipsErrorView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }
}
