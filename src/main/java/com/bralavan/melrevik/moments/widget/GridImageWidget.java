/*
 * Lays out a moment's images in a RecyclerView, either as one sized image or as a three-column
 * grid. The constructor derives the content width and the base image height from the screen.
 * bindMoment accepts only image moments with media and hands them to bindMediaList. bindMediaList
 * sizes the list, swaps the item decoration, sets the grid and adapter, and routes taps to a
 * preview of the caller's list.
 */
package com.bralavan.melrevik.moments.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.bralavan.melrevik.core.moments.bean.MomentBean;
import com.bralavan.melrevik.core.moments.bean.MomentMedia;
import com.bralavan.melrevik.moments.photo.MomentImageAdapter;
import com.dratavan.erban.PictureSelectorHelper;
import com.dratavan.erban.ui.widget.recyclerview.decoration.GridVItemDecoration;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import kb.ListUtils;

import screen.ScreenUtil2;
import xa.ImageSize;
import xa.ImageSizes;

public class GridImageWidget extends FrameLayout {
    private RecyclerView recyclerView;
    private float spacing;
    private int imageHeight;
    private int contentWidth;
    private Context context;

    public GridImageWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridImageWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widget_grid_image, this);
        this.context = context;
        // Content width is the screen width minus both side margins; image height is 68% of it, so
        // 1000 px wide gives 680.
        int w = ScreenUtil2.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.dp_square_dynamic_left_margin)
                - context.getResources().getDimensionPixelOffset(R.dimen.dp_square_dynamic_right_margin);
        this.imageHeight = ((int) (0.68F * w));
        this.contentWidth = w;
        // Gap between cells in dp; it is converted to pixels where the item width is computed.
        this.spacing = 3.75F;
        this.recyclerView = findViewById(R.id.rv_image);
    }

    public void bindMoment(MomentBean bean, int topMargin) {
        // Hides first, so a reused widget shows nothing for non-image moments or empty lists.
        setVisibility(View.GONE);
        List<MomentMedia> mediaList = bean.getDynamicResList();
        if (bean.getType() != MomentBean.TYPE_IMAGE || mediaList.size() <= 0) return;
        bindMediaList(mediaList, topMargin);
    }

    public void bindMediaList(List<MomentMedia> mediaList, int topMargin) {
        setVisibility(View.GONE);
        if (CollectionUtils.isEmpty(mediaList)) return;
        setVisibility(View.VISIBLE);
        ImageSize imageSize = new ImageSize(imageHeight);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // Several images fill the width and wrap their content; a single image gets its width and
        // height from ImageSizes.calculateSize.
        if (mediaList.size() > 1) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            MomentMedia firstMedia = mediaList.size() > 0 ? mediaList.get(0) : null;
            if (firstMedia == null) {
                return;
            }
            imageSize = ImageSizes.calculateSize(firstMedia, imageHeight);
            layoutParams.width = imageSize.width;
            layoutParams.height = imageSize.height;
        }
        layoutParams.topMargin = topMargin;
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setNestedScrollingEnabled(false);
        int columnCount = getColumnCount(mediaList);
        // With four images, an empty MomentMedia goes in at index 2 so three columns show a 2 + 2
        // layout. The adapter gets a copy of 5 items while the caller's list stays as is, and the
        // column count is computed before the insert.
        List<MomentMedia> displayList = new ArrayList<>(mediaList);
        if (mediaList.size() == 4) {
            displayList.add(2, new MomentMedia());
        }
        // The current decoration is kept in the tag so a rebind removes it before adding a new
        // one; otherwise the spacing would stack up on reused widgets.
        if (recyclerView.getTag() != null) {
            if (recyclerView.getTag() instanceof RecyclerView.ItemDecoration) {
                recyclerView.removeItemDecoration((RecyclerView.ItemDecoration)recyclerView.getTag());
            }
            recyclerView.setTag(null);
        }
        GridVItemDecoration gridVItemDecoration = new GridVItemDecoration(context, spacing, columnCount);
        recyclerView.setTag(gridVItemDecoration);
        recyclerView.addItemDecoration(gridVItemDecoration);
        recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
        MomentImageAdapter adapter = new MomentImageAdapter();
        // Three cells share the width minus two gaps: 1000 px with 22 px of gaps gives 326 px. The
        // same value is set for a single image.
        adapter.setItemWidth((this.contentWidth - ScreenUtil2.dp2px(context, spacing * 2)) / 3);
        adapter.setItemHeight(imageSize.height);
        // The handler gets the unpadded list, so preview indexes skip the inserted entry.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onImageClick(adapter, mediaList, quickAdapter, view, position));
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(displayList);
    }

    private int getColumnCount(List<MomentMedia> mediaList) {
        return mediaList.size() > 1 ? 3 : 1;
    }

    private void onImageClick(MomentImageAdapter adapter, List<MomentMedia> mediaList, BaseQuickAdapter quickAdapter, View view, int position) {
        // position indexes the padded adapter data, and indexOf maps it back into mediaList, so
        // with four images adapter position 3 previews index 2. The context must be an Activity
        // for the cast.
        MomentMedia media = adapter.getData().get(position);
        if (!media.isNormalImage()) return;
        PictureSelectorHelper.previewImages((Activity) context, mediaList.indexOf(media), ListUtils.toArrayList(mediaList));
    }
}
