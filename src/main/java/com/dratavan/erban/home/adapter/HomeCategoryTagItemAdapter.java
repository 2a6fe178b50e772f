/*
 * Binds category tag entries to a child row showing the tag's name and picture. A tap first
 * records a statistics event with the tag id and name, then opens the item list for that tag
 * through PageNavigator.
 */
package com.dratavan.erban.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.PageNavigator;
import com.dratavan.xchat_android_core.home.bean.TagsInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCategoryTagItemAdapter extends BaseRecyclerViewAdapter<TagsInfo> {
    public HomeCategoryTagItemAdapter(@Nullable List<TagsInfo> data) {
        super(R.layout.item_home_category_tag_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagsInfo item) {
        // The name is only written when non-empty, so an empty or null name leaves the text view
        // as it is.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tv_name, item.getName());
        }
        ImageLoader.loadBitmap(item.getTagPic(), (ImageView) helper.getView(R.id.img_pic));
        //点击事件
        helper.itemView.setOnClickListener(v -> {
            //打点
            Map<String, String> map = new HashMap<>();
            // The tag is turned into text with String.valueOf, so a tag of 12 is sent as "12". The
            // name is put in unchanged and may be null.
            map.put("tagId", String.valueOf(item.getTag()));
            map.put("tagName", item.getName());
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_CLASS_TAG, "分类-标签", map);
            //打开列表
            PageNavigator.openCategoryTagItem(getContext(), item.getTag());
        });
    }
}
