/*
 * Binds the list view of UserInfoBasicFragment to its field and clears it again. unbind may be
 * called only once, because a second call throws IllegalStateException.
 */
package com.dratavan.erban.ui.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.onichat.R;

import butterknife.internal.Utils;

public class UserInfoBasicFragment_ViewBinding implements Unbinder {
    private UserInfoBasicFragment target;

    @UiThread
    public UserInfoBasicFragment_ViewBinding(UserInfoBasicFragment target, View source) {
        this.target = target;

        // Fails if the layout has no rv_desc view of type RecyclerView.
        target.rvDesc = Utils.findRequiredViewAsType(source, R.id.rv_desc, "field 'rvDesc'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoBasicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDesc = null;
    }
}
