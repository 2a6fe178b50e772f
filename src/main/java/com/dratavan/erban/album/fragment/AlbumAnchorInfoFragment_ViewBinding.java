/*
 * Connects AlbumAnchorInfoFragment to its layout. The constructor looks up each view by id in the
 * source view, checks its type and assigns it to the matching fragment field. It also attaches a
 * debouncing click listener to the back image that forwards to onViewClicked. unbind reverses this
 * by nulling the fields and removing that listener, and it may run only once.
 */
package com.dratavan.erban.album.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlbumAnchorInfoFragment_ViewBinding implements Unbinder {
  private AlbumAnchorInfoFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was attached to.
   */
  private View backView;

  @UiThread
  public AlbumAnchorInfoFragment_ViewBinding(
      final AlbumAnchorInfoFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", RoundedImageView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAlbumTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'tvAlbumTitle'", TextView.class);
    // The back view serves both as a field and as a click target, so it is fetched once as a plain
    // View and cast separately. The description string names both uses for the error raised if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAlbumContent = Utils.findRequiredViewAsType(source, R.id.tv_album_content, "field 'tvAlbumContent'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumAnchorInfoFragment target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.headImg = null;
    target.imgBg = null;
    target.tvTitle = null;
    target.tvAlbumTitle = null;
    target.imgBack = null;
    target.tvAlbumContent = null;
    target.rlTop = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
