/*
 * Binds album collection tiles whose badges depend on two flags that the owner sets. In edit mode,
 * delete buttons appear on albums with a positive id. In collect mode, the lock icon is swapped
 * for a collection icon plus a collect count. The setters only store the flags, so tiles change
 * only when they are rebound, for example after the owner notifies the adapter.
 */
package com.dratavan.erban.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;

public class HomeAlbumAudioAdapter extends BaseRecyclerViewAdapter<HomeAlbumInfo> {

    /** 是否编辑模式 */
    private boolean editMode;
    /**
     * When true, every tile shows the collection icon and the collect count, and the lock rules
     * below are skipped.
     */
    private boolean collectMode;

    public HomeAlbumAudioAdapter() {
        super(R.layout.item_home_recommend_collection);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeAlbumInfo audioInfo) {
        RoundedImageView imageView = holder.getView(R.id.ivAvatar);
        // An empty cover sets the list placeholder directly; otherwise the same placeholder is
        // passed to loadIfNotEmpty.
        if (TextUtils.isEmpty(audioInfo.getCover())) {
            ImageLoader.setPlaceholder(imageView, R.drawable.icon_audio_list_default);
        } else {
            ImageLoader.loadIfNotEmpty(audioInfo.getCover(), imageView, R.drawable.icon_audio_list_default);
        }
        //album name
        holder.setText(R.id.tv_name,audioInfo.getAlbumName()!=null?audioInfo.getAlbumName():"");

        //child count
        holder.setText(R.id.tv_number,String.valueOf(audioInfo.getChildNum()));
        //show label
        holder.setVisible(R.id.img_label, audioInfo.isShowLabel());

        // The delete button shows only in edit mode and only for albumId above 0; entries with an
        // id of 0 or less never show it.
        holder.setVisible(R.id.img_del, editMode && audioInfo.getAlbumId() > 0);
        holder.setVisible(R.id.tv_collect_count, collectMode);
        ImageView imgLock = holder.getView(R.id.img_lock);
        TextView tvCollect = holder.getView(R.id.tv_collect_count);
        if (collectMode) {
            tvCollect.setVisibility(View.VISIBLE);
            imgLock.setImageResource(R.drawable.ic_album_collection);
            imgLock.setVisibility(View.VISIBLE);
            // The count is formatted through the R.string.number resource with collectNum as its
            // argument.
            tvCollect.setText(getContext().getString(R.string.number, audioInfo.getCollectNum()));
        } else {
            tvCollect.setVisibility(View.GONE);
            imgLock.setImageResource(R.drawable.icon_lock);
            // In normal mode, a collected album shows the lock until isHasOpen is true. Any other
            // album shows the lock while isShowStatus is false. For example, a collected and
            // opened album hides the lock.
            if (audioInfo.isCollect()) {
                imgLock.setVisibility(audioInfo.isHasOpen() ? View.GONE : View.VISIBLE);
            } else {
                imgLock.setVisibility(audioInfo.isShowStatus() ? View.GONE : View.VISIBLE);
            }
        }
    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setCollectMode(boolean collectMode) {
        this.collectMode = collectMode;
    }
}
