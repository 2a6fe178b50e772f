/*
 * Declares the data-binding holder for dialog_room_impose: five option TextViews, two
 * LinearLayouts and a nullable click listener that subclasses set through the abstract
 * setClickListener. Instances come from DataBindingUtil, which chooses the implementation for the
 * layout. The constructor hands the binding component, root and local field count to
 * ViewDataBinding before storing the views.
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
 * Binding for R.layout.dialog_room_impose: the room's five option texts and their click listener; DialogRoomImposeBindingImpl fills them.
 */
public abstract class DialogRoomImposeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView fifthOptionText;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final android.widget.LinearLayout llMore;

  @NonNull
  public final android.widget.TextView fourthOptionText;

  @NonNull
  public final android.widget.TextView secondOptionText;

  @NonNull
  public final android.widget.TextView firstOptionText;

  @NonNull
  public final android.widget.TextView thirdOptionText;

  /**
   * Null until a subclass's setClickListener stores a value; getClickListener returns it as is.
   */
  @Nullable
  protected android.view.View.OnClickListener mClickListener;

  protected DialogRoomImposeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView fifthOptionText, android.widget.LinearLayout rootLayout, android.widget.LinearLayout llMore, android.widget.TextView fourthOptionText, android.widget.TextView secondOptionText, android.widget.TextView firstOptionText, android.widget.TextView thirdOptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fifthOptionText = fifthOptionText;
    this.rootLayout = rootLayout;
    this.llMore = llMore;
    this.fourthOptionText = fourthOptionText;
    this.secondOptionText = secondOptionText;
    this.firstOptionText = firstOptionText;
    this.thirdOptionText = thirdOptionText;
  }

  /**
   * Subclasses supply the body. getClickListener only reads mClickListener, so a subclass that
   * never assigns it leaves the getter returning null.
   */
  public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static DialogRoomImposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaching is delegated to DataBindingUtil, which receives attachToRoot directly instead of
    // this class calling addView.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_room_impose, root, attachToRoot);
  }

  @NonNull
  public static DialogRoomImposeBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_room_impose, null, false);
  }

  public static DialogRoomImposeBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
