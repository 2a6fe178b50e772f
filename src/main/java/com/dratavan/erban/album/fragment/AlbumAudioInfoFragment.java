/*
 * Shows one album or collection: a header with the album's details, a paged list of its audio, a
 * multi-select action bar, and share, download and collect actions. The refresh layout calls
 * loadAlbumAudioPage, which asks the presenter for a page. The reply reaches showAlbumDetail: page
 * 1 rebinds the header through bindAlbumInfo and replaces the list, later pages are appended, and
 * pageIndex then moves forward. isSelectMode and the per-item select flags on MediaInfo decide
 * what clicks and bar actions do. The "continue playing" prompt reads a last-played media id saved
 * in SharedPreferences under the tagId. EventBus registration in initiate is paired with
 * unregistration in onDestroyView.
 */
package com.dratavan.erban.album.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.my.onichat.R;
import com.netease.nim.uikit.StatusBarUtil;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.audio.MusicController;
import com.solnobex.android.asmr.audio.record.dialog.AlbumCollectionDialog;
import com.solnobex.android.asmr.bean.AudioPlayState;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.solnobex.android.asmr.bean.ShareInfo;
import com.solnobex.android.asmr.databinding.FragmentAlbumAudioInfoBinding;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.album.presenter.AlbumPresenter;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.friend.view.SelectFriendActivity;
import com.dratavan.erban.home.adapter.AudioListDetailAdapter;
import com.dratavan.erban.home.adapter.HomeRecommendAdapter;
import com.dratavan.erban.share.ShareModel;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.erban.ui.widget.AudioPlayDialog;
import com.dratavan.erban.ui.widget.ShareDialog;
import com.dratavan.erban.utils.AppBarStateChangeListener;
import com.dratavan.erban.utils.CacheManager;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMultiInfo;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.ActivityUtil;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.util.AudioDownloadManager;

import app.home.HomeView;
import app.home.HomeViewHelper;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import playstate.AudioPlayStateEvent;

import block.BlockEvent;

import event.RefreshEvent;

import redpacket.HomeRedPacketIconEvent;

import parentmode.ParentModeChangedEvent;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.ThreadMode;

/**
 * <p> 专辑模块、合集模块的列表。 </p>
 */
