/*
 * Shows a paged, pull-to-refresh list of media items with a play-all header, and sends item taps,
 * a per-item action dialog and a share dialog on to playback, sharing, reporting and chat
 * messages. The presenter loads pages through loadPlayerMediaMore and answers with showMediaList
 * or showMediaError. Both of these stop the refresh animations, and showMediaList also moves the
 * page counter. The item chosen for sharing is kept in mediaInfo and reused by the later share,
 * report and friend-pick callbacks. EventBus events about play state and collection changes update
 * rows from registration in initiate until unregistration in onDestroyView.
 */
package com.dratavan.erban.home.fragment;

import app.home.view.MediaListView;

import collect.CollectionEvent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.bean.AudioPlayState;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.solnobex.android.asmr.bean.ShareInfo;
import com.solnobex.android.asmr.databinding.CommonRefreshRecyclerDefaultViewBinding;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.friend.view.SelectFriendActivity;
import com.dratavan.erban.home.adapter.AudioListDetailAdapter;
import com.dratavan.erban.home.presenter.HomeMediaFragmentPresenter;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.erban.ui.widget.AudioPlayDialog;
import com.dratavan.erban.ui.widget.ShareDialog;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import playstate.AudioPlayStateEvent;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(HomeMediaFragmentPresenter.class)
public class HomeMediaFragment extends BaseMvpFragment<MediaListView, HomeMediaFragmentPresenter>
        implements MediaListView, AudioPlayDialog.PlayActionListener, ShareDialog.ShareDialogListener {

    private CommonRefreshRecyclerDefaultViewBinding binding;

    private AudioListDetailAdapter audioListAdapter;
    /**
     * Next page to request. showMediaList sets it to one past the page just received, and
     * onRefresh resets it to 1.
     */
    private int page = 1;

    /**
     * Media id last seen playing, so that a play-state event redraws the list only when the
     * playing item changes. It stays 0 until the first change.
     */
    private long playingMediaId;
    /**
     * Item picked for sharing in onAction. onActionSelected, onActivityResult and onShareCompleted
     * read it later.
     */
    private MediaInfo mediaInfo;
    private AudioPlayDialog audioPlayDialog;
    private ShareDialog shareDialog;

  
    @Override
    public void initiate() {
        EventBus.getDefault().register(this);
        audioListAdapter = new AudioListDetailAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(audioListAdapter);
        audioListAdapter.setEmptyView(R.layout.fragment_no_data_large_iv);
        View view = getLayoutInflater().inflate(R.layout.include_cache_head,null);
        TextView all_play_tv = view.findViewById(R.id.all_play_tv);
        ImageView iv_play_all = view.findViewById(R.id.iv_play_all);
        all_play_tv.setOnClickListener(v -> onPlayAllTextClick(v));
        iv_play_all.setOnClickListener(v -> onPlayAllIconClick(v));
        audioListAdapter.addHeaderView(view);
        audioListAdapter.addChildClickViewIds(R.id.img_more);
        audioListAdapter.setOnItemChildClickListener((adapter, view1, position) -> onItemChildClick(adapter, view1, position));
        audioListAdapter.setOnItemClickListener((adapter,view1,position)-> onItemClick(adapter,view1,position));

        // Starts the refresh animation, which ends in onRefresh and so loads page 1 through the
        // listener set below.
        binding.refreshLayout.autoRefresh();
        binding.refreshLayout.setEnableLoadMore(true);
        // a: refresh from the first page, b: load the next page
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
               page=1;
             // Example: a refresh requests page 1. When showMediaList(list, 1) arrives, the list
             // is replaced and page becomes 2.
             getMvpPresenter().loadPlayerMediaMore(2,page);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests whatever page the last successful response left. After a failure,
                // showMediaError leaves page unchanged, so the next load-more asks for the same
                // page again.
                getMvpPresenter().loadPlayerMediaMore(2,page);
            }
        });

    }

    private void onPlayAllTextClick(View view) {
        playAll();
    }
    private void onPlayAllIconClick(View view) {
        playAll();
    }
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.img_more) {
            // Ignores positions outside the loaded data so that get(position) cannot throw.
            if (position < audioListAdapter.getData().size()) {
                // The dialog is built once and reused; onDestroyView dismisses it and clears the
                // field.
                if (this.audioPlayDialog == null) {
                    this.audioPlayDialog = new AudioPlayDialog(this.getContext());
                    this.audioPlayDialog.setPlayActionListener(this);
                }

                this.audioPlayDialog.show();
                this.audioPlayDialog.bindData(position, audioListAdapter.getData().get(position), false, -1L);
            }
        }

    }
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(CollectionUtils.isEmpty(audioListAdapter.getData())){
            return;
        }
        // Opens the player with the whole loaded list, starting at the tapped position.
        AudioPlayingActivity.start(getActivity(),audioListAdapter.getData(),position);
    }

    private void playAll(){
        if(audioListAdapter==null||CollectionUtils.isEmpty(audioListAdapter.getData())){
            return;
        }
        // Play-all opens the player with the full list, starting at index 0.
        AudioPlayingActivity.start(getActivity(),audioListAdapter.getData(),0);

    }

    @Override
    public void showMediaList(List<MediaInfo> mediaInfoList, int page) {
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
        this.page=page;
        if (page==1){
            audioListAdapter.setList(mediaInfoList);
        }else {
            audioListAdapter.addData(mediaInfoList);
        }
        this.page++;
    }

    /**
     * Starts playback of the item through the application instance, with the second argument true.
     */
    private static void playMedia(MediaInfo mediaInfo, Boolean granted) throws Throwable {
        VoiceApplication.getInstance().playMedia(mediaInfo, true);
    }

 

    @Override
    @SuppressLint("CheckResult")
    public void onAction(int position, MediaInfo mediaInfo, int action) {
        if (mediaInfo == null)
            return;

        switch (action) {
            case 1:
                // Action 1 plays the item once the storage permission check emits a result.
                checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> playMedia(mediaInfo, granted));
                break;

            case 2:
                // Action 2 stores the item for the share dialog's later callbacks. It then fills a
                // ShareInfo from the item's cover, title, name, id and audio URL and shows the
                // dialog.
                this.mediaInfo=mediaInfo;
                if (this.shareDialog == null) {
                    this.shareDialog = new ShareDialog(this.getActivity());
                    this.shareDialog.setListener(this);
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
                break;

            default:
                break;
        }
    }

    @Override
    public void onDeleteRequested(long position) {

    }

  
   
    @Override
    public void onActionSelected(int action) {
        if (this.mediaInfo == null) {
            return;
        }

        if (action == 5) {
            CommonWebViewActivity.start(this.getContext(),
                    UriProvider.getPlayerReportUrl(String.valueOf(mediaInfo.getUid()), String.valueOf(mediaInfo.getMediaId())));
        } else if (action == 6) {
            CommonWebViewActivity.start(this.getContext(),
                    UriProvider.getAudioCopyRightComplaintUrl(String.valueOf(mediaInfo.getMediaId())));
        }
    }

 
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only request code 105 with RESULT_OK. It sends the stored item as a chat message
        // to the returned user, using session type 1 when that extra is absent, then records the
        // share through the presenter.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            String targetUid = data.getStringExtra("EXTRA_TARGET_UID");
            int sessionType = data.getIntExtra("EXTRA_SESSION_TYPE", 1);

            IMNetEaseManager.get().sendSharingAudioMessage(this.mediaInfo, sessionType, targetUid);
            this.getMvpPresenter().recordDefaultShareInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioPlayStateEvent(AudioPlayStateEvent event) {
        AudioPlayState state = event.getAudioPlayState();
        if (state == null) {
            return;
        }
       
        if (audioListAdapter == null)
            return;

        // Reacts only while both the adapter and the player's playlist hold items, and only to
        // state 1.
        if (audioListAdapter.getData().size() > 0 && !VoiceApplication.instance.isPlaylistEmpty()) {
            if (state.getState() == 1) {
                MediaInfo playing = VoiceApplication.getInstance().currentMedia;
                // Redraws every row only when the playing item differs from the last one seen, so
                // repeated events for the same item cause no rebinds.
                if (playing != null && playing.getMediaId() != playingMediaId) {
                    playingMediaId = playing.getMediaId();
                    audioListAdapter.notifyDataSetChanged();
                
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectionEvent(CollectionEvent event) {
        if (audioListAdapter == null || CollectionUtils.isEmpty(audioListAdapter.getData()) || event.getMediaInfo() == null) {
            return;
        }
        // Each row whose id matches the event's item is swapped in place for the event's copy. The
        // notify position adds the header count because the play-all header sits ahead of the data
        // rows in the adapter.
        for (int i = 0; i < audioListAdapter.getData().size(); i++) {
            MediaInfo mediaInfo = audioListAdapter.getData().get(i);
            if (mediaInfo.getMediaId() == event.getMediaInfo().getMediaId()) {
                audioListAdapter.getData().remove(mediaInfo);
                audioListAdapter.getData().add(i, event.getMediaInfo());
                audioListAdapter.notifyItemChanged(i + audioListAdapter.getHeaderLayoutCount());
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CommonRefreshRecyclerDefaultViewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from EventBus to pair with the register call in initiate. Both dialogs are
        // dropped so that a later view builds fresh ones.
        EventBus.getDefault().unregister(this);
        this.getDialogManager().dismissDialog();
        if (this.audioPlayDialog != null) {
            this.audioPlayDialog.dismiss();
            this.audioPlayDialog = null;
        }
        if (this.shareDialog != null) {
            this.shareDialog.dismiss();
            this.shareDialog = null;
        }
    }

    @Override
    public void showMediaError(String error) {
        // Only stops the animations; the list and the page counter stay as they were.
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onShareCompleted() {
        // Passes the item stored in onAction to the presenter once the share completes.
        getMvpPresenter().shareMedia(this.mediaInfo);
    }
    @Override
    public void onSaveRequested() {
        // Closes the share dialog, if it is showing, before opening the friend picker.
        if (this.shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        SelectFriendActivity.startForInvite(getActivity());
    }

}
