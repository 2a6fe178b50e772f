package com.dratavan.erban.avroom.relationship.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.xchat_android_core.room.relationship.attachment.CoupleCardRespondDisAgreeAttachment;
import com.dratavan.xchat_android_core.room.relationship.bean.CoupleCardRespondInfo;

/**
 * 申请情侣卡回复不同意的view holder
 *
 */
public class CoupleCardRespondDisAgreeViewHolder extends MsgViewHolderBase {

    private TextView tipsView;
    private CoupleCardRespondInfo respondInfo;


    public CoupleCardRespondDisAgreeViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * An empty or null desc leaves tipsView unchanged, so it keeps the layout text or whatever an
     * earlier bind set.
     */
    @Override
    protected void bindContentView() {
        String desc = respondInfo.getDesc();
        if (!TextUtils.isEmpty(desc)) {
            tipsView.setText(desc);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.view_holder_couple_card_respond_disagree;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected void inflateContentView() {
        tipsView = (TextView) findViewById(R.id.tv_tips);
        // The cast throws ClassCastException if the message carries another attachment type.
        // respondInfo is read once here and then used by bindContentView.
        CoupleCardRespondDisAgreeAttachment attachment = (CoupleCardRespondDisAgreeAttachment) message.getAttachment();
        respondInfo = attachment.getRespondInfo();
    }
}
