/*
 * Binds head wear and car rows in a multi-type shop list. StoreAdapter handles title and empty
 * rows and passes every other row to convertItem, which casts the entity by its IStoreItemType and
 * sends it to the matching bind method. Each bind method shows either a limit description or a
 * price with a coin icon, never both. It then ends with bindLabel, which turns the tv_days view
 * into a coloured badge or hides it.
 */
package com.dratavan.erban.decoration.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.home.widget.HeadWearView;
import com.dratavan.xchat_android_core.decoration.IStoreItemType;
import com.dratavan.xchat_android_core.decoration.bean.BaseDecoration;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;

import app.image.ImageLoader;

/**
 * 基础装扮的adapter
 */

public class BaseDecorationAdapter extends StoreAdapter<MultiItemEntity> {

    /**
     * Adds layouts item_head_wear and item_car_shop for view types 1 and 2, alongside the title
     * and empty types that the StoreAdapter constructor has already registered.
     */
    public BaseDecorationAdapter() {
        addItemType(1, R.layout.item_head_wear);
        addItemType(2, R.layout.item_car_shop);
    }

    private void bindCarItem(BaseViewHolder holder, CarInfo item) {
        // A car row's selected state comes from the item's own flag, not from selectedPosition, so
        // calls to setSelectedPosition do not change it.
        holder.getView(R.id.ll_car_holder).setSelected(item.isSelected());
        // The cover is loaded only when pic is non-empty; otherwise no load is issued and the
        // ImageView is not cleared here.
        if (!TextUtils.isEmpty(item.getPic())) {
            ImageLoader.loadBitmap(item.getPic(), ((ImageView) holder.getView(R.id
                    .iv_car_cover)));

        }
        holder.setText(R.id.tv_car_name, item.getName());
        // Noble-limited cars show the "forever" string; other cars pass getDays() into the
        // what_day_is_today format. bindLabel at the end may replace this text or hide the view.
        holder.setText(R.id.tv_days, item.isNobleLimit() ? getContext().getString(R.string
                .forever) : getContext().getString(R.string.what_day_is_today, item.getDays()));

        // The limit and price views are switched as a pair, so a recycled holder never shows both:
        // limited items show limitDesc and others show the price.
        if (item.isLimit()) {
            holder.setText(R.id.tv_limit, item.getLimitDesc());
            holder.setGone(R.id.tv_limit, false);
            holder.setGone(R.id.tv_price, true);
        } else {
            holder.setGone(R.id.tv_limit, true);
            holder.setGone(R.id.tv_price, false);
            // The price text is the coin-type real price. The icon is placed at the start edge:
            // icon_coins_small when the coin type is COIN_TYPE_GOLD, ic_coin_radish for any other
            // coin type.
            holder.setText(R.id.tv_price, String.valueOf(item.getCoinTypeRealPrice()));
            // coin type 1: gold coins
            ((TextView) (holder.getView(R.id.tv_price))).setCompoundDrawablesRelativeWithIntrinsicBounds
                    (item.getCoinType() == BaseDecoration.COIN_TYPE_GOLD ?
                            R.drawable.icon_coins_small : R.drawable.ic_coin_radish, 0, 0, 0);
        }

        // This runs last, so the label decision overrides the days text set above.
        bindLabel(item, holder.getView(R.id.tv_days));
    }

