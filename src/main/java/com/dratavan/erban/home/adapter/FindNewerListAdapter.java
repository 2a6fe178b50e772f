/*
 * Binds UserInfo rows to nick, avatar and gender icon, and opens the user's center page on tap. It
 * shows no ID, and its Context comes from the bound item view rather than from a constructor
 * argument.
 */
package com.dratavan.erban.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

public class FindNewerListAdapter extends BaseRecyclerViewAdapter<UserInfo> {

    private Context context;

    protected FindNewerListAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserInfo userInfo) {
        // The shared field is overwritten on every bind, and the click handler reads it at tap
        // time, so a tap uses the context of the most recent bind.
        context = helper.itemView.getContext();
        helper.setText(R.id.tv_name, userInfo.getNick());

        ImageView imageView = helper.getView(R.id.civ_avatar);
        ((RequestBuilder) com.bumptech.glide.Glide.with(context).load(userInfo.getAvatar()).dontAnimate()).into(imageView);

        // The gender icon is a drawable resource id taken straight from UserInfo.
        helper.setImageResource(R.id.iv_sex, userInfo.getGenderIcon());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenterActivity.Companion.start(context, userInfo.getUid());
            }
        });
    }
}
