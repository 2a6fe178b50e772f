/*
 * Gives typed access to the province dialog layout: a LinearLayout root with cancel and confirm
 * texts and two RecyclerViews. inflate produces the hierarchy and defers to bind, which looks up
 * the four IDs in order. Nothing is stored unless every lookup succeeds, so a partially bound
 * object cannot exist.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnobex.android.asmr.R;

/**
 * View binding for dialog_province.
 */
public final class DialogProvinceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView confirmView;

  /**
   * This binding only exposes the two lists and sets no adapter or layout manager, so the caller
   * must configure both before they show items.
   */
  @NonNull
  public final RecyclerView provinceList;

  @NonNull
  public final RecyclerView cityList;

  private DialogProvinceBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelView, @NonNull TextView confirmView, @NonNull RecyclerView provinceList, @NonNull RecyclerView cityList) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
    this.provinceList = provinceList;
    this.cityList = cityList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProvinceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProvinceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_province, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProvinceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_view;
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.confirm_view;
      TextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.id.province_list;
      // findChildViewById's generic return type accepts any RecyclerView without checking which
      // one it is, so swapping province_list and city_list in the XML would bind the two lists the
      // other way round with no error.
      RecyclerView provinceList = ViewBindings.findChildViewById(rootView, id);
      if (provinceList == null) {
        break missingId;
      }

      id = R.id.city_list;
      RecyclerView cityList = ViewBindings.findChildViewById(rootView, id);
      if (cityList == null) {
        break missingId;
      }

      return new DialogProvinceBinding((LinearLayout) rootView, cancelView, confirmView, provinceList, cityList);
    }
    // Resolving the name needs the root's Resources. When only the last lookup failed, the message
    // ends in id/city_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
