/*
 * Binds a LinearLayout-rooted layout that has an app bar, toolbar controls and a set of topic
 * views, exposing each as a final typed field. bind walks twelve ids in a fixed order: the app
 * bar, the toolbar and its contents, then the topic views. It returns a binding only when all
 * twelve resolve. Otherwise it throws on the first id that is absent.
 */
package com.solnobex.android.asmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.solnobex.android.asmr.R;

/**
 * Binding for R.layout.activity_topic_detail.
 */
public final class ActivityTopicDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * This is a separate view from attentionButton below; the two are found under different ids and
   * can be driven independently.
   */
  @NonNull
  public final TextView toolbarAttentionButton;

  @NonNull
  public final ImageView topicBackground;

  @NonNull
  public final TextView topicTitle;

  @NonNull
  public final TextView topicDescription;

  @NonNull
  public final TextView topicStats;

  @NonNull
  public final TextView attentionButton;

  @NonNull
  public final ImageView bannerList;

  /**
   * Typed ImageView, so the view under R.id.fab must be an ImageView or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final ImageView fab;

  /**
   * Private, so every instance comes from bind, and every field is non-null once it is built.
   */
  private ActivityTopicDetailBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar, @NonNull ImageView imgBack, @NonNull TextView toolbarTitle, @NonNull TextView toolbarAttentionButton, @NonNull ImageView topicBackground, @NonNull TextView topicTitle, @NonNull TextView topicDescription, @NonNull TextView topicStats, @NonNull TextView attentionButton, @NonNull ImageView bannerList, @NonNull ImageView fab) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.imgBack = imgBack;
    this.toolbarTitle = toolbarTitle;
    this.toolbarAttentionButton = toolbarAttentionButton;
    this.topicBackground = topicBackground;
    this.topicTitle = topicTitle;
    this.topicDescription = topicDescription;
    this.topicStats = topicStats;
    this.attentionButton = attentionButton;
    this.bannerList = bannerList;
    this.fab = fab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means default layout params and no attachment; callers such as setContentView
    // supply the container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here on purpose, so the root is returned rather than the parent. The
    // separate addView keeps the return value as this layout's root in both cases.
    View root = inflater.inflate(R.layout.activity_topic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicDetailBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup for the error path. For example, if toolbar_title is absent,
    // the checks for app_bar, toolbar and img_back pass, id stays at R.id.toolbar_title, and the
    // break skips the remaining eight lookups.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view of the wrong type throws a ClassCastException rather than reaching the null check.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Lookups search below rootView at any depth, so views nested inside the app bar are found
      // the same way as top-level ones.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_attention_button;
      TextView toolbarAttentionButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAttentionButton == null) {
        break missingId;
      }

      id = R.id.topic_background;
      ImageView topicBackground = ViewBindings.findChildViewById(rootView, id);
      if (topicBackground == null) {
        break missingId;
      }

      id = R.id.topic_title;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      id = R.id.topic_description;
      TextView topicDescription = ViewBindings.findChildViewById(rootView, id);
      if (topicDescription == null) {
        break missingId;
      }

      id = R.id.topic_stats;
      TextView topicStats = ViewBindings.findChildViewById(rootView, id);
      if (topicStats == null) {
        break missingId;
      }

      id = R.id.attention_button;
      TextView attentionButton = ViewBindings.findChildViewById(rootView, id);
      if (attentionButton == null) {
        break missingId;
      }

      id = R.id.banner_list;
      ImageView bannerList = ViewBindings.findChildViewById(rootView, id);
      if (bannerList == null) {
        break missingId;
      }

      id = R.id.fab;
      ImageView fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws after all twelve lookups
      // have succeeded.
      return new ActivityTopicDetailBinding((LinearLayout) rootView, appBar, toolbar, imgBack, toolbarTitle, toolbarAttentionButton, topicBackground, topicTitle, topicDescription, topicStats, attentionButton, bannerList, fab);
    }
    // Only reached through a break, so id is the single missing view and never one that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
