/*
 * Binds a LinearLayout-rooted list screen with a TitleBar, a RecyclerView and an included layout.
 * bind resolves the title bar and list as plain views. It finds the include's root and wraps it in
 * its own generated binding. The outer binding is built only after that nested bind returns, and a
 * missing outer id throws with that id's name.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dratavan.erban.base.TitleBar;
import com.solnobex.android.asmr.R;
import com.solnobex.android.asmr.databinding.LayoutVideoRecommendBinding;

/**
 * View binding for activity_video_more.
 */
public final class ActivityVideoMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is a nested binding for an included layout rather than a view; its root is the view found
   * under R.id.layout_recommend.
   */
  @NonNull
  public final LayoutVideoRecommendBinding layoutRecommend;

  /**
   * Private; instances come only from bind, with the nested binding already built.
   */
  private ActivityVideoMoreBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull RecyclerView recyclerView, @NonNull LayoutVideoRecommendBinding layoutRecommend) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.layoutRecommend = layoutRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as this layout's root; attaching,
    // if asked, happens next.
    View root = inflater.inflate(R.layout.activity_video_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoMoreBinding bind(@NonNull View rootView) {
    int id;
    // If recycler_view is missing, title_bar has resolved, id stays at R.id.recycler_view, and the
    // include is never looked up.
    missingId: {
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // An include tag's id applies to the included layout's root, so this lookup yields that
      // root.
      id = R.id.layout_recommend;
      View layoutRecommendView = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommendView == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here before the outer binding is
      // constructed.
      LayoutVideoRecommendBinding layoutRecommend = LayoutVideoRecommendBinding.bind(layoutRecommendView);

      // The cast requires a LinearLayout root and throws a ClassCastException otherwise.
      return new ActivityVideoMoreBinding((LinearLayout) rootView, titleBar, recyclerView, layoutRecommend);
    }
    // Only reached through a break, so id names one of the outer views and never a view inside the
    // include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
