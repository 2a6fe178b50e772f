/*
 * Binds a LinearLayout-rooted settings screen with an IOSSwitchView, a section label, a time
 * container and begin and end time text views. The inflate overloads inflate the layout and hand
 * the result to bind. bind looks up each child with View.findViewById and passes every result to
 * the constructor exactly as it is returned.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dratavan.xchat_android_library.widget.IOSSwitchView;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_game_match_setting.
 */
public final class ActivityGameMatchSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IOSSwitchView switchAcceptMatch;

  @NonNull
  public final TextView matchTimeSection;

  /**
   * The container's type matches the root's type, LinearLayout; findViewById assigns it by
   * inference with no explicit cast.
   */
  @NonNull
  public final LinearLayout matchTimeContainer;

  @NonNull
  public final TextView tvBeginTime;

  @NonNull
  public final TextView tvEndTime;

  private ActivityGameMatchSettingBinding(@NonNull LinearLayout rootView,
      @NonNull IOSSwitchView switchAcceptMatch, @NonNull TextView matchTimeSection,
      @NonNull LinearLayout matchTimeContainer, @NonNull TextView tvBeginTime,
      @NonNull TextView tvEndTime) {
    this.rootView = rootView;
    this.switchAcceptMatch = switchAcceptMatch;
    this.matchTimeSection = matchTimeSection;
    this.matchTimeContainer = matchTimeContainer;
    this.tvBeginTime = tvBeginTime;
    this.tvEndTime = tvEndTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameMatchSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, which leaves the root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameMatchSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned for bind to cast; a true
    // attachToParent then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_game_match_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameMatchSettingBinding bind(@NonNull View rootView) {
    // View.findViewById checks the root itself before its descendants, and each result is passed
    // through in the order the constructor declares its parameters.
    return new ActivityGameMatchSettingBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.switch_accept_match), rootView.findViewById(R.id.match_time_section),
        rootView.findViewById(R.id.match_time_container), rootView.findViewById(R.id.tv_begin_time),
        rootView.findViewById(R.id.tv_end_time));
  }
}
