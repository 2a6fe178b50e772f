/*
 * Builds the coloured chat text for a super-admin operation message. It returns null unless the
 * attachment is a SuperAdminOpAttachment whose info is present and whose second type is one of 501
 * to 507. The text begins with an admin label in textColor. For 505 to 507 the target nickname
 * follows in highlightColor when it is not empty, and the action string comes last in textColor.
 * For 503 and 504 the action is prefixed by a mic label made from the info's mic number.
 */
package superadmin;

import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.avroom.widget.MessageView;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.super_admin.attachment.SuperAdminOpAttachment;
import com.dratavan.xchat_android_core.super_admin.bean.SaOpInfo;

public class SuperAdminMessages {

    public static CharSequence buildAdminOpText(CustomAttachment customAttachment, TextView textView, int textColor, int highlightColor) {
        if (!(customAttachment instanceof SuperAdminOpAttachment)) {
            return null;
        }

        SuperAdminOpAttachment attachment = (SuperAdminOpAttachment) customAttachment;
        SaOpInfo attendant = attachment.getInfo();
        if (attendant == null) {
            return null;
        }
        MessageView.SpanBuilder builder = new MessageView.SpanBuilder(textView);
        builder.appendSpan(AppContextHolder.getContext().getString(R.string.admin_with_yd_name2), new ForegroundColorSpan(textColor));
        String text = "";
        // Each case maps one operation subtype to its action string; any other value returns null,
        // discarding the label already appended to the builder.
        switch (attachment.getSecond()) {
            case 501:
                text = AppContextHolder.getContext().getString(R.string.admin_action_close_room);
                break;
            case 502:
                text = AppContextHolder.getContext().getString(R.string.admin_action_sealing_room);
                break;
            case 503:
                text = formatMicNumber(attendant.getMicNumber()) + AppContextHolder.getContext().getString(R.string.admin_action_down_mic);
                break;
            case 504:
                text = formatMicNumber(attendant.getMicNumber()) + AppContextHolder.getContext().getString(R.string.admin_action_close_mic);
                break;
            case 505:
                // A null or empty nickname is skipped, so the label runs straight into the action
                // text.
                if (!TextUtils.isEmpty(attendant.getTargetNick())) {
                    builder.appendSpan(attendant.getTargetNick(), new ForegroundColorSpan(highlightColor));
                }
                text = AppContextHolder.getContext().getString(R.string.admin_action_force_down_mic);
                break;
            case 506:
                if (!TextUtils.isEmpty(attendant.getTargetNick())) {
                    builder.appendSpan(attendant.getTargetNick(), new ForegroundColorSpan(highlightColor));
                }
                text = AppContextHolder.getContext().getString(R.string.admin_action_lock_account);
                break;
            case 507:
                if (!TextUtils.isEmpty(attendant.getTargetNick())) {
                    builder.appendSpan(attendant.getTargetNick(), new ForegroundColorSpan(highlightColor));
                }
                text = AppContextHolder.getContext().getString(R.string.admin_action_muted);
                break;
            default:
                return null;
        }
        if (!TextUtils.isEmpty(text)) {
            builder.appendSpan(text, new ForegroundColorSpan(textColor));
        }
        return builder.getText();
    }

    private static String formatMicNumber(int micNumber) {
        // Adds one to the index, so micNumber 2 is shown as "3" followed by the num_room_mic
        // string.
        return (micNumber + 1) + AppContextHolder.getContext().getString(R.string.num_room_mic);
    }
}
