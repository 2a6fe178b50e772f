/*
 * Wires the avatar, nickname, gender, user-level and charm-level views of a row into
 * UserSearchResultAdapter.ViewHolder fields, and nulls them again on unbind. The view passed in
 * must contain every id, and unbind can succeed only once per binding.
 */
package com.dratavan.erban.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.onichat.R;

import butterknife.internal.Utils;

public class UserSearchResultAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UserSearchResultAdapter.ViewHolder target;

    @UiThread
    public UserSearchResultAdapter$ViewHolder_ViewBinding(UserSearchResultAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // findRequiredViewAsType throws if an id is missing or has the wrong type. The quoted
        // field name appears only in that error message.
        viewHolder.avatar = Utils.findRequiredViewAsType(view, R.id.iv_avatar, "field 'avatar'", ImageView.class);
        viewHolder.nick = Utils.findRequiredViewAsType(view, R.id.tv_nick, "field 'nick'", TextView.class);
        viewHolder.gender = Utils.findRequiredViewAsType(view, R.id.iv_gender, "field 'gender'", ImageView.class);
        viewHolder.userLevel = Utils.findRequiredViewAsType(view, R.id.iv_user_level, "field 'userLevel'", ImageView.class);
        viewHolder.charmLevel = Utils.findRequiredViewAsType(view, R.id.iv_charm_level, "field 'charmLevel'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserSearchResultAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            // A second unbind finds target already null and throws, so each binding must be
            // unbound exactly once.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before the fields, so any later unbind takes the error path above.
            this.target = null;
            viewHolder.avatar = null;
            viewHolder.nick = null;
            viewHolder.gender = null;
            viewHolder.userLevel = null;
            viewHolder.charmLevel = null;
        }
    }
}
