/*
 * Data binding base for the add-music-list layout. It holds one public final reference per view,
 * each set once by the constructor, plus static inflate and bind helpers. Those helpers go through
 * DataBindingUtil, which returns an instance of the concrete subclass.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_add_music_list: the room music library's add-songs screen; ActivityAddMusicListBindingImpl fills them.
 */
public abstract class ActivityAddMusicListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout animationView;

  @NonNull
  public final android.widget.ImageView backBtn;

  @NonNull
  public final android.widget.Button btnAction;

  @NonNull
  public final androidx.appcompat.widget.AppCompatCheckBox cbSelectAll;

  @NonNull
  public final android.widget.RelativeLayout emptyBg;

  @NonNull
  public final android.widget.ImageView ivAnimation;

  @NonNull
  public final android.widget.ImageView ivEmptyImg;

  @NonNull
  public final android.widget.ImageView ivOptionRight;

  @NonNull
  public final android.widget.RelativeLayout musicBoxLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.RelativeLayout titleLayout;

  @NonNull
  public final android.widget.TextView tvShareMusicOption;

  @NonNull
  public final android.widget.TextView tvTipsEmpty;

  @NonNull
  public final android.widget.TextView tvTipsScanning;

  /**
   * The first three arguments go to ViewDataBinding, which takes _localFieldCount as the count of
   * observed local fields. The views follow in the same order as the fields, so a caller must pass
   * them in that order.
   */
  protected ActivityAddMusicListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout animationView, android.widget.ImageView backBtn, android.widget.Button btnAction, androidx.appcompat.widget.AppCompatCheckBox cbSelectAll, android.widget.RelativeLayout emptyBg, android.widget.ImageView ivAnimation, android.widget.ImageView ivEmptyImg, android.widget.ImageView ivOptionRight, android.widget.RelativeLayout musicBoxLayout, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.RelativeLayout titleLayout, android.widget.TextView tvShareMusicOption, android.widget.TextView tvTipsEmpty, android.widget.TextView tvTipsScanning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.backBtn = backBtn;
    this.btnAction = btnAction;
    this.cbSelectAll = cbSelectAll;
    this.emptyBg = emptyBg;
    this.ivAnimation = ivAnimation;
    this.ivEmptyImg = ivEmptyImg;
    this.ivOptionRight = ivOptionRight;
    this.musicBoxLayout = musicBoxLayout;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.tvShareMusicOption = tvShareMusicOption;
    this.tvTipsEmpty = tvTipsEmpty;
    this.tvTipsScanning = tvTipsScanning;
  }

  /**
   * When root is given, it supplies the layout params for the inflated view; with attachToRoot
   * true the view is also added to root.
   */
  @NonNull
  public static ActivityAddMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_add_music_list, root, attachToRoot);
  }

  /**
   * Inflates with no parent and no attach, so the root view's layout_ attributes from the XML are
   * dropped.
   */
  @NonNull
  public static ActivityAddMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_add_music_list, null, false);
  }

  /**
   * Returns the binding for a view already inflated from this layout, reusing the binding already
   * attached to it if there is one. Unlike inflate, it is not marked non-null.
   */
  public static ActivityAddMusicListBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
