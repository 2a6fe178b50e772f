/*
 * Binds family ranking entries to a rounded icon, a name, an ID line and a member-count line. A
 * missing ID or a member count of zero leaves that line as empty text; neither line is hidden.
 */
package com.dratavan.erban.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.xchat_android_core.family.bean.response.RankingFamilyInfo;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;

import app.image.ImageLoader;

public class FindStarFamilyAdapter extends BaseRecyclerViewAdapter<RankingFamilyInfo> {

    private Context context;

    protected FindStarFamilyAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder holder,RankingFamilyInfo homeRoom) {
        // A null entry returns at once and leaves the holder's views as they were.
        if (homeRoom == null) {
            return;
        }
        ImageView imageView = holder.getView(R.id.riv_pic);
        // The icon falls back to default_cover, and 5dp is converted to pixels for the loader's
        // last argument.
        ImageLoader.loadWithPlaceholderAndSize(homeRoom.getIcon(),imageView, R.drawable.default_cover,ScreenUtil.dip2px(5.0F));
        TextView nickView = holder.getView(R.id.tv_name);
        nickView.setText(homeRoom.getName());

        TextView idView = holder.getView(R.id.tv_family_id);
        TextView nickCount = holder.getView(R.id.tv_family_member_count);
        // Both views are null-checked, so a layout without them still binds. An id of "88" shows
        // "ID:88", and an empty id shows nothing.
        if (idView != null) {
            idView.setText(TextUtils.isEmpty(homeRoom.getId()) ? "" : "ID:" + homeRoom.getId());
        }
        if (nickCount != null) {
            // A non-zero count is appended after a string resource taken from the view's own
            // context; a count of 0 shows blank text.
            nickCount.setText(homeRoom.getMemberCount() == 0 ? "" : nickCount.getContext().getString(R.string.md5_78099e94fc4353926f58e9de52a33850) + homeRoom.getMemberCount());
        }
    }

}
