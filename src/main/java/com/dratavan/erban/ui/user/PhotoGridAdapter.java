/*
 * Grid adapter for editing a user's photos. Cell 0 is always an add tile, and each later cell n
 * shows photos[n-1], loaded by Glide. Taps on the add tile, a photo or its delete icon go to the
 * PhotoActionListener, with photo positions shifted back to list indexes. setPhotos and
 * setDeleteMode change what getView draws, but only setDeleteMode redraws by itself.
 */
package com.dratavan.erban.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    private List<UserPhoto> photos;
    private Context context;
    private boolean deleteMode = false;
    private PhotoActionListener listener;

    public PhotoGridAdapter(Context context, List<UserPhoto> photos, PhotoActionListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One extra cell for the add tile: 3 photos give 4 cells, and a null list still gives 1 so
        // the add tile shows.
        return this.photos != null ? this.photos.size() + 1 : 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 100 marks the add tile at position 0; every other position is a photo cell (101).
        return position == 0 ? 100 : 101;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(getItemViewType(position) == 100) {
            // The add tile is inflated fresh on each call and never tagged, which is what the tag
            // check below relies on.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_add, parent, false);
            view.setOnClickListener(this::handleAddClick);
        } else if(getItemViewType(position) == 101){
            PhotoItemHolder holder = null;
            // A recycled add tile has no tag, so it is not reused as a photo cell; a new photo
            // layout is inflated instead.
            if (convertView == null || convertView.getTag() == null) {
                holder = new PhotoItemHolder();
                view = LayoutInflater.from(this.context).inflate(R.layout.list_item_user_photos_modify, null);
                holder.photoView = (RoundedImageView) view.findViewById(R.id.iv_user_photo);
                holder.deleteView = (ImageView) view.findViewById(R.id.ivDelete);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (PhotoItemHolder) view.getTag();
            }

            // Listeners are reattached on every bind so a recycled cell reports the position it
            // now shows.
            final int fPosition = position;
            holder.deleteView.setOnClickListener(v -> handleDeleteClick(fPosition, v));
            holder.photoView.setOnClickListener(v -> handlePhotoClick(fPosition, v));
            holder.deleteView.setVisibility(this.deleteMode ? View.VISIBLE : View.GONE);
            // Grid position 1 maps to photos[0], since cell 0 is the add tile.
            final UserPhoto photo = this.photos.get(position - 1);

            Glide.with(context)
                    .load(photo.getPhotoUrl())
                    .placeholder(R.drawable.default_cover)
                    .dontAnimate()
                    .into(holder.photoView);

        }
        return view;
    }

    private void handleAddClick(View view) {
        if (this.listener != null) {
            this.listener.onAddClick();
        }
    }

    private void handleDeleteClick(int position, View view) {
        if (this.listener != null) {
            // Pre-decrement turns the grid position into a list index: tapping cell 3 reports
            // index 2.
            this.listener.onDeleteClick(--position);
        }
    }

    private void handlePhotoClick(int position, View view) {
        if (this.listener != null) {
            this.listener.onPhotoClick(--position);
        }
    }

    /**
     * Does not redraw; callers follow it with notifyDataSetChanged.
     */
    public void setPhotos(List<UserPhoto> photos) {
        this.photos = photos;
    }

    public void setDeleteMode(boolean mode) {
        this.deleteMode = mode;
        // Besides the adapter-wide flag, only the first photo's showDelete is set; the others keep
        // their value.
        if(this.photos != null &&  this.photos.size() > 0){
            UserPhoto photo0 = this.photos.get(0);
            photo0 .setShowDelete(mode);
        }
        this.notifyDataSetChanged();
    }

    class PhotoItemHolder {
        private RoundedImageView photoView;
        private ImageView deleteView;
    }

    public interface PhotoActionListener {
        void onDeleteClick(int position);

        void onAddClick();

        void onPhotoClick(int position);
    }
}