@CreatePresenter(AlbumPresenter.class)
public class AlbumAudioInfoFragment extends BaseMvpFragment<HomeView, AlbumPresenter> implements HomeView,
        AudioPlayDialog.PlayActionListener, ShareDialog.ShareDialogListener, AlbumCollectionDialog.OnCollectionListener,
        View.OnClickListener {

    /**
     * Next page to request. It starts at 1, onRefresh and onEditAlbumEvent reset it to 1, and
     * showAlbumDetail adds one after every successful reply. For example, a refresh requests page
     * 1 and leaves it at 2, so the next load-more requests page 2.
     */
    private int pageIndex = 1;
    private FragmentAlbumAudioInfoBinding binding;
    /**
     * While true, tapping a row toggles its select flag instead of playing it, pull-to-refresh and
     * load-more are off, the sort button is ignored and the back key leaves the mode.
     */
    private boolean isSelectMode;

    /**
     * 音频列表适配器
     */
    private AudioListDetailAdapter audioAdapter;

    /**
     * 首页推荐适配器
     */
    private HomeRecommendAdapter recommendAdapter;

    private AudioPlayDialog audioPlayDialog;
    private ShareDialog shareDialog;
    /**
     * 专辑收藏合集的弹窗
     */
    private AlbumCollectionDialog collectionDialog;

    /**
     * A tagId above zero is a real album or collection; zero hides the album actions in initiate.
     * uid is sent with every page request, and onInitArguments replaces it with the logged-in
     * user's id whenever tagId is above zero.
     */
    private long tagId, uid;
    private String coverUrl, albumName, ownerName, albumContent;
    /**
     * hasLoaded becomes true on the first bindAlbumInfo call, and the album share button does
     * nothing before that. isOwner compares the album's uid with the current user. showEntry comes
     * from the "type" argument.
     */
    private boolean hasLoaded, isOwner, showEntry, showStatus;
    private long ownerUid;
    private long collectCount;
    private long roomId;
    /**
     * Set by whichever share dialog was opened last. onActivityResult uses it to choose between
     * the album message and the single-audio message, and to pick the report type (1 or 3).
     */
    private boolean isShareAlbum;

    /**
     * Media id from the last play-state event handled, so the highlight is recomputed only when
     * the playing track changes.
     */
    private long lastPlayingMediaId;

    @Override
    protected void onInitArguments(Bundle bundle) {
        // The keys match those written by newInstance. Missing keys read as 0 or false, and a zero
        // tagId takes the reduced-header path in initiate.
        this.uid = bundle.getLong("uid");
        this.tagId = bundle.getLong("tagId");
        this.showEntry = bundle.getBoolean("type", false);
        if (tagId > 0) uid = AuthModel.get().getCurrentUid();
    }

    /**
     * Packs the three values into the argument bundle under "uid", "tagId" and "type", which
     * onInitArguments reads back.
     */
    public static AlbumAudioInfoFragment newInstance(long uid, long tagId, boolean showEntry) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putLong("tagId", tagId);
        bundle.putBoolean("type", showEntry);
        AlbumAudioInfoFragment fragment = new AlbumAudioInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sort order sent with every page request, toggled between 0 and 1 by the sort button; the
     * button shows as selected whenever it is not 0.
     */
    private int sortType = 0;
    /**
     * True from the moment a page request is sent until showAlbumDetail or showHint runs. The sort
     * button is ignored while it is true.
     */
    private boolean isLoading = false;

    /**
     * Switches the list between playing and multi-select. The collect layout is hidden during
     * selection only for a non-owner on a real album, the same case in which bindAlbumInfo shows
     * it.
     */
    private void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
        if (!isOwner) {
            if (tagId > 0) {
                binding.collectLayout.setVisibility(isSelectMode ? View.GONE : View.VISIBLE);
            }
        }
        binding.cancelSelectButton.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
        audioAdapter.setSelectionMode(isSelectMode);

        // Refresh and load-more are turned off so a new page cannot replace or extend the list
        // while selection flags are being set on its items.
        binding.refreshLayout.setEnableLoadMore(!isSelectMode);
        binding.refreshLayout.setEnableRefresh(!isSelectMode);
        // Only leaving the mode forces a full rebind here, so the rows drop their selection look.
        if (!isSelectMode) {
            audioAdapter.notifyDataSetChanged();
        }

        // The header actions are only dimmed, not disabled; onClick checks isSelectMode itself
        // before acting on them.
        binding.commentText.setAlpha(isSelectMode ? 0.5f : 1f);
        binding.shareButton.setAlpha(isSelectMode ? 0.5f : 1f);
        binding.downloadAllButton.setAlpha(isSelectMode ? 0.5f : 1f);
        binding.multiSelectButton.setAlpha(isSelectMode ? 0.5f : 1f);

        //多选操作栏只在多选模式下显示
        binding.selectActionBar.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs only for page-1 replies, from showAlbumDetail. It fills the header and also sets
     * ownerUid, isOwner, roomId, albumName, albumContent, coverUrl and ownerName, which onClick
     * and the share flow read later.
     */
    private void bindAlbumInfo(HomeAlbumInfo albumInfo) {
        hasLoaded = true;
        ownerUid = albumInfo.getUid();
        isOwner = ownerUid == AuthModel.get().getCurrentUid();
        //创建者或带入口参数时显示编辑入口
        binding.editButton.setVisibility(isOwner || showEntry ? View.VISIBLE : View.GONE);
        // Removing audio is offered only to the owner of a real album, and collecting only to
        // other users.
        binding.removeAudiosButton.setVisibility(tagId > 0 && isOwner ? View.VISIBLE : View.GONE);
        binding.collectLayout.setVisibility(tagId > 0 && !isOwner ? View.VISIBLE : View.GONE);

        binding.commentText.setText(albumInfo.getCommentNum() > 0
                ? String.valueOf(albumInfo.getCommentNum()) : getString(R.string.comment));

        //设置收藏按钮点击选中
        collectCount = albumInfo.getCollectNum();
        // Collected state shows the bare count on a transparent background with an empty label.
        // Uncollected shows the collect label plus the formatted count. onClick relies on this
        // label text to tell the two states apart, and setRefreshing applies the same two looks.
        boolean isCollected = albumInfo.isCollect();
        binding.collectCountText.setSelected(isCollected);
        binding.collectLabel.setSelected(isCollected);
        if (isCollected) {
            binding.collectLayout.setBackgroundResource(R.color.transparent);
            binding.collectCountText.setText(String.valueOf(collectCount));
            binding.collectLabel.setText("");
        } else {
            binding.collectLayout.setBackgroundResource(R.drawable.bg_appcolor_18);
            binding.collectLabel.setText(getString(R.string.title_collection));
            binding.collectCountText.setText(getString(R.string.user_info_gift_number, collectCount));
        }

        // The list-count line appears only when the album reports at least one child.
        if (albumInfo.getChildNum() > 0) {
            binding.listCountText.setText(getContext().getString(R.string.list_num, albumInfo.getChildNum()));
            binding.listCountText.setVisibility(View.VISIBLE);
        } else {
            binding.listCountText.setVisibility(View.GONE);
        }

        albumName = albumInfo.getAlbumName();
        // A null name shows as empty text in both the header and the empty-page title.
        binding.albumNameText.setText(albumName == null ? "" : albumName);
        binding.emptyLayout.titleText.setText(albumName == null ? "" : albumName);

        albumContent = albumInfo.getContent();
        if (TextUtils.isEmpty(albumContent)) {
            binding.introText.setText(getString(R.string.empty_brief));
        } else {
            binding.introText.setText(albumContent);
        }

        showStatus = albumInfo.isShowStatus();

        //设置专辑封面
        coverUrl = albumInfo.getCover();
        // With a cover URL, the blurred background and the cover are both loaded. Without one,
        // only the cover gets a placeholder and the blurred background is left as it was.
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader.loadBlurredCover(coverUrl, binding.ivCoverBlur);
            ImageLoader.loadIfNotEmpty(coverUrl, binding.ivCover, R.drawable.default_cover);
        } else {
            ImageLoader.setPlaceholder(binding.ivCover, R.drawable.icon_audio_list_default);
        }

        //设置主播信息
        if (ownerUid > 0) {
            ownerName = albumInfo.getNick() != null ? albumInfo.getNick() : "";
            binding.ownerNickText.setText(ownerName);
            ImageLoader.loadIfNotEmpty(albumInfo.getAvatar(), binding.ivAvatar, R.drawable.default_cover);
        } else {
            ownerName = getString(R.string.official_album);
            binding.ownerNickText.setText(ownerName);
            ImageLoader.setPlaceholder(binding.ivAvatar, R.drawable.icon_audio_list_default);
        }
        // Kept for onClick: tapping the avatar, nick or room views enters this room when roomId is
        // above zero, and otherwise opens the owner's profile.
        roomId = albumInfo.getRoomId();
        // Room entrance only shows when the album has a room id
        if (roomId > 0) {
            binding.roomEntry.setVisibility(View.VISIBLE);
            binding.roomStatusText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the entry's space in the header, while the status text is removed
            // from the layout.
            binding.roomEntry.setVisibility(View.INVISIBLE);
            binding.roomStatusText.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is stored in a field, and every later method reaches views through it, so
        // none of them may run before this.
        binding = FragmentAlbumAudioInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Sets up the header, the list, the refresh listener, click routing and the empty page, then
     * registers for events. With tagId 0, the album actions and intro are hidden and the header
     * shrinks to the dp_265 dimension.
     */
    @Override
    public void initiate() {
        //tagId为0时隐藏专辑操作并缩小头部
        if (tagId == 0) {
            binding.commentText.setVisibility(View.GONE);
            binding.shareButton.setVisibility(View.GONE);
            binding.downloadAllButton.setVisibility(View.GONE);
            binding.multiSelectButton.setVisibility(View.GONE);
            binding.introText.setVisibility(View.GONE);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) binding.headerLayout.getLayoutParams();
            params.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_265);
            binding.headerLayout.setLayoutParams(params);
        } else {
            binding.commentText.setVisibility(View.VISIBLE);
            binding.shareButton.setVisibility(View.VISIBLE);
            binding.downloadAllButton.setVisibility(View.VISIBLE);
            binding.multiSelectButton.setVisibility(View.VISIBLE);
            binding.introText.setVisibility(View.VISIBLE);
        }

        audioAdapter = new AudioListDetailAdapter();
        binding.audioList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.audioList.setFocusableInTouchMode(false);
        binding.audioList.requestFocus();
        binding.audioList.setAdapter(audioAdapter);

        // Starts the first load through the listener below; onRefresh resets pageIndex to 1, so
        // the reply rebinds the header.
        binding.refreshLayout.autoRefresh();
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadAlbumAudioPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps pageIndex, which showAlbumDetail has already moved to the next
                // page.
                loadAlbumAudioPage();
            }
        });

        // Empty view for the audio list itself, separate from the full-page empty layout that
        // showAlbumDetail shows.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_empty_no_header, null);
        TextView noDataText = headerView.findViewById(R.id.no_data_text);
        noDataText.setText(getString(R.string.empty_audio_list));
        audioAdapter.setEmptyView(headerView);

        // Only the row's more button is registered, so onAudioMoreClick only receives taps on that
        // id.
        audioAdapter.addChildClickViewIds(R.id.img_more);
        audioAdapter.setOnItemChildClickListener((adapter, view, position) -> onAudioMoreClick(adapter, view, position));
        audioAdapter.setOnItemClickListener((adapter, view, position) -> onAudioItemClick(adapter, view, position));

        // Fades the header content: fully opaque when expanded, hidden when collapsed,
        // half-transparent in between.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    setHeaderAlpha(1);
                } else if (state == State.COLLAPSED) {
                    setHeaderAlpha(0);
                } else {
                    setHeaderAlpha(0.5f);
                }
            }
        });

        // onHomeRedPacketIconEvent stores the room id that a later red-packet icon tap opens; a
        // tap on that icon calls this request again.
        getMvpPresenter().loadRedBagNotify();

        // Every view below is handled by the single onClick, which compares the clicked view with
        // each binding field.
        binding.ivBack.setOnClickListener(this);
        binding.collectLayout.setOnClickListener(this);
        binding.sortButton.setOnClickListener(this);
        binding.playAllText.setOnClickListener(this);
        binding.playAllIcon.setOnClickListener(this);
        binding.editButton.setOnClickListener(this);
        binding.addToQueueButton.setOnClickListener(this);
        binding.addToCollectionButton.setOnClickListener(this);
        binding.downloadSelectedButton.setOnClickListener(this);
        binding.removeAudiosButton.setOnClickListener(this);
        binding.ownerNickText.setOnClickListener(this);
        binding.roomStatusText.setOnClickListener(this);
        binding.roomEntry.setOnClickListener(this);
        binding.ivAvatar.setOnClickListener(this);
        binding.redPacketIcon.setOnClickListener(this);
        binding.continuePlayingText.setOnClickListener(this);
        binding.commentText.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this);
        binding.downloadAllButton.setOnClickListener(this);
        binding.multiSelectButton.setOnClickListener(this);
        binding.cancelSelectButton.setOnClickListener(this);

        binding.emptyLayout.container.setOnClickListener(this);
        binding.emptyLayout.backButton.setOnClickListener(this);
        binding.emptyLayout.recommendList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recommendAdapter = new HomeRecommendAdapter();
        binding.emptyLayout.recommendList.setAdapter(recommendAdapter);
        recommendAdapter.setEmptyView(R.layout.fragment_no_data_large_iv);
        binding.emptyLayout.refreshButton.setOnClickListener(this);

        //空页面返回键下移状态栏高度
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.emptyLayout.backButton.getLayoutParams();
        lp.topMargin = StatusBarUtil.getStatusBarHeight(getActivity());
        binding.emptyLayout.backButton.setLayoutParams(lp);
        binding.emptyLayout.backButton.setVisibility(View.VISIBLE);
        binding.emptyLayout.titleText.setVisibility(View.VISIBLE);

        // Must be paired with the unregister in onDestroyView; the @Subscribe methods below
        // receive events only while registered.
        EventBus.getDefault().register(this);
    }

    //取消收藏音频的确认提示
    private void confirmCancelCollection() {
        // Nothing happens on an empty list. Confirming calls removeSelectedAudios.
        if (CollectionUtils.isEmpty(audioAdapter.getData())) return;
        getDialogManager().showOkCancelDialog(getString(R.string.confirm_cancel_collection_audio_list),
                getString(R.string.confirm), true, () -> removeSelectedAudios());
    }

    @SuppressLint("CheckResult")
    private void requestDownloadMedia(List<MediaInfo> mediaList) {
        // An empty or null list is ignored. The permission result is passed on to
        // addMediaToDownload.
        if (CollectionUtils.isEmpty(mediaList)) return;
        checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> addMediaToDownload(mediaList, aBoolean));
    }

    /**
     * 加载当前的专辑具体音频
     */
    private void loadAlbumAudioPage() {
        // Marks a request in flight. The reply arrives at showAlbumDetail on success or at
        // showHint otherwise, and both clear the flag.
        isLoading = true;
        getMvpPresenter().loadAlbumInfo(uid, tagId, pageIndex, sortType);
    }

    //取消收藏选中的音频
    private void removeSelectedAudios() {
        // Closes the confirm dialog first, then shows progress and sends the request only while
        // the activity is alive. The whole list is sent, with each item's select flag marking its
        // choice, and hideLoading later drops the selected rows.
        getDialogManager().dismissDialog();
        if (ActivityUtil.isActivityAlive(getActivity())) {
            getDialogManager().showProgress(getActivity());
            getMvpPresenter().removeAudiosFromLike(tagId, audioAdapter.getData());
        }
    }

    @Override
    public void showAlbumList(List albums) {
        HomeViewHelper.showAlbums(this, albums);
    }

    @Override
    public void showRecommendList(List<HomeRecommendMultiInfo> data) {
        // The raw List cast lets the typed recommendation list fit the adapter's element type.
        recommendAdapter.setList((List) data);
    }

    @Override
    public void showRecommendUrl(String url) {
        HomeViewHelper.showWarning(this, url);
    }

    /**
     * Result of a collect toggle. The shown count is adjusted locally by one instead of reloading.
     * For example, 10 becomes 11 and is shown bare when collecting; cancelling then takes it back
     * to 10 with the collect label. The progress dialog from toggleCollection is closed at the
     * end.
     */
    @Override
    public void setRefreshing(boolean isCollect) {
        binding.collectCountText.setSelected(isCollect);
        binding.collectLabel.setSelected(isCollect);
        if (isCollect) {
            binding.collectLayout.setBackgroundResource(R.color.transparent);
            collectCount += 1;
            binding.collectCountText.setText(String.valueOf(collectCount));
            binding.collectLabel.setText("");
            toast(getString(R.string.collection_successful));
        } else {
            binding.collectLayout.setBackgroundResource(R.drawable.bg_appcolor_18);
            collectCount -= 1;
            binding.collectLabel.setText(getString(R.string.title_collection));
            binding.collectCountText.setText(getString(R.string.user_info_gift_number, collectCount));
            toast(getString(R.string.collection_cancelled_successfully));
        }
        getDialogManager().dismissDialog();
    }

    @Override
    public void showHint(String content) {
        // Failure or hint path: clears isLoading and stops both refresh animations. pageIndex is
        // not advanced, so the next load-more asks for the same page again.
        isLoading = false;
        ToastUtils2.show(content);
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    /**
     * 展示专辑的详细信息
     */
    @Override
    public void showAlbumDetail(HomeAlbumInfo albumInfo) {
        // The animations are stopped before the early-return checks, so they end even when the
        // reply is dropped: a null album, a dead activity, no adapter, or no logged-in user (uid
        // 0).
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        isLoading = false;
        if (albumInfo == null || !ActivityUtil.isActivityAlive(getActivity())
                || audioAdapter == null || AuthModel.get().getCurrentUid() == 0)
            return;

        binding.sortButton.setSelected(sortType != 0);
        isLoading = false;
        // Removes every item whose media id, as a string, has an entry in CacheManager, before the
        // page is shown or appended.
        List<MediaInfo> mediaList = albumInfo.getVideoList();
        if (!CollectionUtils.isEmpty(mediaList)) {
            //去掉缓存中已存在的音频
            Iterator<MediaInfo> iterator = mediaList.iterator();
            while (iterator.hasNext()) {
                long mediaId = iterator.next().getMediaId();
                if (CacheManager.getInstance().get(String.valueOf(mediaId)) != null) {
                    iterator.remove();
                }
            }
        }
        // Page 1 replaces the list and rebinds the header; later pages append only when they have
        // items. pageIndex moves forward even after an empty page.
        if (pageIndex == 1) {
            bindAlbumInfo(albumInfo);
            audioAdapter.setList(mediaList);
        } else {
            if (!CollectionUtils.isEmpty(mediaList)) audioAdapter.addData(mediaList);
        }
        pageIndex++;

        refreshPlayingHighlight();

        // The full-page empty layout shows only when the whole list is empty after the merge. It
        // then asks for recommendations, which arrive in showRecommendList.
        if (CollectionUtils.isEmpty(audioAdapter.getData())) {
            //无数据设置状态栏
            StatusBarUtil.setFullBlackStatuBar(getActivity(), false);
            binding.emptyLayout.container.setVisibility(View.VISIBLE);
            getMvpPresenter().loadRecommendAudios();
        } else {
            binding.emptyLayout.container.setVisibility(View.GONE);
        }
    }

    //设置收藏状态
    private void toggleCollection() {
        // Reached from the cancel-collection confirm dialog. It sends the negation of the current
        // selected state, so an album shown as collected is sent false.
        getDialogManager().dismissDialog();
        getDialogManager().showProgressDialog(getActivity(), getString(R.string.waiting_text));
        getMvpPresenter().collectAlbum(tagId, !binding.collectCountText.isSelected());
    }

    /**
     * Shows the message and closes any progress dialog.
     */
    @Override
    public void showBanner(String banner) {
        toast(banner);
        getDialogManager().dismissDialog();
    }

    @Override
    public void showTitle(String title) {
        ToastUtils2.show(title);
        getDialogManager().dismissDialog();
    }

    @Override
    public void showLoading() {
        ToastUtils2.show(getString(R.string.collection_successful));
    }

    /**
     * Drops every selected row from the adapter's own data list through the iterator, redraws, and
     * leaves select mode. Nothing changes when the list is empty.
     */
    @Override
    public void hideLoading() {
        ToastUtils2.show(getString(R.string.collection_cancelled_successfully));
        getDialogManager().dismissDialog();
        if (audioAdapter != null && !CollectionUtils.isEmpty(audioAdapter.getData())) {
            Iterator<MediaInfo> iterator = audioAdapter.getData().iterator();
            while (iterator.hasNext()) {
                MediaInfo mediaInfo = iterator.next();
                if (mediaInfo.isSelect()) iterator.remove();
            }
            audioAdapter.notifyDataSetChanged();
            setSelectMode(false);
        }
    }

    private static void startAudioDownload(MediaInfo media, Boolean aBoolean) throws Throwable {
        VoiceApplication.getInstance().playMedia(media, true);
    }

    /**
     * These evaluate to 1, 2 and 3, the item codes onAction switches on.
     */
    private final int actionDownload = 1000 / 1000;
    private final int actionShare = 2000 / 1000;
    private final int actionDelete = 3000 / 1000;

    /**
     * Handles the action picked in the per-row AudioPlayDialog. A null media is ignored.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onAction(int position, MediaInfo media, int item) {
        if (media == null) return;

        switch (item) {
            case actionDownload: {
                checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> startAudioDownload(media, aBoolean));

                break;
            }

            case actionShare: {
                //分享
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                // Remembered for onActionSelected and onActivityResult, which act on this media
                // after the dialog.
                sharingMedia = media;
                shareDialog = new ShareDialog(getActivity());
                shareDialog.setListener(this);

                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setShare_image(media.getCover());
                shareInfo.setShare_title(media.getTitle());
                shareInfo.setShare_content(media.getName());
                shareInfo.setId(media.getMediaId());
                shareInfo.setShare_link(media.getAudioUrl());
                shareInfo.setType(1);
                shareDialog.setShare(5, shareInfo);
                // Marks the pending share as a single audio, so onActivityResult sends the audio
                // message rather than the album message.
                isShareAlbum = false;
                shareDialog.show();
                break;
            }

            // Removes every row with the same media id from the shown list only; no presenter call
            // is made here.
            case actionDelete: {
                if (audioAdapter == null || CollectionUtils.isEmpty(audioAdapter.getData()))
                    return;
                Iterator<MediaInfo> iterator = audioAdapter.getData().iterator();
                while (iterator.hasNext()) {
                    MediaInfo mediaInfo = iterator.next();
                    if (mediaInfo.getMediaId() == media.getMediaId()) {
                        iterator.remove();
                    }
                }
                audioAdapter.notifyDataSetChanged();
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_DELECT_COLLECTION_SONG);
                break;
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onShareCompleted() {
        // Hands the completed share to ShareModel, passing type 5 and a fixed image address.
        ShareModel shareModel = ShareModel.INSTANCE;
        shareModel.showShareDialog(this);
        String imageUrl = "https://images.example/FjUIza-lMo9gY5n0HFXy0bqwbBgf?imageslim";
        shareModel.facebookShareContent(requireContext(), 5, imageUrl);
    }

    @Override
    public void onActionSelected(int item) {
        // Works on the media last set by the share case of onAction, and does nothing before any
        // single-audio share.
        if (sharingMedia == null) return;

        if (item == 5) {
            //举报
            String reportUrl = UriProvider.getPlayerReportUrl(
                    String.valueOf(sharingMedia.getUid()), String.valueOf(sharingMedia.getMediaId()));
            CommonWebViewActivity.start(getContext(), reportUrl);
        } else if (item == 6) {
            //版权投诉
            String copyrightUrl = UriProvider.getAudioCopyRightComplaintUrl(String.valueOf(sharingMedia.getMediaId()));
            CommonWebViewActivity.start(getContext(), copyrightUrl);
        }
    }

    @Override
    public void onDeleteRequested(long audioId) {

    }

    @Override
    public void onSaveRequested() {
        // Closes the share dialog, then opens friend selection for sending the share in chat.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        SelectFriendActivity.startForInvite(getActivity());

    }

    private MediaInfo sharingMedia;

    //把音频加入下载队列
    private void addMediaToDownload(List<MediaInfo> selectedMedia, Boolean
            isGrant) throws Throwable {
        // Queues each media and starts the download manager once. It then reports type 2 with the
        // item count, for example 3 queued items report shareAlbum(2, 3).
        for (MediaInfo mediaInfo : selectedMedia) {
            AudioDownloadManager.getInstance().add(mediaInfo);
        }
        AudioDownloadManager.getInstance().start(false);
        getMvpPresenter().shareAlbum(2, selectedMedia.size());
    }

    private void onAudioMoreClick(BaseQuickAdapter adapter, View view, int position) {
        // Acts only on the more button and on a position inside the list. The dialog is created
        // once and reused; each open rebinds it to the row, ownership and tagId, and its actions
        // come back to onAction.
        if (view.getId() != R.id.img_more || audioAdapter.getData().size() <= position)
            return;

        if (audioPlayDialog == null) audioPlayDialog = new AudioPlayDialog(getContext());
        audioPlayDialog.show();
        audioPlayDialog.setPlayActionListener(this);
        audioPlayDialog.bindData(position, audioAdapter.getData().get(position), isOwner, tagId);
    }

    /**
     * Media id, as a string, of the track last started from this list. It is stored in
     * SharedPreferences under the tagId and reread by refreshPlayingHighlight.
     */
    private String lastPlayedMediaId;

    //播放或者多选某个音频
    private void onAudioItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on the track that is already playing opens the player without restarting it; any
        // other tap starts the whole list at that row. Either way the id is saved under this tagId
        // for the "continue playing" prompt. In select mode the tap only flips that row's flag.
        if (audioAdapter.getData().size() <= position) return;
        if (!isSelectMode) {
            MediaInfo mediaInfo = audioAdapter.getData().get(position);
            if (VoiceApplication.getInstance().isPlaying() && VoiceApplication.getInstance().currentMedia != null &&
                    VoiceApplication.getInstance().currentMedia.getMediaId() == mediaInfo.getMediaId()) {
                AudioPlayingActivity.start(getActivity());
            } else {
                AudioPlayingActivity.start(getActivity(), audioAdapter.getData(), position);
            }
            lastPlayedMediaId = String.valueOf(mediaInfo.getMediaId());
            SharedPreferenceUtils.put(String.valueOf(tagId), lastPlayedMediaId);
            binding.continuePlayingText.setText(getString(R.string.continue_playing, mediaInfo.getTitle()));
        } else {
            audioAdapter.getData().get(position).setSelect(!audioAdapter.getData().get(position).isSelect());
            audioAdapter.notifyItemChanged(position);
        }
    }

    private long homeRedPacketRoomId;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRedPacketIconEvent(HomeRedPacketIconEvent event) {
        // A null context means the fragment is detached, so the event is dropped.
        if (getContext() == null) return;
        homeRedPacketRoomId = event.getData().getRoomId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioPlayStateEvent(AudioPlayStateEvent stateEvent) {
        AudioPlayState audioPlayState = stateEvent.getPlayState();
        // Only play-state events with state 1 are handled. The highlight is redone only when the
        // current media id differs from the last one seen; for example, repeated events for track
        // 42 refresh once.
        if (audioPlayState == null || audioPlayState.getState() != 1) return;
        MediaInfo mediaInfo = VoiceApplication.getInstance().currentMedia;
        if (mediaInfo == null) return;
        //播放状态更改
        if (mediaInfo.getMediaId() != lastPlayingMediaId) {
            lastPlayingMediaId = mediaInfo.getMediaId();
            refreshPlayingHighlight();
        }
    }

    //正在播放的音频不在本列表时，显示本列表上次播放的音频作为“继续播放”
    private void refreshPlayingHighlight() {
        if (audioAdapter == null) {
            binding.continuePlayingText.setVisibility(View.GONE);
            return;
        }

        if (CollectionUtils.isEmpty(audioAdapter.getData())) {
            binding.continuePlayingText.setVisibility(View.GONE);
            audioAdapter.setHighlightPosition(-1);
            return;
        }

        MediaInfo currentMedia = VoiceApplication.getInstance().currentMedia;
        if (currentMedia == null) return;
        long mediaId = currentMedia.getMediaId();

        boolean isInCurrentAlbum = false;
        // The loop goes through the whole list even after a match.
        for (MediaInfo mediaInfo : audioAdapter.getData()) {
            if (mediaId == mediaInfo.getMediaId()) {
                isInCurrentAlbum = true;
            }
        }

        // Rereads the stored id, replacing the field, so a value saved by another instance for the
        // same tagId is picked up.
        lastPlayedMediaId = (String) SharedPreferenceUtils.get(String.valueOf(tagId), "");
        //正在播放本列表的音频、没有上次播放记录或上次播放的就是当前音频时不显示
        if (isInCurrentAlbum || TextUtils.isEmpty(lastPlayedMediaId)
                || TextUtils.equals(String.valueOf(mediaId), lastPlayedMediaId)) {
            binding.continuePlayingText.setVisibility(View.GONE);
            audioAdapter.setHighlightPosition(-1);
            audioAdapter.notifyDataSetChanged();
            return;
        }

        for (int i = 0; i < audioAdapter.getData().size(); i++) {
            MediaInfo mediaInfo = audioAdapter.getData().get(i);
            // Rows with the playing id are skipped. If several rows match the stored id, the last
            // one wins the highlight.
            if (mediaInfo == null || mediaInfo.getMediaId() == mediaId) continue;
            if (TextUtils.equals(String.valueOf(mediaInfo.getMediaId()), lastPlayedMediaId)) {
                binding.continuePlayingText.setText(getString(R.string.continue_playing, mediaInfo.getTitle()));
                binding.continuePlayingText.setVisibility(View.VISIBLE);
                audioAdapter.setHighlightPosition(i);
            }
        }
        audioAdapter.notifyDataSetChanged();
    }

    /**
     * Each view check below is a separate if rather than else-if. A few return early, which also
     * skips every later check.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.ivBack || v == binding.emptyLayout.backButton) {
            getActivity().finish();
        }

        if (v == binding.collectLayout) {
            // An uncollected album shows the collect label text, so the tap collects right away.
            // Otherwise the label is empty and the user must confirm the cancellation, which goes
            // through toggleCollection.
            if (getString(R.string.title_collection).contentEquals(binding.collectLabel.getText())) {
                Map<String, String> map = new HashMap();
                map.put("albumId", String.valueOf(tagId));
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SOUND_LIST_CLICK_COLLECTION, map);
                getMvpPresenter().collectAlbum(tagId, !binding.collectCountText.isSelected());
            } else {
                getDialogManager().showOkCancelDialog(getString(R.string.confirm_cancel_collection_audio_list),
                        getString(R.string.confirm), true, () -> toggleCollection());
            }
        }
        if (v == binding.sortButton) {
            if (isLoading || isSelectMode) return;
            // Toggles between 0 and 1 and reloads from page 1 through the refresh listener.
            sortType = sortType == 0 ? 1 : 0;
            binding.refreshLayout.autoRefresh();
        }
        if (v == binding.playAllText || v == binding.playAllIcon) {
            // Plays from index 0 only when the list is non-empty and selection is off, but the
            // statistic is logged on every tap.
            if (!CollectionUtils.isEmpty(audioAdapter.getData()) && !isSelectMode) {
                AudioPlayingActivity.start(getActivity(), audioAdapter.getData(), 0);
            }
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_COLLECTION_ALL_PLAY);//埋点
        }
        if (v == binding.commentText && !isSelectMode) {
            //评论
            PageNavigator.openAlbumComment(getContext(), albumName, tagId, albumContent, coverUrl);
        }
        // Shares the whole album once the header has loaded. Type 5 info is passed with dialog
        // mode 6, and isShareAlbum is set so onActivityResult sends the album message.
        if (v == binding.shareButton && !isSelectMode && hasLoaded) {
            //分享
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
            shareDialog = new ShareDialog(getActivity());
            shareDialog.setListener(this);

            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setType(5);
            shareInfo.setShare_title(ownerName);
            shareInfo.setShare_content(albumName);
            shareInfo.setShare_image(coverUrl);
            shareInfo.setId(tagId);
            shareDialog.setShare(6, shareInfo);
            isShareAlbum = true;
            shareDialog.show();

            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_COLLECTION_SHARE);
        }
        if (v == binding.downloadAllButton && !isSelectMode && !CollectionUtils.isEmpty(audioAdapter.getData())) {
            // Downloads start only when the download manager reports that downloading is
            // available; otherwise a tip is shown.
            if (AudioDownloadManager.getInstance().isDownloadAvailable()) {
                requestDownloadMedia(audioAdapter.getData());
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_COLLECTION_DOWNLOAD);
                Map<String, String> map = new HashMap(2);
                map.put("albumId", String.valueOf(tagId));
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SOUND_LIST_CLICK_PICK, map);
            } else {
                ToastUtils2.show(getString(R.string.down_load_tips));
            }
        }
        if (v == binding.multiSelectButton && !isSelectMode && !CollectionUtils.isEmpty(audioAdapter.getData())) {
            setSelectMode(true);
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_COLLECTION_CHOOSE_MORE);
            Map<String, String> map = new HashMap(2);
            map.put("albumId", String.valueOf(tagId));
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SOUND_LIST_CLICK_MORE_CHOICE, map);
        }
        // In select mode this button leaves the mode. Otherwise a non-owner, or any user with
        // tagId of zero or below, gets the collection editor, and the owner of a real album gets
        // the album-info editor.
        if (v == binding.editButton) {
            if (isSelectMode) {
                setSelectMode(false);
            } else {
                //编辑
                if (!isOwner || tagId <= 0) {
                    PageNavigator.openEditCollectionAlbum(getContext(), albumName, tagId, showStatus);
                } else {
                    PageNavigator.openEditAlbumInfo(getContext(), albumName, tagId, albumContent, coverUrl, showStatus);
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_COLLECTION_EDIT);
                }
            }
        }
        if (v == binding.cancelSelectButton) {
            setSelectMode(false);
        }
        // Queues only the selected rows and then leaves select mode. With nothing selected it
        // returns and stays in the mode.
        if (v == binding.addToQueueButton) {
            if (CollectionUtils.isEmpty(audioAdapter.getData())) return;
            List<MediaInfo> selectedMedia = new ArrayList<>();

            for (MediaInfo mediaInfo : audioAdapter.getData()) {
                if (mediaInfo != null && mediaInfo.isSelect()) selectedMedia.add(mediaInfo);
            }

            if (CollectionUtils.isEmpty(selectedMedia)) return;
            MusicController.getInstance().addAllToQueue(selectedMedia);
            setSelectMode(false);
        }

        // Opens the collection picker only when at least one row is selected. The dialog is
        // created once, loads its album list on every open, and reports the choice to
        // onCollectionChosen.
        if (v == binding.addToCollectionButton) {
            if (CollectionUtils.isEmpty(audioAdapter.getData())) return;
            boolean hasSelected = false;
            for (int i = 0; i < audioAdapter.getData().size(); i++) {
                MediaInfo audio = audioAdapter.getData().get(i);
                if (audio.isSelect()) {
                    hasSelected = true;
                    break;
                }
            }
            if (!hasSelected) return;

            if (collectionDialog == null) {
                collectionDialog = new AlbumCollectionDialog(getActivity());
                collectionDialog.setOnCollectionListener(this);
            }
            collectionDialog.show();
            collectionDialog.loadAlbums(0L);
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_COLLECTION_FAVORITE_SONG);
        }

        // Leaves select mode after queueing or after the unavailable tip. With downloads available
        // but nothing selected, it returns early and stays in the mode.
        if (v == binding.downloadSelectedButton && !CollectionUtils.isEmpty(audioAdapter.getData())) {
            if (AudioDownloadManager.getInstance().isDownloadAvailable()) {
                List<MediaInfo> selectedMedia = new ArrayList<>();
                for (MediaInfo mediaInfo : audioAdapter.getData()) {
                    if (mediaInfo != null && mediaInfo.isSelect()) selectedMedia.add(mediaInfo);
                }

                if (CollectionUtils.isEmpty(selectedMedia)) return;
                requestDownloadMedia(selectedMedia);
            } else {
                ToastUtils2.show(getString(R.string.down_load_tips));
            }
            setSelectMode(false);
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SOUND_LIST_CLICK_MORE_CHOICE_PICK);
        }
        if (v == binding.removeAudiosButton) {
            confirmCancelCollection();
        }

        // With a room id, a parent-mode user only triggers a ParentModeChangedEvent instead of
        // entering the room. Without a room id, the owner's profile opens only when ownerUid is
        // above zero.
        if (v == binding.ivAvatar || v == binding.ownerNickText || v == binding.roomStatusText || v == binding.roomEntry) {
            if (roomId > 0) {
                UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
                if (userInfo != null && userInfo.isParentMode()) {
                    EventBus.getDefault().post(new ParentModeChangedEvent());
                } else {
                    PageNavigator.enterRoom(mContext, roomId, false);
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_COLLECTION_ANCHOR);
                }
            } else {
                if (ownerUid > 0) PageNavigator.openUserCenter(mContext, ownerUid);
            }
        }
        // Works only after onHomeRedPacketIconEvent has stored a room id above zero, and asks for
        // the red packet notice again after opening the room.
        if (v == binding.redPacketIcon && homeRedPacketRoomId > 0) {
            AVRoomActivity.openRoom(getContext(), homeRedPacketRoomId);
            getMvpPresenter().loadRedBagNotify();
        }
        if (v == binding.continuePlayingText) {
            // With an empty list it just opens the player. Otherwise it starts the first row whose
            // id matches lastPlayedMediaId; with no match, nothing happens.
            if (CollectionUtils.isEmpty(audioAdapter.getData())) {
                AudioPlayingActivity.start(getActivity());
            } else {
                for (MediaInfo audio : audioAdapter.getData()) {
                    if (audio != null
                            && TextUtils.equals(String.valueOf(audio.getMediaId()), lastPlayedMediaId)) {
                        AudioPlayingActivity.start(getActivity(), audio);
                        break;
                    }
                }
            }
        }

        if (v == binding.emptyLayout.refreshButton) {
            getMvpPresenter().loadRecommendAudios();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 105 with RESULT_OK carries the chosen target. The album or single-audio message
        // is picked by isShareAlbum, and the single-audio case sends the media kept in
        // sharingMedia.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            String account = data.getStringExtra("EXTRA_TARGET_UID");
            int sessionType = data.getIntExtra("EXTRA_SESSION_TYPE", 1);
            if (isShareAlbum) {
                IMNetEaseManager.get().sendSharingAlbumMessage(coverUrl, albumName, ownerName, String.valueOf(tagId), sessionType, account, uid);
            } else {
                IMNetEaseManager.get().sendSharingAudioMessage(sharingMedia, sessionType, account);
            }

        }
        getMvpPresenter().shareAlbum(isShareAlbum ? 1 : 3, 1);
    }

    @Override
    public void onCollectionChosen(long collectionId, boolean isCreateAlbum) {
        // Collection id 1 opens album creation with the selected ids joined by commas and the
        // trailing comma cut off. For example, rows 10 and 30 selected give "10,30", and nothing
        // opens when no row is selected. Any other id sends the whole list with its select flags:
        // a true flag calls removeAudiosFromLike and a false flag calls addAudiosToLike. Select
        // mode ends in every case that reaches the end.
        if (CollectionUtils.isEmpty(audioAdapter.getData())) return;
        if (collectionId == 1) {
            //打开创建专辑界面，带上选中的音频
            StringBuilder audioIds = new StringBuilder();
            for (MediaInfo mediaInfo : audioAdapter.getData()) {
                if (mediaInfo != null && mediaInfo.isSelect()) {
                    audioIds.append(mediaInfo.getMediaId()).append(",");
                }
            }
            if (audioIds.toString().length() > 0) {
                String aids = audioIds.substring(0, audioIds.toString().length() - 1);
                PageNavigator.openCreateAlbum(getContext(), aids);
            }
        } else {
            if (isCreateAlbum) {
                getMvpPresenter().removeAudiosFromLike(collectionId, audioAdapter.getData());
            } else {
                getMvpPresenter().addAudiosToLike(collectionId, audioAdapter.getData());
            }
        }
        setSelectMode(false);
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus first, so no event handler runs on the torn-down views.
        // Dialogs are dismissed and set to null, so the next use creates them again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        getDialogManager().dismissDialog();
        if (audioPlayDialog != null) {
            audioPlayDialog.dismiss();
            audioPlayDialog = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        if (collectionDialog != null) {
            collectionDialog.dismiss();
            collectionDialog = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In select mode, back leaves the mode and consumes the key; otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isSelectMode && getContext() != null) {
            setSelectMode(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //滑动CollapsingToolbarLayout，设置标题透明度变化
    private void setHeaderAlpha(float alpha) {
        binding.ivCover.setAlpha(alpha);
        binding.albumNameText.setAlpha(alpha);

        binding.ivAvatar.setAlpha(alpha);
        binding.ownerNickText.setAlpha(alpha);

        binding.introText.setAlpha(alpha);
        binding.roomEntry.setAlpha(alpha);
        binding.roomStatusText.setAlpha(alpha);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockAudioEvent(BlockEvent blockEvent) {
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditAlbumEvent(RefreshEvent event) {
        // Restarts from page 1 directly, without the refresh animation, so the reply rebinds the
        // header and replaces the list.
        pageIndex = 1;
        loadAlbumAudioPage();
    }

}
