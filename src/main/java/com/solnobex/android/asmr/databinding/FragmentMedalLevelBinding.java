/*
 * Binds the fragment_medal_level layout, whose root is a SmartRefreshLayout wrapping a
 * RecyclerView. bind needs only one lookup, for the list, and reuses the root as refreshLayout, so
 * getRoot and refreshLayout return the same object.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.fragment_medal_level. A medal tab: a pull-to-refresh list (the root).
 */
public final class FragmentMedalLevelBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same instance as rootView; bind fills both from the one root view.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentMedalLevelBinding(@NonNull SmartRefreshLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMedalLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMedalLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so bind receives the layout root itself.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_medal_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMedalLevelBinding bind(@NonNull View rootView) {
    // The first absent view breaks out with id naming it.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, which is why the refresh layout, being the
      // root, cannot be found this way.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refresh layout is the root itself.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // A root that is not a SmartRefreshLayout has already thrown ClassCastException at the cast
      // just above, before this constructor runs.
      return new FragmentMedalLevelBinding((SmartRefreshLayout) rootView, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
