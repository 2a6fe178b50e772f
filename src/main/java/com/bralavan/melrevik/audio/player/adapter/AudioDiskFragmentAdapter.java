/*
 * Supplies the audio player's disc pager with one RoundFragment per cover in the application-wide
 * playlist, plus a blank page at each end. A data change makes the pager rebuild its existing
 * pages instead of reusing them.
 */
package com.bralavan.melrevik.audio.player.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solnobex.android.asmr.app.VoiceApplication;
import com.bralavan.melrevik.audio.player.fragment.RoundFragment;

/**
 * 音频播放界面碟片Fragment的适配器
 */
public class AudioDiskFragmentAdapter extends FragmentStatePagerAdapter {
    /**数据源改变后还需要强制刷新的页面数*/
    private int pendingRefreshCount;

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position 0 and position size + 1 are padding pages with an empty cover. With 3 songs,
        // these are positions 0 and 4.
        if (position == VoiceApplication.getInstance().playlist.size() + 1 || position == 0) {
            //首尾各添加1个空的
            return RoundFragment.newInstance("");
        }
        // Pages 1..size map to playlist index position - 1, so page 1 shows the first song's
        // cover.
        return RoundFragment.newInstance(VoiceApplication.getInstance().playlist.get(position - 1).getCover());
    }

    @Override
    public int getCount() {
        return VoiceApplication.getInstance().playlist.size() + 2;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // After notifyDataSetChanged, up to getCount() following calls answer POSITION_NONE, so
        // the pager destroys and recreates those fragments with the new covers.
        if (pendingRefreshCount > 0) {
            --pendingRefreshCount;
            return POSITION_NONE;
        }


        return super.getItemPosition(object);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void notifyDataSetChanged() {
        // The counter is armed before super runs, because super is what triggers the
        // getItemPosition calls.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    public AudioDiskFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }
}
