package com.dratavan.tutu.music.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dratavan.xchat_android_core.music.bean.ShareMusicInfo;
import com.my.onichat.R;

/**
 * The shared songs' rows: the file name and an add button, which reads "added" (and is off) once
 * the song is in my library.
 */
public class ShareMusicListAdapter extends BaseQuickAdapter<ShareMusicInfo, BaseViewHolder> {

    public ShareMusicListAdapter() {
        super(R.layout.item_share_music);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShareMusicInfo info) {
        boolean added = info.isInLocalList();
        holder.setText(R.id.tv_song_name, info.fileName())
                .setText(R.id.add_btn, added ? R.string.music_added : R.string.music_add)
                .setTextColor(R.id.add_btn, added ? 0xFF999999 : 0xFFFFFFFF)
                .setBackgroundColor(R.id.add_btn, added ? 0xFFEEEEEE : 0xFF7B5CFF);
        holder.getView(R.id.add_btn).setEnabled(!added);
    }
}
