/*
 * Renders gift records and decides which of three views to show: the amount text, the coin icon or
 * the gold text view. The choice depends on the currency string, the gift source ("1" or "2") and
 * the record type passed at construction (1 or 2). The record type also decides whether the amount
 * carries a plus sign. Every bound row then gets the description, the gift name with its count,
 * the time of day and the gift picture.
 */
package com.dratavan.erban.bills.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.GiftRecordInfo;
import com.dratavan.xchat_android_library.utils.DateUtils;

import java.util.List;

import app.image.ImageLoader;

public class GiftRecordAdapter extends BillBaseAdapter {
    public GiftRecordAdapter(List<BillItemEntity> data, byte recordType) {
        super(data);
        this.recordType = recordType;
        addItemType(2, R.layout.list_gift_record_item);
    }

    /**
     * Fixed at construction; only the values 1 and 2 change what convertDetail shows.
     */
    private byte recordType;

    @Override

    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {
        GiftRecordInfo info = item.mGiftRecordInfo;
        if (info == null) {
            return;
        }
        String symbol = info.getCurrencyStr();
        // With no currency string, all three views are hidden; the amount text is still written
        // below but stays gone.
        if (TextUtils.isEmpty(symbol)) {
            helper.setGone(R.id.tv_gift_income, true);
            helper.setGone(R.id.iv_ic_coin, true);
            helper.setGone(R.id.gold, true);
        } else {
            // Source "1": the currency string is compared with three localized strings. The first
            // two show the amount with an exchange icon; the result for the third depends on the
            // record type.
            if ("1".equals(info.getGiftSource())) {
                if (symbol.equals(AppContextHolder.get().getString(R.string.md5_18d4f41d1bac0118adbf67ffc97b9538))) {
                    helper.setGone(R.id.iv_ic_coin, false);
                    helper.setGone(R.id.tv_gift_income, false);
                    helper.setGone(R.id.gold, true);
                    helper.setImageResource(R.id.iv_ic_coin, R.drawable.icon_exchange_jew);
                } else if (symbol.equals(AppContextHolder.get().getString(R.string.md5_badaea39a1e80e3561f9eb0af3ebf680))) {
                    helper.setGone(R.id.tv_gift_income, false);
                    helper.setGone(R.id.iv_ic_coin, false);
                    helper.setGone(R.id.gold, true);
                    helper.setImageResource(R.id.iv_ic_coin, R.drawable.icon_exchange_gold);
                } else if (symbol.equals(AppContextHolder.get().getString(R.string.md5_3caf9af4b2bbfccb1e12561cf45219f3))) {
                    // For the third currency, record type 2 hides the amount and shows fixed
                    // localized text in the gold view, while type 1 shows the amount with the coin
                    // icon. Any other record type leaves visibility as the recycled view had it.
                    if (recordType == 2) {
                        helper.setGone(R.id.tv_gift_income, true);
                        helper.setGone(R.id.iv_ic_coin, true);
                        helper.setGone(R.id.gold, false);
                        helper.setText(R.id.gold, AppContextHolder.get().getString(R.string.md5_a53bfab1b8959ad4114d189c1b3f9037));
                    } else if (recordType == 1) {
                        helper.setGone(R.id.tv_gift_income, false);
                        helper.setGone(R.id.iv_ic_coin, false);
                        helper.setGone(R.id.gold, true);
                        helper.setImageResource(R.id.iv_ic_coin, R.drawable.ic_m_coin);
                    }
                }
            } else if ("2".equals(info.getGiftSource())) {
                // Source "2": record type 2 shows the amount and then picks the icon by currency,
                // switching to the fixed text for the third currency. Type 1 shows a different
                // fixed text whatever the currency.
                if (recordType == 2) {
                    helper.setGone(R.id.tv_gift_income, false);
                    helper.setGone(R.id.iv_ic_coin, false);
                    helper.setGone(R.id.gold, true);
                    if (symbol.equals(AppContextHolder.get().getString(R.string.md5_18d4f41d1bac0118adbf67ffc97b9538))) {
                        helper.setImageResource(R.id.iv_ic_coin, R.drawable.icon_exchange_jew);
                    } else if (symbol.equals(AppContextHolder.get().getString(R.string.md5_badaea39a1e80e3561f9eb0af3ebf680))) {
                        helper.setImageResource(R.id.iv_ic_coin, R.drawable.icon_exchange_gold);
                    } else if (symbol.equals(AppContextHolder.get().getString(R.string.md5_3caf9af4b2bbfccb1e12561cf45219f3))) {
                        helper.setGone(R.id.tv_gift_income, true);
                        helper.setGone(R.id.iv_ic_coin, true);
                        helper.setGone(R.id.gold, false);
                        helper.setText(R.id.gold, AppContextHolder.get().getString(R.string.md5_a53bfab1b8959ad4114d189c1b3f9037));
                    }
                } else if (recordType == 1) {
                    helper.setGone(R.id.tv_gift_income, true);
                    helper.setGone(R.id.iv_ic_coin, true);
                    helper.setGone(R.id.gold, false);
                    helper.setText(R.id.gold, AppContextHolder.get().getString(R.string.md5_ea6b774c194337ec16853c7c2ab4fb08));
                }
            }
        }
        // Only record type 2 adds a plus sign: an amount string "10" shows as "+10" there and as
        // "10" under type 1.
        if (recordType == 2) {
            helper.setText(R.id.tv_gift_income, "+" + info.getAmountStr());
        } else if (recordType == 1) {
            helper.setText(R.id.tv_gift_income, info.getAmountStr());
        }
        // The gift name and count are joined with "x", so name "Rose" with count 3 gives "Rosex3".
        helper.setText(R.id.tv_send_name, info.getDescribeStr())
                .setText(R.id.tv_user_name, info.getGiftName() + "x" + info.getGiftNum())
                .setText(R.id.gift_date, DateUtils.formatTime(info.getCreateTime(), "HH:mm:ss"));
        ImageView avatar = helper.getView(R.id.img_avatar);
        ImageLoader.loadBitmap(info.getGiftPicUrl(), avatar);
    }
}
