/*
 * Chat row for a shared moment, where the attachment carries the moment as a JSON object. On each
 * bind its content, nick and avatar keys fill the title, the nick and a round avatar. View lookups
 * happen once in inflateContentView, which also makes the whole share card the click target. The
 * holder itself handles that click, and the bubble background depends on which side the message
 * sits.
 */
package com.bralavan.melrevik.moments.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bralavan.melrevik.core.moments.im.MomentAttachment;
import com.bralavan.melrevik.moments.moment.activity.MomentDetailActivity;
import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import app.image.ImageLoader;

/**
 * Shows a moment shared in a chat (MomentAttachment): its author's avatar and nick and its text.
 * A tap opens the moment's detail.
 */
public class MomentShareViewHolder extends MsgViewHolderBase implements View.OnClickListener {
    private ImageView imgAvatar;
    private TextView tvTitle;
    private TextView tvNick;

    public MomentShareViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_album;
    }

    @Override
    protected void inflateContentView() {
        imgAvatar = findViewById(R.id.iv_avatar);
        tvTitle = findViewById(R.id.tv_title);
        tvNick = findViewById(R.id.tv_nick);
        findViewById(R.id.ll_in_app_sharing_msg_view_holder).setOnClickListener(this);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes the adapter routes only MomentAttachment messages to this holder.
        JSONObject moment = ((MomentAttachment) message.getAttachment()).getMoment();
        // Without a moment JSON, nothing is bound.
        if (moment == null) {
            return;
        }
        // getString returns null for a missing key, which leaves the text view empty.
        tvTitle.setText(moment.getString("content"));
        tvNick.setText(moment.getString("nick"));
        ImageLoader.loadCircleDefault(moment.getString("avatar"), imgAvatar);
    }

    @Override
    protected int leftBackground() {
        return R.drawable.bg_nim_water_drop_other;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.bg_nim_water_drop_right;
    }

    @Override
    public void onClick(View v) {
        // The moment is read again from the message at click time instead of being kept from bind.
        JSONObject moment = ((MomentAttachment) message.getAttachment()).getMoment();
        if (moment != null) {
            // getLongValue yields 0 when dynamicId is missing, so the detail is then opened with
            // id 0.
            MomentDetailActivity.start(context, moment.getLongValue("dynamicId"));
        }
    }
}
