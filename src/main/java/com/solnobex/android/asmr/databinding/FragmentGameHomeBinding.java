/*
 * Holds references to four ID'd children of the game home layout, rooted at a ConstraintLayout: a
 * plain fill view, a search image, a sliding tab layout and a ViewPager. inflate passes its result
 * to bind. bind finds each child by ID in order and either returns the holder or throws an
 * exception naming the first missing one.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solnobex.android.asmr.R;
import com.dratavan.erban.ui.widget.CustomSlidingTabLayout;

public final class FragmentGameHomeBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View fillView;

  @NonNull
  public final AppCompatImageView imgSearch;

  @NonNull
  public final CustomSlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentGameHomeBinding(@NonNull ConstraintLayout rootView, @NonNull View fillView,
      @NonNull AppCompatImageView imgSearch, @NonNull CustomSlidingTabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.fillView = fillView;
    this.imgSearch = imgSearch;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach false, so the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; when attachToParent is true, the parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_game_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fill_view;
      // Typed as a plain View, so a view of any class with this ID satisfies the lookup.
      View fillView = ViewBindings.findChildViewById(rootView, id);
      if (fillView == null) {
        break missingId;
      }

      id = R.id.img_search;
      AppCompatImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CustomSlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new FragmentGameHomeBinding((ConstraintLayout) rootView, fillView, imgSearch,
          tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
