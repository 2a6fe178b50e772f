/*
 * Binds the nine view fields of EditAlbumInfoActivity from the inflated layout and sends clicks on
 * iv_back, tv_save, cl_cover and img_del to its single onClick, which switches on the view id.
 * Each of those four clickable views is kept in a field so unbind can remove its listener; the
 * other five are only looked up and assigned. Every lookup is required, so a missing id fails the
 * constructor. unbind clears everything once and throws on a repeat call.
 */
package com.solnobex.android.asmr.audio.record.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solnobex.android.asmr.R;
import com.dratavan.xchat_android_library.widget.IOSSwitchView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditAlbumInfoActivity_ViewBinding implements Unbinder {
  private EditAlbumInfoActivity target;

  /**
   * References to the clickable views, held between the constructor and unbind so their listeners
   * can be detached.
   */
  private View ivBackView;

  private View tvSaveView;

  private View clCoverView;

  private View imgDelView;

  @UiThread
  public EditAlbumInfoActivity_ViewBinding(final EditAlbumInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once as a plain View, cast to its field type, stored, and given
    // a debouncing listener that forwards to target.onClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The name edit text and the switch need no click handler, so they are fetched directly as
    // their declared types.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.switchOpen = Utils.findRequiredViewAsType(source, R.id.switch_open, "field 'switchOpen'", IOSSwitchView.class);
    view = Utils.findRequiredView(source, R.id.cl_cover, "field 'clCover' and method 'onClick'");
    target.clCover = Utils.castView(view, R.id.cl_cover, "field 'clCover'", ConstraintLayout.class);
    clCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_del, "field 'imgDel' and method 'onClick'");
    target.imgDel = Utils.castView(view, R.id.img_del, "field 'imgDel'", ImageView.class);
    imgDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAlbumInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind call fail at the check above instead of
    // touching views that are already cleared.
    this.target = null;

    target.ivBack = null;
    target.tvSave = null;
    target.etName = null;
    target.switchOpen = null;
    target.clCover = null;
    target.imgDel = null;
    target.etContent = null;
    target.tvNumber = null;
    target.imgCover = null;

    // The listeners are detached so these views no longer reach the activity through the
    // forwarding listeners.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    clCoverView.setOnClickListener(null);
    clCoverView = null;
    imgDelView.setOnClickListener(null);
    imgDelView = null;
  }
}
