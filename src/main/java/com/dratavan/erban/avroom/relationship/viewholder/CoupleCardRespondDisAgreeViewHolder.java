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
    private CharSequence defaultTips;


    public CoupleCardRespondDisAgreeViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * An empty or null desc shows the text the layout gave tipsView.
     */
    @Override
    protected void bindContentView() {
        respondInfo = ((CoupleCardRespondDisAgreeAttachment) message.getAttachment()).getRespondInfo();
        String desc = respondInfo.getDesc();
        if (!TextUtils.isEmpty(desc)) {
            tipsView.setText(desc);
        } else {
            tipsView.setText(defaultTips);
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
        if (defaultTips == null) {
            defaultTips = tipsView.getText();
        }
        // The cast throws ClassCastException if the message carries another attachment type.
        // respondInfo is read here and again on each bindContentView, as a reused row binds another message.
        CoupleCardRespondDisAgreeAttachment attachment = (CoupleCardRespondDisAgreeAttachment) message.getAttachment();
        respondInfo = attachment.getRespondInfo();
    }
}
