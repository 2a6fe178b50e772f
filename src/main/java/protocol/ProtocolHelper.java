/*
 * A shared instance formats the agreement line from a string resource with both titles inserted.
 * It finds each title in the result and covers it with a clickable span that opens its URL in
 * CommonWebViewActivity. The TextView then gets link movement and a click listener on the whole
 * view.
 */
package protocol;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.my.onichat.R;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;

/**
 * The log-in screens' agreement line: "agree to the user agreement and the privacy policy", each
 * title a link to its page. A tap on the line toggles its selected state, which the screens read
 * as the user's consent.
 */
public class ProtocolHelper {

    private static final ProtocolHelper INSTANCE = new ProtocolHelper();

    public static ProtocolHelper getInstance() {
        return INSTANCE;
    }

    public void setupProtocolText(Context context, TextView textView) {
        // Links default to the app_color resource.
        setupProtocolText(context, textView, ContextCompat.getColor(context, R.color.app_color));
    }

    public void setupProtocolText(Context context, TextView textView, int linkColor) {
        String user = context.getString(R.string.tip_user_agreement);
        String privacy = context.getString(R.string.tip_privacy_agreement);
        String text = context.getString(R.string.text_protocol3, user, privacy);
        SpannableString spannable = new SpannableString(text);
        // indexOf takes the first occurrence, so if a title also appears earlier in the template,
        // that earlier text gets the link. A title that is not found gives -1, and link skips it.
        link(spannable, text.indexOf(user), user.length(), linkColor, context, UriProvider.getUserProtocolUrl());
        link(spannable, text.indexOf(privacy), privacy.length(), linkColor, context, UriProvider.getPrivacyAgreement());
        textView.setText(spannable);
        // A transparent highlight hides the press colour that LinkMovementMethod would paint over
        // a tapped link.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The toggle starts from whatever selected state the view already has, and nothing here
        // resets it.
        textView.setOnClickListener(v -> v.setSelected(!v.isSelected()));
    }

    private static void link(SpannableString spannable, int start, int length, int color, Context context, String url) {
        if (start < 0) {
            return;
        }
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The URL was read from UriProvider when setupProtocolText ran, so an existing
                // span keeps that value.
                CommonWebViewActivity.start(context, url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
