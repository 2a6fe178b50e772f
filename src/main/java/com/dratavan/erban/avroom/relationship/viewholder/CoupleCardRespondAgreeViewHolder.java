package com.dratavan.erban.avroom.relationship.viewholder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.relationship.RelationshipModel;
import com.dratavan.xchat_android_core.room.relationship.attachment.CoupleCardRespondAgreeAttachment;
import com.dratavan.xchat_android_core.room.relationship.bean.CoupleCardRespondInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.image.ImageLoader;

/**
 * 申请情侣卡回复同意的view holder
 *
 */
public class CoupleCardRespondAgreeViewHolder extends MsgViewHolderBase implements View.OnClickListener {

    private ImageView ivBackground;
    private ImageView ivHeadWear;
    private TextView tvRelationTitle, timeView, tvContent;
    private TextView moreView;
    private CircleImageView senderAvatarView;
    private CircleImageView receiverAvatarView;
    /**
     * Read from the message attachment in inflateContentView. bindContentView and onClick use it
     * with no null check, so inflateContentView must have run first.
     */
    private CoupleCardRespondInfo respondInfo;


    public CoupleCardRespondAgreeViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Styles the card by relation type. A type with no case here leaves the background, head wear,
     * colors and texts as they were, and only the time is set.
     */
    @Override
    protected void bindContentView() {
        respondInfo = ((CoupleCardRespondAgreeAttachment) message.getAttachment()).getRespondInfo();
        switch (respondInfo.getRelationType()) {
            case 1: // 情侣
                // Within type 1, subtype 1 gets its own background. Every other subtype uses the
                // agree background.
                if (respondInfo.getType() == 1) {
                    ivBackground.setImageResource(R.drawable.bg_relationship_card_respond_day_couple);
                } else {
                    ivBackground.setImageResource(R.drawable.bg_relationship_card_respond_agree_couple);
                }
                ivHeadWear.setImageResource(R.drawable.ic_relation_wear_couple);
                timeView.setTextColor(ContextCompat.getColor(context, R.color.color_E94C87));
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_E94C87));
                tvContent.setText(context.getString(R.string.we_become_partner_today));
                // getSendUid must be a numeric string, because Long.parseLong throws on null or
                // other text. When the current user sent the card, the avatars keep their slots.
                // Otherwise they swap, so a receiver viewing the card also sees their own avatar
                // in senderAvatarView.
                if (AuthModel.get().isSelf(Long.parseLong(respondInfo.getSendUid()))) {
                    ImageLoader.loadDefault(respondInfo.getSendAvatar(), senderAvatarView);
                    ImageLoader.loadDefault(respondInfo.getReceivedAvatar(), receiverAvatarView);
                } else {
                    ImageLoader.loadDefault(respondInfo.getReceivedAvatar(), senderAvatarView);
                    ImageLoader.loadDefault(respondInfo.getSendAvatar(), receiverAvatarView);
                }
                tvRelationTitle.setText(context.getString(R.string.partner_certificate));
                break;
            case 2: // 哥们
                ivBackground.setImageResource(R.drawable.bg_relationship_card_respond_agree_bromance);
                ivHeadWear.setImageResource(R.drawable.ic_relation_wear_bromance);
                ImageLoader.loadDefault(respondInfo.getSendAvatar(), senderAvatarView);
                ImageLoader.loadDefault(respondInfo.getReceivedAvatar(), receiverAvatarView);
                timeView.setTextColor(ContextCompat.getColor(context, R.color.color_11A6FB));
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_11A6FB));
                tvContent.setText(context.getString(R.string.we_become_buddy_today));
                tvRelationTitle.setText(context.getString(R.string.buddy_certificate));
                break;
            case 3: // 闺蜜
                ivBackground.setImageResource(R.drawable.bg_relationship_card_respond_agree_bestie);
                ivHeadWear.setImageResource(R.drawable.ic_relation_wear_bestie);
                ImageLoader.loadDefault(respondInfo.getSendAvatar(), senderAvatarView);
                ImageLoader.loadDefault(respondInfo.getReceivedAvatar(), receiverAvatarView);
                timeView.setTextColor(ContextCompat.getColor(context, R.color.color_F88000));
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_F88000));
                tvContent.setText(context.getString(R.string.we_become_bestie_today));
                tvRelationTitle.setText(context.getString(R.string.bestie_certificate));
                break;
            // Type 4 always swaps the avatars: the receiver's avatar goes in the sender slot. Type
            // 5 keeps the normal order but is otherwise styled the same.
            case 4: // 师徒（头像互换）
                ivBackground.setImageResource(R.drawable.bg_relationship_card_respond_agree_teacher_student);
                ivHeadWear.setImageResource(R.drawable.ic_relation_wear_student_teacher);
                ImageLoader.loadDefault(respondInfo.getReceivedAvatar(), senderAvatarView);
                ImageLoader.loadDefault(respondInfo.getSendAvatar(), receiverAvatarView);
                timeView.setTextColor(ContextCompat.getColor(context, R.color.color_4C62E9));
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_4C62E9));
                tvContent.setText(context.getString(R.string.we_become_confidant_today));
                tvRelationTitle.setText(context.getString(R.string.confidant_certificate));
                break;
            case 5: // 师徒
                ivBackground.setImageResource(R.drawable.bg_relationship_card_respond_agree_teacher_student);
                ivHeadWear.setImageResource(R.drawable.ic_relation_wear_student_teacher);
                ImageLoader.loadDefault(respondInfo.getSendAvatar(), senderAvatarView);
                ImageLoader.loadDefault(respondInfo.getReceivedAvatar(), receiverAvatarView);
                timeView.setTextColor(ContextCompat.getColor(context, R.color.color_4C62E9));
                tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_4C62E9));
                tvContent.setText(context.getString(R.string.we_become_confidant_today));
                tvRelationTitle.setText(context.getString(R.string.confidant_certificate));
                break;
        }
        timeView.setText(respondInfo.getTime());
    }

    @Override
    protected int getContentResId() {
        return R.layout.view_holder_couple_card_respond_agree;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected void inflateContentView() {
        ivBackground = (ImageView) findViewById(R.id.iv_agree_background);
        tvRelationTitle = (TextView) findViewById(R.id.tv_relation_title);
        moreView = findViewById(R.id.tv_couple_rank_more);
        senderAvatarView = findViewById(R.id.riv_sender_avatar);
        receiverAvatarView = findViewById(R.id.riv_receiver_avatar);
        ivHeadWear = findViewById(R.id.iv_head_wear);
        timeView = (TextView) findViewById(R.id.tv_time);
        tvContent = (TextView) findViewById(R.id.tv_content);

        // The cast throws ClassCastException if the message carries any other attachment type.
        CoupleCardRespondAgreeAttachment attachment = (CoupleCardRespondAgreeAttachment) message.getAttachment();
        respondInfo = attachment.getRespondInfo();
        moreView.setOnClickListener(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // Opens the relation page for the other party. That is the receiver when the current user
        // sent the card, and otherwise the sender.
        if (v.getId() == R.id.tv_couple_rank_more) {
            long currentUid = AuthModel.get().getCurrentUid();
            long targetUid;
            int relationType = respondInfo.getRelationType();
            if (TextUtils.equals(respondInfo.getSendUid(), String.valueOf(currentUid))) {
                // On the sender's side, types 5 and 4 are exchanged before the request. Only the
                // requested type changes; respondInfo keeps its own value.
                if (relationType==5){
                    relationType = 4;
                }else if (relationType==4){
                    relationType = 5;
                }
                // Both uid strings must parse as longs, or parseLong throws before the request is
                // made.
                targetUid = Long.parseLong(respondInfo.getReceivedUid());
            } else {
                targetUid = Long.parseLong(respondInfo.getSendUid());
            }
            RelationshipModel.getInstance()
                    .relationSkip(currentUid, targetUid, relationType)
                    .compose(RxHelper.bindContext(context))
                    .subscribe((serviceResult, throwable) -> {
                        // A successful call with no result or no data means the page is not open.
                        // The toast is picked by relation type, and 4, 5 and any unknown type
                        // share the last message.
                        if (throwable == null) {
                            if (null == serviceResult || null == serviceResult.getData()) {
                                if (respondInfo.getRelationType() == 1) {
                                    ToastUtils2.show(AppContextHolder.instance().getString(R.string.couple_sky_no_open));
                                } else if (respondInfo.getRelationType() == 2) {
                                    ToastUtils2.show(AppContextHolder.instance().getString(R.string.buddy_hall_no_open));
                                } else if (respondInfo.getRelationType() == 3) {
                                    ToastUtils2.show(AppContextHolder.instance().getString(R.string.bf_hall_no_open));
                                } else {
                                    ToastUtils2.show(AppContextHolder.instance().getString(R.string.student_teacher_hall_no_open));
                                }
                            }
                        } else {
                            // On failure the user sees the throwable's own message, and the stack
                            // trace goes to stderr.
                            ToastUtils2.show(throwable.getMessage());
                            throwable.printStackTrace();
                        }
                    });
        }
    }
}
