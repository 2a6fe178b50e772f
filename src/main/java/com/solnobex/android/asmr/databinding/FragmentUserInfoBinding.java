/*
 * Binds fragment_user_info, which has eight views in two parallel groups of ids, medal_wall and
 * relationship. Each group has a cl_ view, a _more view, a RecyclerView and a count TextView.
 * inflate creates the tree, and bind resolves all eight references under the FrameLayout root in a
 * fixed order before any instance exists. The first id not found aborts the whole bind, so a
 * caller gets either every reference or an exception.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.fragment_user_info: the root and one reference per view the screen's code uses.
 */
public final class FragmentUserInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods. The same holds for
   * clRelationship and the two _more views.
   */
  @NonNull
  public final View clMedalWall;

  @NonNull
  public final View clRelationship;

  @NonNull
  public final View medalWallMore;

  @NonNull
  public final View relationshipMore;

  /**
   * bind's generic lookup casts to these widget types on assignment. A layout that declares
   * another class for rv_ or tv_ ids throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final RecyclerView rvMedalWall;

  @NonNull
  public final RecyclerView rvRelationship;

  @NonNull
  public final TextView tvMedalWallCount;

  @NonNull
  public final TextView tvRelationshipCount;

  private FragmentUserInfoBinding(@NonNull FrameLayout rootView,
      @NonNull View clMedalWall,
      @NonNull View clRelationship,
      @NonNull View medalWallMore,
      @NonNull View relationshipMore,
      @NonNull RecyclerView rvMedalWall,
      @NonNull RecyclerView rvRelationship,
      @NonNull TextView tvMedalWallCount,
      @NonNull TextView tvRelationshipCount) {
    this.rootView = rootView;
    this.clMedalWall = clMedalWall;
    this.clRelationship = clRelationship;
    this.medalWallMore = medalWallMore;
    this.relationshipMore = relationshipMore;
    this.rvMedalWall = rvMedalWall;
    this.rvRelationship = rvRelationship;
    this.tvMedalWallCount = tvMedalWallCount;
    this.tvRelationshipCount = tvRelationshipCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the layout root. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInfoBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it still names the view that was
    // not found.
    int id;
    missingId: {
      // Lookups run in field order. If cl_medal_wall and tv_relationship_count are both absent,
      // only cl_medal_wall is reported, because the first null breaks out.
      id = R.id.cl_medal_wall;
      View clMedalWall = ViewBindings.findChildViewById(rootView, id);
      if (clMedalWall == null) {
        break missingId;
      }
      id = R.id.cl_relationship;
      View clRelationship = ViewBindings.findChildViewById(rootView, id);
      if (clRelationship == null) {
        break missingId;
      }
      id = R.id.medal_wall_more;
      View medalWallMore = ViewBindings.findChildViewById(rootView, id);
      if (medalWallMore == null) {
        break missingId;
      }
      id = R.id.relationship_more;
      View relationshipMore = ViewBindings.findChildViewById(rootView, id);
      if (relationshipMore == null) {
        break missingId;
      }
      id = R.id.rv_medal_wall;
      RecyclerView rvMedalWall = ViewBindings.findChildViewById(rootView, id);
      if (rvMedalWall == null) {
        break missingId;
      }
      id = R.id.rv_relationship;
      RecyclerView rvRelationship = ViewBindings.findChildViewById(rootView, id);
      if (rvRelationship == null) {
        break missingId;
      }
      id = R.id.tv_medal_wall_count;
      TextView tvMedalWallCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalWallCount == null) {
        break missingId;
      }
      id = R.id.tv_relationship_count;
      TextView tvRelationshipCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationshipCount == null) {
        break missingId;
      }
      // Reached only when all eight lookups succeeded. The FrameLayout cast throws
      // ClassCastException for any other root type.
      return new FragmentUserInfoBinding((FrameLayout) rootView, clMedalWall, clRelationship, medalWallMore, relationshipMore, rvMedalWall, rvRelationship, tvMedalWallCount, tvRelationshipCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
