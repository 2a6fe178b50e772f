/*
 * Connects RecordingVoiceActivity to its layout. The constructor finds each required view by id
 * and casts it into the matching activity field. Seven views also get a DebouncingOnClickListener
 * that forwards the click to the activity's onClick. The clickable views are kept in fields of
 * this class so unbind can detach their listeners after clearing the activity's fields. unbind may
 * run only once; a second call throws.
 */
package com.dratavan.erban.audio;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.my.onichat.R;
import com.dratavan.erban.audio.widget.RingProgressView;
import com.dratavan.erban.audio.widget.VoiceCardRecyclerView;
import com.dratavan.erban.audio.widget.VoiceWave;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecordingVoiceActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private RecordingVoiceActivity target;

  /**
   * References to the clickable views, kept only so unbind can remove their listeners; the two
   * left-hand views have no activity field at all.
   */
  private View imgBackView;

  private View centerIconView;

  private View leftTextView;

  private View leftIconView;

  private View rightIconView;

  private View rightTextView;

  private View synchroView;

  @UiThread
  public RecordingVoiceActivity_ViewBinding(final RecordingVoiceActivity target, View source) {
    this.target = target;

    View view;
    // This view is both stored in a field and wired for clicks, so it is found and cast in two
    // steps. The description string names both uses for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.iv_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that are only stored, never clicked, are found and cast in a single call.
    target.ivVoiceCardNoData = Utils.findRequiredViewAsType(source, R.id.iv_voice_card_no_data, "field 'ivVoiceCardNoData'", ImageView.class);
    target.recyclerViewCard = Utils.findRequiredViewAsType(source, R.id.recycler_view_card, "field 'recyclerViewCard'", VoiceCardRecyclerView.class);
    target.tvRecordHint = Utils.findRequiredViewAsType(source, R.id.tv_record_hint, "field 'tvRecordHint'", TextView.class);
    target.tvRecordChronometer = Utils.findRequiredViewAsType(source, R.id.tv_record_chronometer, "field 'tvRecordChronometer'", Chronometer.class);
    target.viewProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'viewProgress'", RingProgressView.class);
    view = Utils.findRequiredView(source, R.id.iv_record_center_icon, "field 'ivRecordCenterIcon' and method 'onClick'");
    target.ivRecordCenterIcon = Utils.castView(view, R.id.iv_record_center_icon, "field 'ivRecordCenterIcon'", ImageView.class);
    centerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_record_right_icon, "field 'imgRecordRightIcon' and method 'onClick'");
    target.imgRecordRightIcon = Utils.castView(view, R.id.img_record_right_icon, "field 'imgRecordRightIcon'", ImageView.class);
    rightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_right_icon, "field 'tvRecordRightIcon' and method 'onClick'");
    target.tvRecordRightIcon = Utils.castView(view, R.id.tv_record_right_icon, "field 'tvRecordRightIcon'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.voiceWave = Utils.findRequiredViewAsType(source, R.id.voice_wave, "field 'voiceWave'", VoiceWave.class);
    view = Utils.findRequiredView(source, R.id.tv_synchro, "field 'tvSynchro' and method 'onClick'");
    target.tvSynchro = Utils.castView(view, R.id.tv_synchro, "field 'tvSynchro'", TextView.class);
    synchroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
    target.tvRecordRemind = Utils.findRequiredViewAsType(source, R.id.tv_record_time_not_enough, "field 'tvRecordRemind'", TextView.class);
    // The left label and icon are looked up only to attach click forwarding, which onClick routes
    // to discarding the recording.
    view = Utils.findRequiredView(source, R.id.tv_record_left_icon, "method 'onClick'");
    leftTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_record_left_icon, "method 'onClick'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingVoiceActivity target = this.target;
    // Clearing target first makes any second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields is why its updateVolume, showVoiceWave and
    // setRightIconPaused check for null.
    target.imgBack = null;
    target.ivVoiceCardNoData = null;
    target.recyclerViewCard = null;
    target.tvRecordHint = null;
    target.tvRecordChronometer = null;
    target.viewProgress = null;
    target.ivRecordCenterIcon = null;
    target.imgRecordRightIcon = null;
    target.tvRecordRightIcon = null;
    target.voiceWave = null;
    target.tvSynchro = null;
    target.group = null;
    target.tvRecordRemind = null;

    // Each listener is removed before its reference is dropped, so the views no longer forward
    // clicks to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    centerIconView.setOnClickListener(null);
    centerIconView = null;
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    synchroView.setOnClickListener(null);
    synchroView = null;
    leftTextView.setOnClickListener(null);
    leftTextView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
  }
}
