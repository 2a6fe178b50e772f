/*
 * Connects AlbumCollectionActivity's view fields to the views under a root view, routes taps on
 * six of them to the activity's single onClick, and undoes all of this in unbind. The constructor
 * looks up each view by id and casts it to the field's type. For clickable views it keeps the view
 * in a field of its own, so unbind can detach the listener later. If a view is missing from the
 * layout, the lookup fails with the description string naming the field or method. unbind may run
 * only once: it clears target first, so a second call throws.
 */
package com.solnobex.android.asmr.audio.record.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.solnobex.android.asmr.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlbumCollectionActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as cleared.
     */
    private AlbumCollectionActivity target;

    /**
     * Views that have click listeners. They are kept so unbind can detach those listeners.
     */
    private View ivBackView;
    private View imgSetView;
    private View tvSaveView;
    private View tvChangeView;
    private View createFoldView;
    private View collectFoldView;

    @UiThread
    public AlbumCollectionActivity_ViewBinding(AlbumCollectionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener filters rapid repeated clicks and forwards the rest through
        // doClick. onClick then switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handling are found and cast in one step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_set, "field 'imgSet' and method 'onClick'");
        target.imgSet = Utils.castView(view, R.id.img_set, "field 'imgSet'", ImageView.class);
        imgSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCreateTitle = Utils.findRequiredViewAsType(source, R.id.tv_create_title, "field 'tvCreateTitle'", TextView.class);
        target.tvCreateNum = Utils.findRequiredViewAsType(source, R.id.tv_create_num, "field 'tvCreateNum'", TextView.class);
        target.ryCreate = Utils.findRequiredViewAsType(source, R.id.ry_create, "field 'ryCreate'", RecyclerView.class);
        target.tvCollectTitle = Utils.findRequiredViewAsType(source, R.id.tv_collect_title, "field 'tvCollectTitle'", TextView.class);
        target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tvCollectNum'", TextView.class);
        target.ryCollect = Utils.findRequiredViewAsType(source, R.id.ry_collect, "field 'ryCollect'", RecyclerView.class);
        target.tvLikeTitle = Utils.findRequiredViewAsType(source, R.id.tv_like_title, "field 'tvLikeTitle'", TextView.class);
        target.ryLike = Utils.findRequiredViewAsType(source, R.id.ry_like, "field 'ryLike'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.imgCreateArrow = Utils.findRequiredViewAsType(source, R.id.img_create_arrow, "field 'imgCreateArrow'", ImageView.class);
        target.imgCollectArrow = Utils.findRequiredViewAsType(source, R.id.img_collect_arrow, "field 'imgCollectArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onClick'");
        target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
        tvChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two fold rows only get a listener; no activity field receives them.
        view = Utils.findRequiredView(source, R.id.ll_create_fold, "method 'onClick'");
        createFoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_coll_fold, "method 'onClick'");
        collectFoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AlbumCollectionActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field, so the activity's smartRefreshLayout null checks see null after
        // this.
        target.ivBack = null;
        target.tvTitle = null;
        target.imgSet = null;
        target.tvCreateTitle = null;
        target.tvCreateNum = null;
        target.ryCreate = null;
        target.tvCollectTitle = null;
        target.tvCollectNum = null;
        target.ryCollect = null;
        target.tvLikeTitle = null;
        target.ryLike = null;
        target.smartRefreshLayout = null;
        target.imgCreateArrow = null;
        target.imgCollectArrow = null;
        target.tvSave = null;
        target.tvChange = null;

        // The anonymous listeners capture the activity, so detaching them lets the views drop that
        // reference.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        imgSetView.setOnClickListener(null);
        imgSetView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        tvChangeView.setOnClickListener(null);
        tvChangeView = null;
        createFoldView.setOnClickListener(null);
        createFoldView = null;
        collectFoldView.setOnClickListener(null);
        collectFoldView = null;
    }
}
