/*
 * Binds the fragment's annotated view fields: the constructor looks each id up in the source view
 * and stores the result on the target, and unbind sets every field back to null. The binding holds
 * the target only until unbind.
 */
package com.dratavan.tutu.music.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.onichat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShareMusicListFragment_ViewBinding implements Unbinder {
  private ShareMusicListFragment target;

  @UiThread
  public ShareMusicListFragment_ViewBinding(ShareMusicListFragment target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is missing or the view has
    // another type; the string names the field in that error.
    target.searchLayout = Utils.findRequiredView(source, R.id.fl_search, "field 'searchLayout'");
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'searchIcon'", ImageView.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchInput'", EditText.class);
    target.clearView = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'clearView'", ImageView.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'searchBtn'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_share_music, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_share_music, "field 'recyclerView'", RecyclerView.class);
    target.tipsEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_tips_empty, "field 'tipsEmptyView'", TextView.class);
    target.tipsErrorView = Utils.findRequiredViewAsType(source, R.id.tv_tips_error, "field 'tipsErrorView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareMusicListFragment target = this.target;
    // Clearing target before the fields means a second unbind throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.searchIcon = null;
    target.searchInput = null;
    target.clearView = null;
    target.searchBtn = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tipsEmptyView = null;
    target.tipsErrorView = null;
  }
}
