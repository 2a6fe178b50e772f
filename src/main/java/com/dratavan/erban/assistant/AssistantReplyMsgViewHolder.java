/*
 * Renders an assistant reply chat message. It inflates the layout from getContentResId, and
 * inflateContentView looks up the text views once. bindContentView then reads the
 * AssistantReplyInfo from the message attachment, sets the title and reply, and picks one of three
 * detail layouts by type. Each display branch sets the visibility of every detail view explicitly.
 * A reused holder may still show views left from a message of another type.
 */
package com.dratavan.erban.assistant;

import android.view.View;
import android.widget.TextView;

import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.xchat_android_core.assistant.AssistantReplyInfo;
import com.dratavan.xchat_android_core.im.custom.attachment.AssistantReplyAttachment;

import java.util.Map;

public class AssistantReplyMsgViewHolder extends MsgViewHolderBase {
    /**
     * These views are filled by inflateContentView, which must run before bindContentView uses
     * them.
     */
    private TextView reply;
    private TextView title;
    private TextView contentFeedback;
    private TextView contentTitle;
    private TextView contentUserId;
    private TextView contentUserNick;
    private TextView contentReason;
    private TextView contentResTitle;
    private TextView contentAnchorNick;

    public AssistantReplyMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Shows only the feedback text; every report and complaint view is hidden.
     */
    private void displayFeedback(AssistantReplyInfo replyInfo) {
        Map content = replyInfo.getContent();
        // The content map is untyped, so each value must be a String or null, or the cast throws
        // ClassCastException.
        String feedback = (String) content.get("feedback");
        contentTitle.setText(context.getString(R.string.assistant_reply_feedback_title));
        contentFeedback.setVisibility(View.VISIBLE);
        contentFeedback.setText(feedback);
        contentUserId.setVisibility(View.GONE);
        contentUserNick.setVisibility(View.GONE);
        contentReason.setVisibility(View.GONE);
        contentResTitle.setVisibility(View.GONE);
        contentAnchorNick.setVisibility(View.GONE);
    }

    /**
     * Shows the user id, nick and reason rows and hides the feedback and complaint views.
     */
    private void displayReport(AssistantReplyInfo replyInfo) {
        Map content = replyInfo.getContent();
        String erbanNo = (String) content.get("erbanNo");
        String nick = (String) content.get("nick");
        String reason = (String) content.get("reason");

        contentTitle.setText(context.getString(R.string.assistant_reply_report_title));
        contentUserId.setVisibility(View.VISIBLE);
        contentUserNick.setVisibility(View.VISIBLE);
        contentReason.setVisibility(View.VISIBLE);

        // Each value is inserted as the format argument of its string resource, e.g. a user id
        // line built from erbanNo.
        contentUserId.setText(context.getString(R.string.assistant_reply_user_id, erbanNo));
        contentUserNick.setText(context.getString(R.string.assistant_reply_user_nick, nick));
        contentReason.setText(context.getString(R.string.assistant_reply_reason, reason));

        contentFeedback.setVisibility(View.GONE);
        contentResTitle.setVisibility(View.GONE);
        contentAnchorNick.setVisibility(View.GONE);
    }

    /**
     * Shows the resource title and anchor nick rows and hides the feedback and report views.
     */
    private void displayComplaint(AssistantReplyInfo replyInfo) {
        Map content = replyInfo.getContent();
        String resTitle = (String) content.get("resTitle");
        String anchorNick = (String) content.get("anchorNick");

        contentTitle.setText(context.getString(R.string.assistant_reply_complaint_title));
        contentResTitle.setVisibility(View.VISIBLE);
        contentAnchorNick.setVisibility(View.VISIBLE);

        contentResTitle.setText(context.getString(R.string.assistant_reply_res_title, resTitle));
        contentAnchorNick.setText(context.getString(R.string.assistant_reply_anchor_nick, anchorNick));

        contentUserId.setVisibility(View.GONE);
        contentUserNick.setVisibility(View.GONE);
        contentReason.setVisibility(View.GONE);
        contentFeedback.setVisibility(View.GONE);
    }

    @Override
    protected void inflateContentView() {
        // The layout from getContentResId must contain every id looked up here, or a later setText
        // or setVisibility call fails on a null view.
        title = (TextView) findViewById(R.id.tv_title);
        contentFeedback = (TextView) findViewById(R.id.tv_content_feedback);
        contentTitle = (TextView) findViewById(R.id.tv_content_title);
        contentUserId = (TextView) findViewById(R.id.tv_content_id);
        contentUserNick = (TextView) findViewById(R.id.tv_content_nick);
        contentReason = (TextView) findViewById(R.id.tv_content_reason);
        contentResTitle = (TextView) findViewById(R.id.tv_content_res_title);
        contentAnchorNick = (TextView) findViewById(R.id.tv_content_anchor_nick);
        reply = (TextView) findViewById(R.id.tv_reply);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes this holder is only bound to messages with an AssistantReplyAttachment;
        // any other attachment throws ClassCastException.
        AssistantReplyAttachment replyAttachment = (AssistantReplyAttachment) message.getAttachment();
        AssistantReplyInfo replyInfo = replyAttachment.getReplyInfo();
        // These locals shadow the fields of the same name, hence this.title and this.reply below.
        String title = replyInfo.getTitle();
        String reply = replyInfo.getReply();
        this.title.setText(title);
        this.reply.setText(reply);
        // For any type other than 1–3, the detail title is cleared and the detail views are hidden.
        int type = replyInfo.getType();
        // 1: feedback, 2: report, 3: complaint
        switch (type) {
            case 1:
                displayFeedback(replyInfo);
                break;
            case 2:
                displayReport(replyInfo);
                break;
            case 3:
                displayComplaint(replyInfo);
                break;
            default:
                // Only the detail block is reset here; the title and reply set above stay visible.
                contentTitle.setText("");
                contentFeedback.setVisibility(View.GONE);
                contentUserId.setVisibility(View.GONE);
                contentUserNick.setVisibility(View.GONE);
                contentReason.setVisibility(View.GONE);
                contentResTitle.setVisibility(View.GONE);
                contentAnchorNick.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected int getContentResId() {
        // Supplies the layout that inflateContentView reads its views from.
        return R.layout.layout_msg_view_holder_assistant_reply;
    }
}
