/*
 * Renders each CarInfo as a row of a car list: ViewHolder binds the row views once through
 * ButterKnife, and convert fills them from the item each time a row is shown. Selection controls
 * the highlighted root and the use label. The in-use, out-of-date and disabled states then
 * override the days text and the select marker, checked in that order. Holders are recycled, so
 * convert first restores the days colour the holder saved at creation before any branch greys it.
 */
package com.dratavan.erban.decoration.adapter.mine;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_library.adapters.AbstractBaseAdapter;

public class MyCarAdapter extends AbstractBaseAdapter<CarInfo, MyCarAdapter.ViewHolder> {

    public MyCarAdapter() {
        super(R.layout.item_my_car);
    }

    @Override
    protected void convert(ViewHolder helper, CarInfo item) {
        helper.vRoot.setSelected(item.isSelected());
        Glide.with(helper.ivCar)
                .load(item.getPic())
                .dontAnimate()
                .dontTransform()
                .fitCenter()
                .into(helper.ivCar);
        helper.tvName.setText(item.getName());
        // Noble-limited cars show an empty days line, and the branches below may still overwrite
        // it.
        helper.tvDays.setText(item.isNobleLimit() ? "" : item.getRemainTime());
        helper.tvDays.setTextColor(helper.daysDefaultColors);
        // The use label appears only when the item is selected and its status is
        // STATUS_USER_CAN_USE; for example, a selected car that is out of date keeps it gone.
        helper.tvUse.setVisibility((item.isSelected() && item.getStatus() == CarInfo.STATUS_USER_CAN_USE) ? View.VISIBLE : View.GONE);
        if (item.isSelected()) {
            helper.tvUse.setText(item.isUsing() ? R.string.label_used : R.string.label_can_use);
            helper.tvUse.setSelected(item.isUsing());
        }
        helper.getView(R.id.cl_root).setSelected(item.isSelected());
        // By default the marker follows isUsing; the out-of-date and disabled branches hide it
        // with setGone instead.
        helper.setVisible(R.id.ivSelect, item.isUsing());
        // Only the first matching branch runs, so a car in use keeps the in-use text even if its
        // status is also out of date.
        if (item.isUsing()) {
            helper.tvDays.setText(AppContextHolder.getAppContext().getString(R.string.md5_4d419ca9bfbe2ffa21a854e03fb4b1f0));
            helper.setVisible(R.id.ivSelect, true);
        } else if (item.getStatus() == CarInfo.STATUS_OUT_OF_DATE) {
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
    }

    /**
     * Holds the bound row views and the days text's original colours, read once here so convert
     * can restore them after a branch sets the grey colour.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.cl_root)
        View vRoot;

        @BindView(R.id.iv_car)
        ImageView ivCar;
        @BindView(R.id.iv_play)
        ImageView ivPlay;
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
