/*
 * Displays a notice message as a full-width card with the publisher's avatar and nick, a title, a
 * description, an optional banner picture and a state label taken from the notice's time window.
 * Like the other card holders it hides the name row, body frame, bubble, head image, time and
 * receipt. It builds everything in inflateContentView and leaves bindContentView empty. A tap on
 * the card opens the notice's web page when one is given.
 */
package com.dratavan.erban.ui.im.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.im.custom.attachment.NoticeAttachment;
import com.dratavan.xchat_android_library.utils.DensityUtils;

import app.image.ImageLoader;

public class MsgViewHolderContent extends MsgViewHolderBase implements View.OnClickListener {


    public MsgViewHolderContent(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }


    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        // The shared row's name layout and body frame are hidden so only the inserted card shows,
        // and 7.5 dp of vertical padding goes on the row root.
        findViewById(R.id.message_item_name_layout).setVisibility(View.GONE);
        findViewById(R.id.fl_body).setVisibility(View.GONE);
        RelativeLayout rlRoot = findViewById(R.id.rl_root);
        ViewGroup viewGroup = findViewById(R.id.rl_widget);
        rlRoot.setPadding(0, DensityUtils.dp(7.5f), 0, DensityUtils.dp(7.5f));

        View view = LayoutInflater.from(context).inflate(R.layout.layout_msg_view_holder_content, null, false);
        ConstraintLayout clRoot = view.findViewById(R.id.cl_root);
        RoundedImageView roundImg = view.findViewById(R.id.round_img);
        CircleImageView cirImg = view.findViewById(R.id.cir_img);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvNick = view.findViewById(R.id.tv_nick);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        TextView tvState = view.findViewById(R.id.tv_state);

        NoticeAttachment attachment = (NoticeAttachment) message.getAttachment();
        // The avatar is loaded with a placeholder image in place while it loads.
        ImageLoader.loadWithPlaceholder(attachment.getAvatar(), cirImg, R.drawable.default_cover);

        // The banner is shown only when a picture URL is present; otherwise it is removed from the
        // layout.
        if (!StringUtil.isEmpty(attachment.getPicUrl())) {
            roundImg.setVisibility(View.VISIBLE);
            ImageLoader.loadWithPlaceholder(attachment.getPicUrl(), roundImg, R.drawable.bg_banner_default);
        } else {
            roundImg.setVisibility(View.GONE);
        }

        // Null nick, title or description texts are shown as empty strings.
        tvNick.setText(attachment.getNick() != null ? attachment.getNick() : "");
        tvTitle.setText(attachment.getTitle() != null ? attachment.getTitle() : "");
        tvDesc.setText(attachment.getDesc() != null ? attachment.getDesc() : "");

        // The notice counts as in progress while now lies in the half-open range [beginTime,
        // endTime). With begin 1000 and end 2000, times 1000 through 1999 show the processing text
        // in blue. Times before 1000, or from 2000 on, show the other state text in grey.
        long currentTime = System.currentTimeMillis();
        if (currentTime >= attachment.getBeginTime() && currentTime < attachment.getEndTime()) {
            tvState.setText(context.getString(R.string.text_task_processing));
            tvState.setTextColor(ContextCompat.getColor(context, R.color.color_2B51F8));
        } else {
            tvState.setText(AppContextHolder.get().getString(R.string.md5_047fab657c6f6f440a9074cd030e882c));
            tvState.setTextColor(ContextCompat.getColor(context, R.color.color_b2b2b2_7affffff));
        }

        // The holder itself handles the click; onClick reads the attachment again from the current
        // message.
        clRoot.setOnClickListener(this);
        // Clearing first keeps a single card in the slot when the row is built again.
        viewGroup.removeAllViews();
        viewGroup.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected void bindContentView() {

    }

    @Override
    protected boolean showTime() {
        return false;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        NoticeAttachment attachment = (NoticeAttachment) message.getAttachment();
        // A tap does nothing when the web URL is null or empty.
        if (!StringUtil.isEmpty(attachment.getWebUrl())) {
            CommonWebViewActivity.start(context, attachment.getWebUrl());
        }
    }
}
