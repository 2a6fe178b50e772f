/*
 * A record list for the history type (2) that adds clear-all and per-item delete on top of the
 * shared list behaviour. newInstance stores the type argument. Once the base class has attached
 * its header, onHeadAttached shows the clear text and hooks play and long-press handlers onto the
 * adapter. Clearing and single deletes both go through the presenter's deleteAudioHistory. The
 * base class's onDeleteRecord then updates the list, treating a mediaId of -1 as the whole list.
 */
package com.solnobex.android.asmr.audio.record.fragment;

import android.os.Bundle;
import android.view.View;

import com.solnobex.android.asmr.R;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.dratavan.erban.ui.widget.DialogMenuItem;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;

import java.util.ArrayList;
import java.util.List;

import listener.ClearHistoryListener;

/**
 * 文件描述：历史记录列表
 *
 */
public class AudioHistoryFragment extends AudioRecordListFragment {
    /**
     * Static entry point for callers outside the fragment; it runs the same clear-all path as
     * confirming the clear dialog.
     */
    public static void refreshFragment(AudioHistoryFragment fragment) {
        fragment.clearAndReload();
    }



    private void clearAndReload() {
        getDialogManager().showProgressDialog(getContext());
        // The -1 ids make onDeleteRecord clear mediaList entirely, so the -1 position is never
        // used as an index.
        getMvpPresenter().deleteAudioHistory(-1, -1);
    }

    private void onClearHistoryClick(View view) {
        // The confirm handler is built with this fragment, so it can act on it once the user
        // agrees; the statistic is logged on every tap, even if the user later cancels.
        getDialogManager().showOkCancelDialog(getString(R.string.tips_clear_history), new ClearHistoryListener(this));

        //清除列表点击
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_TRACK_HISTORY_CLEAR,
                "点击历史页清除列表的总次数");
    }




    private void playHistoryItem(int i) {
        // Hands the whole mediaList to the player, so playback can move past the tapped item i.
        AudioPlayingActivity.start(getActivity(), mediaList, i);
        //点击播放历史页任意音频的总次数
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_TRACK_DOWNLOAD_PLAY,
                "点击播放历史页任意音频的总次数");
    }




    private void deleteRecord(MediaInfo mediaInfo, int index) {
        // The index is passed along so that onDeleteRecord can remove the same row from mediaList
        // once the presenter reports success.
        getMvpPresenter().deleteAudioHistory(mediaInfo.getMediaId(), index);
    }

    private void showItemMenu(int index, MediaInfo mediaInfo) {
        List<DialogMenuItem> items = new ArrayList<>();
        items.add(new DialogMenuItem(getString(R.string.delete), () -> deleteRecord(mediaInfo, index)));
        getDialogManager().showCommonPopupDialog(items, getString(R.string.cancel));
    }



    public static AudioHistoryFragment newInstance() {
        Bundle args = new Bundle();
        // No key_uid is put here, so onInitArguments leaves uid at 0 for history lists.
        args.putInt("type", 2);
        AudioHistoryFragment fragment = new AudioHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onHeadAttached() {
        super.onHeadAttached();
        // Runs after the base header is inflated, so clearHistoryText is already set here.
        clearHistoryText.setVisibility(View.VISIBLE);
        clearHistoryText.setOnClickListener(this::onClearHistoryClick);
        // These replace the adapter's play and long-click handlers with the history versions: play
        // tracks its own statistic, and long-press offers delete.
        adapter.setPlayClickListener(this::playHistoryItem);
        adapter.setLongClickListener(this::showItemMenu);
    }
}
