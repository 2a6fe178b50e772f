/*
 * Connects SingleMicroView to its inflated layout. Each field is looked up by id in the source
 * view and cast to its declared type, failing with the quoted field name if the view is absent or
 * of another type. The avatar, heart and mask views also get debounced click listeners that
 * forward to onViewClicked, and their references are kept here so unbind can detach them. unbind
 * may run only once; it nulls every view field on the target and removes the three listeners.
 */
package com.dratavan.erban.avroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.onichat.R;
import com.dratavan.erban.common.widget.CircleImageView;

public class SingleMicroView_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private SingleMicroView target;

    /**
     * Held only so unbind can remove the click listener set on it.
     */
    private View avatarView;
    private View imgHeartView;
    private View imgMaskView;

    @UiThread
    public SingleMicroView_ViewBinding(SingleMicroView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
        target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", ImageView.class);
        avatarView = view;
        // Debouncing drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.giftValueView = Utils.findRequiredViewAsType(source, R.id.tv_gift_value, "field 'giftValueView'", TextView.class);

        target.roomOwnerFaceView = Utils.findRequiredViewAsType(source, R.id.room_owner_face, "field 'roomOwnerFaceView'", ImageView.class);

        target.ivHeadWear = Utils.findRequiredViewAsType(source, R.id.iv_head_wear, "field 'ivHeadWear'", ImageView.class);

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);

        target.ivLightCircle = Utils.findRequiredViewAsType(source, R.id.iv_light_circle, "field 'ivLightCircle'", ImageView.class);

        target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);

        target.ivHat = Utils.findRequiredViewAsType(source, R.id.iv_hat, "field 'ivHat'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.img_heart, "field 'imgHeart' and method 'onViewClicked'");
        target.imgHeart = Utils.castView(view, R.id.img_heart, "field 'imgHeart'", ImageView.class);
        imgHeartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_mask, "field 'imgMask' and method 'onViewClicked'");
        target.imgMask = Utils.castView(view, R.id.img_mask, "field 'imgMask'", CircleImageView.class);
        imgMaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleMicroView target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards, SingleMicroView methods that check their views for null, such as hideHat,
        // return early.
        target.avatar = null;
        target.giftValueView = null;
        target.roomOwnerFaceView = null;
        target.ivHeadWear = null;
        target.tvName = null;
        target.ivLightCircle = null;
        target.tvVipName = null;
        target.ivHat = null;
        target.imgHeart = null;
        target.imgMask = null;

        avatarView.setOnClickListener(null);
        avatarView = null;

        imgHeartView.setOnClickListener(null);
        imgHeartView = null;

        imgMaskView.setOnClickListener(null);
        imgMaskView = null;

    }
}
