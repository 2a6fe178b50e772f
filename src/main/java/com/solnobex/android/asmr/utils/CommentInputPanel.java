package com.solnobex.android.asmr.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.my.onichat.R;

/**
 * The comment input bar at the bottom of the screen: a text field and a send button. Sending
 * hands the trimmed text to the listener, clears the field and closes the bar; an empty text is
 * not sent. setReplyNick shows whom the comment replies to.
 */
public class CommentInputPanel extends AppCompatDialog {

    public interface OnCommentSubmitListener {
        void onCommentSubmit(String content);
    }

    public interface OnCommentSendListener {
        void sendComment(String content);
    }

    /**
     * Its implementers name the one send callback differently, so each name has an empty default
     * and the panel calls all of them.
     */
    public interface CommentInputListener {
        default void onSendComment(String content) {
        }

        default void onCommentSubmit(String content) {
        }

        default void onInputSubmit(String content) {
        }
    }

    private OnCommentSubmitListener submitListener;
    private OnCommentSendListener sendListener;
    private CommentInputListener inputListener;
    private EditText input;
    private String replyNick;

    public CommentInputPanel(@NonNull Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setOnCommentSubmitListener(OnCommentSubmitListener listener) {
        this.submitListener = listener;
    }

    public void setListener(OnCommentSendListener listener) {
        this.sendListener = listener;
    }

    public void setListener(CommentInputListener listener) {
        this.inputListener = listener;
    }

    public void setCommentInputListener(CommentInputListener listener) {
        this.inputListener = listener;
    }

    public void setInputListener(CommentInputListener listener) {
        this.inputListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_input);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        input = findViewById(R.id.et_comment);
        findViewById(R.id.tv_send).setOnClickListener(v -> send());
        showReplyNick();
    }

    /** The hint names the user replied to; null or empty is a plain comment. */
    public void setReplyNick(String nick) {
        this.replyNick = nick;
        showReplyNick();
    }

    private void showReplyNick() {
        if (input == null) {
            return;
        }
        input.setHint(TextUtils.isEmpty(replyNick)
                ? getContext().getString(R.string.comment_input_hint)
                : getContext().getString(R.string.comment_reply_hint, replyNick));
    }

    private void send() {
        String content = input.getText().toString().trim();
        if (content.isEmpty()) {
            return;
        }
        input.setText("");
        dismiss();
        if (submitListener != null) {
            submitListener.onCommentSubmit(content);
        }
        if (sendListener != null) {
            sendListener.sendComment(content);
        }
        if (inputListener != null) {
            inputListener.onSendComment(content);
            inputListener.onCommentSubmit(content);
            inputListener.onInputSubmit(content);
        }
    }
}
