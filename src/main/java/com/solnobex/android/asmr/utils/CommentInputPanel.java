package com.solnobex.android.asmr.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.my.onichat.R;

/**
 * The comment input at the bottom of a screen: a text field and a send button. A send hands the
 * text to the listener the screen set; the screen dismisses the panel once the comment is in.
 * Dismissing clears the text and the reply target.
 */
public class CommentInputPanel extends Dialog {

    /** Comments on an audio or album, and replies to them. */
    public interface OnCommentSubmitListener {
        void onCommentSubmit(String content);
    }

    /** Comments on a moment, and replies to them. */
    public interface CommentInputListener {
        void onSendComment(String content);
    }

    /** Comments from the audio player. */
    public interface OnCommentSendListener {
        void sendComment(String content);
    }

    private final EditText input;
    private OnCommentSubmitListener submitListener;
    private CommentInputListener inputListener;
    private OnCommentSendListener sendListener;

    public CommentInputPanel(Context context) {
        super(context);
        setContentView(R.layout.dialog_comment_input);
        input = findViewById(R.id.et_comment_input);
        findViewById(R.id.tv_comment_send).setOnClickListener(v -> send());
        setOnDismissListener(d -> {
            input.setText("");
            input.setHint(R.string.comment_input_hint);
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public void setOnCommentSubmitListener(OnCommentSubmitListener listener) {
        submitListener = listener;
    }

    public void setCommentInputListener(CommentInputListener listener) {
        inputListener = listener;
    }

    public void setListener(OnCommentSendListener listener) {
        sendListener = listener;
    }

    /** The reply target shows as the hint until the panel is dismissed. */
    public void setReplyNick(String nick) {
        input.setHint(TextUtils.isEmpty(nick) ? getContext().getString(R.string.comment_input_hint)
                : getContext().getString(R.string.comment_input_reply_hint, nick));
    }

    private void send() {
        String content = input.getText().toString();
        if (submitListener != null) {
            submitListener.onCommentSubmit(content);
        }
        if (inputListener != null) {
            inputListener.onSendComment(content);
        }
        if (sendListener != null) {
            sendListener.sendComment(content);
        }
    }
}
