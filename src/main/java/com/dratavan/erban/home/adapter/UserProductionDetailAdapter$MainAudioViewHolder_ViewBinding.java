/*
 * Binds the fifteen view fields of UserProductionDetailAdapter.MainAudioViewHolder to views found
 * in a row layout, and clears them again on unbind. ButterKnife.bind in the holder's constructor
 * finds this class by the holder's binary class name plus _ViewBinding, which is why the name
 * contains a dollar sign. It then calls this constructor. unbind may be called at most once.
 */
package com.dratavan.erban.home.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.my.onichat.R;

public class UserProductionDetailAdapter$MainAudioViewHolder_ViewBinding implements Unbinder {
    private UserProductionDetailAdapter.MainAudioViewHolder target;

    @UiThread
    public UserProductionDetailAdapter$MainAudioViewHolder_ViewBinding(UserProductionDetailAdapter.MainAudioViewHolder mainAudioViewHolder, View view) {
        this.target = mainAudioViewHolder;
        // Each lookup throws IllegalStateException, naming the field, if the id is missing from
        // the view or the view found has a different type. The row layout must therefore hold all
        // fifteen ids with these widget types.
        mainAudioViewHolder.head_img = Utils.findRequiredViewAsType(view, R.id.head_img, "field 'head_img'", ImageView.class);
        mainAudioViewHolder.video_duration_tv = Utils.findRequiredViewAsType(view, R.id.video_duration_tv, "field 'video_duration_tv'", TextView.class);
        mainAudioViewHolder.title_tv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'title_tv'", TextView.class);
        mainAudioViewHolder.tag_tv1 = Utils.findRequiredViewAsType(view, R.id.tag_tv1, "field 'tag_tv1'", TextView.class);
        mainAudioViewHolder.tag_tv2 = Utils.findRequiredViewAsType(view, R.id.tag_tv2, "field 'tag_tv2'", TextView.class);
        mainAudioViewHolder.tag_tv3 = Utils.findRequiredViewAsType(view, R.id.tag_tv3, "field 'tag_tv3'", TextView.class);
        mainAudioViewHolder.name_tv = Utils.findRequiredViewAsType(view, R.id.name_tv, "field 'name_tv'", TextView.class);
        mainAudioViewHolder.playing_progress = Utils.findRequiredViewAsType(view, R.id.playing_progress, "field 'playing_progress'", ProgressBar.class);
        mainAudioViewHolder.vip_img = Utils.findRequiredViewAsType(view, R.id.vip_img, "field 'vip_img'", ImageView.class);
        mainAudioViewHolder.playing_an_img = Utils.findRequiredViewAsType(view, R.id.playing_an_img, "field 'playing_an_img'", ImageView.class);
        mainAudioViewHolder.top_fl = Utils.findRequiredViewAsType(view, R.id.top_fl, "field 'top_fl'", FrameLayout.class);
        mainAudioViewHolder.top_three_img = Utils.findRequiredViewAsType(view, R.id.top_three_img, "field 'top_three_img'", ImageView.class);
        mainAudioViewHolder.num_tv = Utils.findRequiredViewAsType(view, R.id.num_tv, "field 'num_tv'", TextView.class);
        mainAudioViewHolder.content_ll = Utils.findRequiredViewAsType(view, R.id.content_ll, "field 'content_ll'", LinearLayout.class);
        // new_label_img is bound to the tv_tip id and typed as a TextView.
        mainAudioViewHolder.new_label_img = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'new_label_img'", TextView.class);
    }

    @Override 
    @CallSuper
    public void unbind() {
        UserProductionDetailAdapter.MainAudioViewHolder mainAudioViewHolder = this.target;
        // A second call throws, because the first call set target to null.
        if (mainAudioViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target and every field drops the references to the row's views. The holder's
        // fields must not be used after this point.
        this.target = null;
        mainAudioViewHolder.head_img = null;
        mainAudioViewHolder.video_duration_tv = null;
        mainAudioViewHolder.title_tv = null;
        mainAudioViewHolder.tag_tv1 = null;
        mainAudioViewHolder.tag_tv2 = null;
        mainAudioViewHolder.tag_tv3 = null;
        mainAudioViewHolder.name_tv = null;
        mainAudioViewHolder.playing_progress = null;
        mainAudioViewHolder.vip_img = null;
        mainAudioViewHolder.playing_an_img = null;
        mainAudioViewHolder.top_fl = null;
        mainAudioViewHolder.top_three_img = null;
        mainAudioViewHolder.num_tv = null;
        mainAudioViewHolder.content_ll = null;
        mainAudioViewHolder.new_label_img = null;
    }
}
