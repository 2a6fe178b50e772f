/*
 * Renders gift income and expense rows with the same signed diamond or gold amount as BillAdapter.
 * Each row adds a line with the counterpart's nickname and an optional gift picture, and most
 * object types also get a gift count. setBillType must run before rows bind, because convertDetail
 * calls equals on the stored type.
 */
package com.dratavan.erban.bills.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.IncomeInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.utils.DateUtils;

import java.util.List;

import app.image.ImageLoader;

public class NoteOutBillAdapter extends BillBaseAdapter {

    /**
     * Same codes as in BillAdapter: "3" or "4" selects diamonds, and "1" or "3" marks an increase.
     */
    private String billType;

    public NoteOutBillAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(2, R.layout.item_note_out_bill);
    }

    @Override
    public void convertDetail(BaseViewHolder helper, BillItemEntity item) {

        IncomeInfo info = item.mGiftInComeInfo;
        if (info == null) {
            return;
        }
        boolean isGold = billType.equals("4") || billType.equals("3");
        boolean isIncrease = billType.equals("3") || billType.equals("1");
        StringBuilder stBuilder = new StringBuilder();
        if (isIncrease) {
            double val = isGold ? info.getDiamondNum() : info.getGoldNum();
            if (val > 0) {
                stBuilder.append("-");
            }
        } else {
            stBuilder.append("+");
        }
        stBuilder.append(isGold ? info.getDiamondNum() : info.getGoldNum());

        // these object types show the gift name without a count
        String giftName;
        String gitfPic = info.getGiftPic();
        // Object types 38, 41, 54, 85 and 87 show the bare gift name. Any other type appends "x"
        // and the count, so a count of 2 adds "x2". The send-name view is made visible on both
        // paths.
        if (info.getObjType() == 38 || info.getObjType() == 41 || info.getObjType() == 54 || info.getObjType() == 85 || info.getObjType() == 87) {
            giftName = info.getGiftName();
            helper.setVisible(R.id.tvSendName, true);
        } else {
            giftName = (info.getGiftName() + "x" + info.getGiftNum());
            helper.setVisible(R.id.tvSendName, true);
        }
        // The counterpart's nickname follows one of two localized prefixes, picked by the same
        // increase flag that sets the sign.
        String gotUserName = isIncrease ? AppContextHolder.get().getString(R.string.md5_7abcf335380b66b47b988cce2fad366a) + info.getTargetNick()
                : AppContextHolder.get().getString(R.string.md5_6dc81c7dbca45bf0195f2977fccb2084) + info.getTargetNick();
        helper.setText(R.id.tv_record_name, giftName)
                .setText(R.id.tv_record_hmd, DateUtils.formatTime(info.getRecordTime(), "HH:mm:ss"))
                .setText(R.id.tv_record_value, stBuilder.toString())
                .setText(R.id.tvSendName, gotUserName);
        ImageView ivGiftImg = helper.getView(R.id.ivGiftPic);
        if (isGold) {
            helper.setImageResource(R.id.gold,
                    UserModel.get().getCacheLoginUserInfo() != null && UserModel.get().getCacheLoginUserInfo().isChinaArea() ? R.mipmap.icon_diamond : R.mipmap.icon_gold_bean);
        }
        else {
            helper.setImageResource(R.id.gold, R.drawable.ic_coin_gold);
        }
        // The picture view is hidden when the gift picture string is null or empty, so a recycled
        // row does not keep an old image; otherwise the picture is loaded into it.
        if (!TextUtils.isEmpty(info.getGiftPic())) {
            ivGiftImg.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(gitfPic, ivGiftImg);
        } else {
            ivGiftImg.setVisibility(View.GONE);
        }
    }

    public void setBillType(String type) {
        billType = type;
    }
}
