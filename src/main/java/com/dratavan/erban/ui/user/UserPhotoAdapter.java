/*
 * RecyclerView adapter that shows a user's photos. When photoType is 0 and the uid is the
 * logged-in user's, position 0 is an edit tile, photos shift down by one and every cell is forced
 * to a square itemSize. Otherwise each position is one photo. Taps report the adapter position,
 * the photo (null on the edit tile) and whether the list is the user's own.
 */
package com.dratavan.erban.ui.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.my.onichat.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.erban.common.widget.RectRoundImageView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;

import java.util.List;

@Deprecated
public class UserPhotoAdapter extends RecyclerView.Adapter<UserPhotoAdapter.PhotoViewHolder> {

    private List<UserPhoto> photos;
    private int photoType;
    // 是否自己
    private boolean isSelf;
    private int itemSize;
    private boolean smallMode = false;
    private OnPhotoClickListener listener;

    public UserPhotoAdapter(List<UserPhoto> photos, int photoType, long uid) {
        this.photos = photos;
        this.photoType = photoType;
        // A uid of 0 never counts as self, even if the current uid is also 0.
        this.isSelf = (AuthModel.get().getCurrentUid() == uid) && uid != 0;
        // Four cells across after 63dp of margins: a 1080px-wide display at density 3 (63dp is
        // 189px) gives (1080 - 189) / 4 = 222px.
        this.itemSize = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(63)) / 4;
    }

    private boolean isEditable() {
        return this.photoType == 0 && this.isSelf;
    }

    @Override
    public int getItemCount() {
        // A null list gives no cells, not even the edit tile; an editable list of 3 photos gives
        // 4.
        return this.photos == null ? 0 : this.photos.size() + (isEditable() ? 1 : 0);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (isEditable()) {
            // Type 101 is a photo cell; anything else here is the edit tile at position 0.
            if (viewType == 101) {
                if (this.smallMode) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_photo_small, parent, false);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_photo, parent, false);
                }
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_photo_edit, parent, false);
            }

        } else {
            if (this.smallMode) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_photo_small, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_photo, parent, false);
            }
        }
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        UserPhoto photo = null;
        if (isEditable()) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Square sizing applies only in editable mode; otherwise the inflated layout's size is
            // kept.
            layoutParams.height = layoutParams.width = this.itemSize;
            // Position 0 is the edit tile: no image is loaded and photo stays null.
            if (position > 0) {
                photo = this.photos.get(position - 1);
                ImageLoader.loadCover(photo.getPhotoUrl(), holder.imageView);
            }
        } else {
            photo = this.photos.get(position);
            ImageLoader.loadCover(photo.getPhotoUrl(), holder.imageView);
        }

        final int fPosition = position;
        final UserPhoto fPhoto = photo;
        // The reported position is the adapter position, so in editable mode the photo's list
        // index is position - 1.
        holder.itemView.setOnClickListener(v -> UserPhotoAdapter.this.dispatchItemClick(fPosition, fPhoto, v));
    }

    private void dispatchItemClick(int position, UserPhoto photo, View view) {
        if (this.listener != null) {
            this.listener.onItemClick(position, photo, isSelf);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isEditable()) {
            // Type 100 exists only in editable mode.
            if (position == 0) {
                return 100;
            } else {
                return 101;
            }
        } else {
            return 101;
        }
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private RectRoundImageView imageView;

        PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_user_photo);
        }
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoClickListener {
        void onItemClick(int position, UserPhoto photo, boolean isSelfAdapter);
    }
}
