/*
 * Binds rows from item_home_find_new_user_list using the Context given at construction, both for
 * loading images and for opening the user page. LoadMoreModule ties the adapter into the base
 * library's load-more support, which fetches further pages.
 */
package com.dratavan.erban.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * Lists users with nick, ID number, avatar and gender icon, a page more at the list's end. Tapping
 * a row opens that user's center page.
 */
public class FindNewUserListAdapter extends BaseRecyclerViewAdapter<UserInfo> implements LoadMoreModule {

    private Context context;

    public FindNewUserListAdapter(Context context, @Nullable List<UserInfo> data) {
        super(R.layout.item_home_find_new_user_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserInfo userInfo) {
        helper
                .setText(R.id.tv_name, userInfo.getNick())
                .setText(R.id.tv_tutu_id, "ID:" + userInfo.getErbanNo());

        ImageView imageView = helper.getView(R.id.civ_avatar);
        ((RequestBuilder) com.bumptech.glide.Glide.with(context).load(userInfo.getAvatar()).dontAnimate()).into(imageView);

        helper.setImageResource(R.id.iv_sex, userInfo.getGenderIcon());

        // A new listener is made on each bind and captures this row's userInfo, so tapping a
        // recycled row opens the uid it shows now.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenterActivity.Companion.start(context, userInfo.getUid());
            }
        });
    }
}