    private void bindHeadWearItem(BaseViewHolder holder, HeadWearInfo item) {

        // The row is marked selected when the holder's adapter position equals the
        // selectedPosition kept by StoreAdapter.
        holder.getView(R.id.rl_root).setSelected(selectedPosition == holder.getAdapterPosition());
        ((HeadWearView) holder.getView(R.id.iv_head_wear)).bindInfo(item);
        // The name is trimmed before display, and an empty name clears the view.
        if (!TextUtils.isEmpty(item.getName())) {
            holder.setText(R.id.tv_head_wear_name, item.getName().trim());
        } else {
            holder.setText(R.id.tv_head_wear_name, "");
        }

        // The same paired toggle as for cars, except that the priced view here is tv_value.
        if (item.isLimit()) {
            holder.setText(R.id.tv_limit, item.getLimitDesc());
            holder.setGone(R.id.tv_limit, false);
            holder.setGone(R.id.tv_value, true);
        } else {
            holder.setGone(R.id.tv_limit, true);
            holder.setGone(R.id.tv_value, false);
            // Builds "price/days"; for example, a real price of 300 gives "300/" followed by the
            // formatted what_day_is_today string for getDays().
            holder.setText(R.id.tv_value, new StringBuilder().append(item.getCoinTypeRealPrice())
                    .append("/")
                    .append(getContext().getString(R.string.what_day_is_today, item.getDays()))
                    .toString());

            ((TextView) (holder.getView(R.id.tv_value))).setCompoundDrawablesRelativeWithIntrinsicBounds
                    (item.getCoinType() == BaseDecoration.COIN_TYPE_GOLD ?
                            R.drawable.icon_coins_small : R.drawable.ic_coin_radish, 0, 0, 0);
        }
        // In this layout tv_days is written only by bindLabel, so it shows a badge or nothing.
        bindLabel(item, holder.getView(R.id.tv_days));
    }

    /**
     * Maps each known label type to a background drawable and a string resource. Any other label
     * type sets the view to GONE, so a recycled row does not keep an earlier badge. The text is
     * read through the AppContextHolder context, not the adapter's context.
     */
    private void bindLabel(BaseDecoration item, TextView tvDays) {
        if (BaseDecoration.LABEL_TYPE_NEW == item.getLabelType()) {
            tvDays.setVisibility(View.VISIBLE);
            tvDays.setBackgroundResource(R.drawable.bg_item_head_wear_type_new);
            tvDays.setText(AppContextHolder.get().getString(R.string.md5_5f3ca6758c15ef228ff66160911d8066));
        } else if (BaseDecoration.LABEL_TYPE_DISCOUNT == item.getLabelType()) {
            tvDays.setVisibility(View.VISIBLE);
            tvDays.setBackgroundResource(R.drawable.bg_item_head_wear_type_discount);
            tvDays.setText(AppContextHolder.get().getString(R.string.md5_4091e27caec87e7239d5a6a6dc08ba2f));
        } else if (BaseDecoration.LABEL_TYPE_LIMIT == item.getLabelType()) {
            tvDays.setVisibility(View.VISIBLE);
            tvDays.setBackgroundResource(R.drawable.bg_item_head_wear_type_activity);
            tvDays.setText(AppContextHolder.get().getString(R.string.md5_a96e756a36d612deb5acc63bcd765d9c));
        } else if (BaseDecoration.LABEL_TYPE_EXCLUSIVE == item.getLabelType()) {
            tvDays.setVisibility(View.VISIBLE);
            tvDays.setBackgroundResource(R.drawable.bg_item_head_wear_type_special);
            tvDays.setText(AppContextHolder.get().getString(R.string.md5_d83e7dd67c6c990b1e0e4960e2a233ed));
        } else if (BaseDecoration.LABEL_TYPE_RELATIONSHIP == item.getLabelType()) {
            tvDays.setVisibility(View.VISIBLE);
            tvDays.setBackgroundResource(R.drawable.bg_item_head_wear_type_couple);
            tvDays.setText(AppContextHolder.get().getString(R.string.md5_d15cf2d97b2f814c3d590e52e2f4afbb));
        } else {
            tvDays.setVisibility(View.GONE);
        }
    }

    /**
     * Items whose type matches neither TYPE_HEAD_WEAR nor TYPE_CAR are left unbound.
     */
    @Override
    protected void convertItem(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == IStoreItemType.TYPE_HEAD_WEAR) {
            bindHeadWearItem(helper, (HeadWearInfo) item);
        } else if (item.getItemType() == IStoreItemType.TYPE_CAR) {
            bindCarItem(helper, (CarInfo) item);
        }
    }
}
