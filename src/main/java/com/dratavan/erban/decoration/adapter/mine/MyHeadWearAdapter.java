/*
 * Renders each HeadWearInfo as a row of a head-wear list, drawing the decoration over the
 * logged-in user's avatar. ViewHolder binds the views once through ButterKnife, and convert fills
 * them. Selection controls the highlighted root and the use label. The days line starts as a
 * forever label or the remaining time, and the in-use, out-of-date and disabled states then
 * override it in that order. The select marker is set last from isUsingCompat, so that value
 * replaces whatever the branches chose. The days colour is reset to the holder's saved default on
 * every pass because holders are recycled.
 */
package com.dratavan.erban.decoration.adapter.mine;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.home.widget.HeadWearView;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.adapters.AbstractBaseAdapter;

import app.image.ImageLoader;

public class MyHeadWearAdapter extends AbstractBaseAdapter<HeadWearInfo, MyHeadWearAdapter.ViewHolder> {

    public MyHeadWearAdapter() {
        super(R.layout.item_my_head_wear);
    }

    @Override
    protected void convert(ViewHolder helper, HeadWearInfo item) {
        helper.vRoot.setSelected(item.isSelected());
        // Every row loads the same avatar, the current user's from UserModel, not anything taken
        // from the item.
        ImageLoader.loadDefault(UserModel.get().getAvatar(), helper.ivAvatar);
        helper.ivHeadWear.bindInfo(item);
        // A null or empty name becomes an empty string and any other name is trimmed; for example,
        // " Crown " shows as "Crown".
        helper.tvName.setText(!TextUtils.isEmpty(item.getName()) ? item.getName().trim() : "");
        // The use label shows only for a selected item whose status is STATUS_IN_USED.
        helper.tvUse.setVisibility((item.isSelected() && item.getStatus() == HeadWearInfo.STATUS_IN_USED) ? View.VISIBLE : View.GONE);
        if (item.isSelected()) {
            helper.tvUse.setText(item.isUsed() ? R.string.label_used : R.string.label_can_use);
            helper.tvUse.setSelected(item.isUsed());

        }

        // Noble-limited items show the forever string and other items show their remaining time,
        // unless a branch below replaces the text.
        helper.tvDays.setText(item.isNobleLimit() ? getContext().getString(R.string.forever) : item.getRemainTime());
        helper.tvDays.setTextColor(helper.daysDefaultColors);
        // Only the first matching branch runs, so a used item keeps the in-use text even when its
        // status is also out of date.
        if (item.isUsed()) {
            helper.tvDays.setText(AppContextHolder.getAppContext().getString(R.string.md5_4d419ca9bfbe2ffa21a854e03fb4b1f0));
            helper.setVisible(R.id.ivSelect, true);

        } else if (item.getStatus() == HeadWearInfo.STATUS_OUT_OF_DATE) {
            String pastDue = getContext().getString(R.string.past_due);
            helper.tvDays.setText(pastDue);
            helper.tvDays.setTextColor(ContextCompat.getColor(getContext(), R.color.color_bbbbbb));
            helper.setGone(R.id.ivSelect, true);
        } else if (!item.isEnableStatus()) {
            String disabledText = AppContextHolder.getAppContext().getString(R.string.md5_ca9084e7cb19e408e331455833015f87);
            helper.tvDays.setText(disabledText);
            helper.tvDays.setTextColor(ContextCompat.getColor(getContext(), R.color.color_bbbbbb));
            helper.setGone(R.id.ivSelect, true);
        }

        // This runs after the branches, so its value wins over their calls on ivSelect; for
        // example, an out-of-date item whose isUsingCompat is true still shows the marker.
        helper.setVisible(R.id.ivSelect, item.isUsingCompat());
    }

    /**
     * Holds the bound row views and the days text's original colours, read once at creation so
     * convert can undo the grey applied to expired or disabled rows.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.cl_root)
        View vRoot;

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.iv_head_wear)
        HeadWearView ivHeadWear;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_days)
        TextView tvDays;
        @BindView(R.id.tv_use)
        TextView tvUse;
        ColorStateList daysDefaultColors;

        public ViewHolder(View view) {
            super(view);
            // The adapter builds its footer's holder through this class too; only a row is bound.
            if (view.findViewById(R.id.cl_root) != null) {
                ButterKnife.bind(this, view);
                daysDefaultColors = tvDays.getTextColors();
            }
        }
    }
}
