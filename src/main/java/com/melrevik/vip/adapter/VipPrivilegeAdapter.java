/*
 * Shows VIP privilege entries as an image with a description, in cells sized to a third of the
 * screen width. The widths are computed once in the constructor from the screen width. Each bind
 * fills the content through convert, then forces those widths onto the cell, the image and the
 * text.
 */
package com.melrevik.vip.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.xchat_android_core.vip.bean.VipChargeprodBean;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import java.util.List;

import app.image.ImageLoader;

public class VipPrivilegeAdapter extends BaseRecyclerViewAdapter<VipChargeprodBean.PrivilegeBean> {

    private Context context;
    private int imageWidth;
    private int itemWidth;

    public VipPrivilegeAdapter(Context context, List<VipChargeprodBean.PrivilegeBean> data) {
        super(R.layout.item_vip_privilege, data);
        this.context = context;
        // Example: on a 1080 px screen where 144 dp is 432 px, each image is (1080 - 432) / 3 =
        // 216 px wide. Integer division drops any remainder.
        imageWidth = (ScreenUtil.screenWidth - ScreenUtil.dip2px(144.0F)) / 3;
        // Three cells of this width plus 30 dp fill the screen width, give or take the remainder
        // dropped by integer division.
        itemWidth = (ScreenUtil.screenWidth - ScreenUtil.dip2px(30.0F)) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipChargeprodBean.PrivilegeBean item) {
        if (item == null) {
            return;
        }
        ImageView ivImg = helper.getView(R.id.iv_privilege);
        ImageLoader.loadDefault(item.getPic(), ivImg);
        helper.setText(R.id.tv_privilege, item.getDesc());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        // The widths are assigned after the base bind, so every bind, including binds of recycled
        // views, gets the same sizes. The text's maximum width matches the cell so descriptions
        // wrap inside it.
        super.onBindViewHolder(helper, position);
        helper.getView(R.id.ll_item).getLayoutParams().width = itemWidth;
        helper.<ImageView>getView(R.id.iv_privilege).getLayoutParams().width = imageWidth;
        helper.<TextView>getView(R.id.tv_privilege).setMaxWidth(itemWidth);
    }
}
