/*
 * Binds MyVoiceActivity's three view fields from a source view and clears them again on unbind.
 * The constructor looks up each id and casts it, and it fails if a view is missing or has the
 * wrong type. unbind works only once, because it nulls the target first.
 */
package com.dratavan.erban.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.onichat.R;

import butterknife.internal.Utils;

public class MyVoiceActivity_ViewBinding implements Unbinder {
    private MyVoiceActivity target;

    @UiThread
    public MyVoiceActivity_ViewBinding(MyVoiceActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imgBack'", ImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyVoiceActivity target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.imgBack = null;
        target.tvTips = null;
    }
}
