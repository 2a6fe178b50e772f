/*
 * Binds library songs to rows and colours the name of the song whose id matches currentMusic. Row
 * taps and delete taps go to a single ItemActionListener. setCurrentMusic only stores the song, so
 * a row changes colour the next time it is bound.
 */
package com.dratavan.tutu.music.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dratavan.xchat_android_core.music.db.bean.LocalMusicBean;
import com.my.onichat.R;

/**
 * The music library's rows: song and artist, the song being played highlighted; a tap on the row
 * plays it, the delete button removes it.
 */
public class LocalMusicListAdapter extends BaseQuickAdapter<LocalMusicBean, BaseViewHolder> {

    public interface ItemActionListener {
        void onItemPlay(LocalMusicBean bean, int position);

        void onItemDelete(LocalMusicBean bean, int position);
    }

    private ItemActionListener itemActionListener;
    private LocalMusicBean currentMusic;

    public LocalMusicListAdapter() {
        super(R.layout.item_local_music);
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.itemActionListener = listener;
    }

    public void setCurrentMusic(LocalMusicBean currentMusic) {
        this.currentMusic = currentMusic;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LocalMusicBean bean) {
        // Compared by id, so a different object for the same library row still counts as playing.
        boolean playing = currentMusic != null && currentMusic.getId() == bean.getId();
        holder.setText(R.id.tv_song_name, bean.getSongName())
                .setText(R.id.tv_artist_name, bean.getArtistName())
                .setTextColor(R.id.tv_song_name, playing ? 0xFF7B5CFF : 0xFF333333);
        holder.itemView.setOnClickListener(v -> {
            if (itemActionListener != null) {
                // The position is read at tap time, not bind time, so it stays right after rows
                // above were removed; it can be RecyclerView.NO_POSITION (-1) if the row is no
                // longer bound.
                itemActionListener.onItemPlay(bean, holder.getBindingAdapterPosition());
            }
        });
        holder.getView(R.id.tv_delete).setOnClickListener(v -> {
            if (itemActionListener != null) {
                itemActionListener.onItemDelete(bean, holder.getBindingAdapterPosition());
            }
        });
    }
}
