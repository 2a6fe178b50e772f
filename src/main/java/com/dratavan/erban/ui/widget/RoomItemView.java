/*
 * A list cell that shows one room: its cover, title, online count, a lock marker, a category tag
 * and an optional badge image; tapping the cell opens that room. The constructor inflates the
 * layout and caches the child views and pixel sizes. bindRoom fills those views from a HomeRoom
 * and keeps it in currentRoom, which onClick later reads. The showLiving flag is read only inside
 * bindRoom, so setShowLiving takes effect at the next bind.
 */
package com.dratavan.erban.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.image.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.my.onichat.R;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;

public class RoomItemView extends LinearLayout implements View.OnClickListener {

    private ImageView cover, categoryIcon, lockIcon, labelIcon;
    private TextView title, onlineNumber;
    private LinearLayout nameContainer;
    private boolean showLiving;
    private int coverRoundSize;
    private int tagWidth;
    private int tagHeight;
    private LivingIconView livingIcon;
    /**
     * The room last passed to bindRoom, which may be null; onClick reads it, so a cell bound with
     * null ignores taps.
     */
    private HomeRoom currentRoom;
    private Context context;

    public RoomItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout must be inflated into this view before the findViewById calls, because every
        // cached child comes from it.
        inflate(context, R.layout.list_room_item_view, this);
        livingIcon = findViewById(R.id.liv_living_icon);
        cover = findViewById(R.id.iv_cover);
        categoryIcon = findViewById(R.id.iv_tab_category);
        lockIcon = findViewById(R.id.lock_bg);
        title = findViewById(carbon.R.id.title);
        labelIcon = findViewById(R.id.iv_tab_label);
        onlineNumber = findViewById(R.id.tv_online_number);
        nameContainer = findViewById(R.id.ll_name_container);
        // Corner radius in pixels, used only for the default cover drawn when the room has no
        // avatar.
        coverRoundSize = context.getResources().getDimensionPixelOffset(R.dimen.common_cover_round_size);
        tagHeight = (int) context.getResources().getDimension(R.dimen.tag_height);
        tagWidth = (int) context.getResources().getDimension(R.dimen.tag_height);
        setOnClickListener(this);
        showLiving = true;
    }


    public void bindRoom(HomeRoom room) {
        this.currentRoom = room;
        // A null room hides the cell with INVISIBLE rather than GONE, so it keeps its place in the
        // layout, and the stored null turns clicks into no-ops.
        if (room == null) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);

        // showLiving is set to true in the constructor, so the animated live icon shows unless
        // setShowLiving(false) was called before this bind.
        if (showLiving) {
            livingIcon.setVisibility(VISIBLE);
            livingIcon.setColor(getResources().getColor(R.color.color_333333));
            livingIcon.startAnimation();
        } else {
            livingIcon.setVisibility(INVISIBLE);
        }

        onlineNumber.setText(getResources().getString(R.string.online_number_text, room.getOnlineNum()));
        title.setText(room.getTitle());
        // The lock marker shows only when the room has a non-empty password.
        lockIcon.setVisibility(TextUtils.isEmpty(room.getRoomPwd()) ? GONE : VISIBLE);
        // With no tag picture, the default tag resource id is loaded instead; it is boxed so both
        // branches of the conditional are objects Glide can take as a model.
        Glide.with(context)
                .load(TextUtils.isEmpty(room.tagPict) ? Integer.valueOf(R.mipmap.ic_tag_default) : room.tagPict)
                .placeholder(R.mipmap.ic_tag_default)
                .error(R.mipmap.ic_tag_default)
                .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide itself place the error drawable into categoryIcon.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // keep the tag's aspect ratio at a fixed height
                float ratio = (resource.getIntrinsicHeight() + 0.f) / resource.getIntrinsicWidth();
                // The height is fixed and the width follows the image: a 100×40 drawable gives
                // ratio 0.4, so with tagHeight 30 the width is round(30 / 0.4) = 75.
                int width = Math.round(tagHeight / ratio);
                int height = tagHeight;
                ViewGroup.LayoutParams layoutParams = categoryIcon.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                categoryIcon.setLayoutParams(layoutParams);
                categoryIcon.setImageDrawable(resource);
                // Returning true tells Glide the listener has already set the drawable and resized
                // the view, so the target does not set it again.
                return true;
            }
        }).into(categoryIcon);
        // The badge view is hidden when the badge is empty, but the load below still runs.
        labelIcon.setVisibility(TextUtils.isEmpty(room.badge) ? GONE : VISIBLE);
        Glide.with(context).load(room.badge).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                float ratio = (resource.getIntrinsicHeight() + 0.f) / resource.getIntrinsicWidth();
                // Same aspect scaling as the category tag, with tagWidth taken as the fixed
                // height.
                int width = Math.round(tagWidth / ratio);
                int height = tagWidth;
                ViewGroup.LayoutParams layoutParams = labelIcon.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                labelIcon.setLayoutParams(layoutParams);
                labelIcon.setImageDrawable(resource);
                return true;
            }
        }).into(labelIcon);
        // A room with an avatar goes through ImageLoader; otherwise the default cover is
        // center-cropped and given rounded corners with coverRoundSize.
        if (!TextUtils.isEmpty(room.getAvatar())) {
            ImageLoader.loadIfNotEmpty(room.getAvatar(), cover, R.drawable.default_cover);
        } else {
            Glide.with(context)
                    .load(R.drawable.default_cover)
                    .placeholder(R.drawable.default_cover)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(coverRoundSize))
                    .into(cover);
        }
    }

    @Override
    public void onClick(View v) {
        // The room is opened by the uid of the room currently bound.
        if (currentRoom != null) AVRoomActivity.openRoom(context, currentRoom.getUid());
    }

    /**
     * Only stored here; the live icon changes on the next bindRoom call.
     */
    public void setShowLiving(boolean showLiving) {
        this.showLiving = showLiving;
    }
}
