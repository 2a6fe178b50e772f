/*
 * Shows a one-line text dialog whose title and input kind follow the type, and reports the typed
 * text to whichever of its three listener kinds are set. A password type masks the field and
 * leaves it empty, while every other type fills it with the given text. OK checks the text with
 * each set listener, and a single false keeps the dialog open; otherwise the confirm callbacks run
 * and the dialog closes. Cancel and any dismissal also report the current text. The setters may be
 * called at any time before a click, since the fields are read only when an event comes.
 */
package com.dratavan.erban.avroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.xchat_android_library.utils.SimpleTextWatcher;
import com.my.onichat.R;

/**
 * A dialog that asks for one line of text: type 0 a room name, 1 a room password, 5 a nick.
 * OK hands the text to the listeners set, once they find it valid, and closes; Cancel closes.
 */
public class BaseInputDialog extends Dialog {

    public static final int TYPE_ROOM_NAME = 0;
    public static final int TYPE_ROOM_PASSWORD = 1;
    public static final int TYPE_NICK = 5;

    /** Room settings' listener: a new room name or password. */
    public interface InputDialogListener {
        default void onNameConfirm(String newName) {
        }

        default void onPasswordConfirm(String newPwd) {
        }

        default boolean validate(String input) {
            return true;
        }
    }

    public interface InputCallback {
        boolean isValid(String input);

        void onConfirm(String input);
    }

    public interface CancelCallback {
        void onCancel(String input);
    }

    /** The full set of the dialog's moments; {@link InputListenerDefaults} has the plain answers. */
    public interface OnInputListener {
        void onInputShown(String text);

        void onInputChanged(String text);

        boolean checkInput(String text);

        void onInputConfirmed(String text);

        void onInputCancelled(String text);

        void onInputHidden(String text);

        void onInputDismissed(String text);
    }

    private final int type;
    private final String text;
    private EditText editText;
    private InputDialogListener inputListener;
    private InputCallback inputCallback;
    private CancelCallback cancelCallback;
    private OnInputListener onInputListener;

    /**
     * text is only the starting value of the field, and a password dialog never shows it.
     */
    public BaseInputDialog(Context context, int type, String text) {
        super(context);
        this.type = type;
        this.text = text;
    }

    public void setInputListener(InputDialogListener listener) {
        this.inputListener = listener;
    }

    public void setInputCallback(InputCallback callback) {
        this.inputCallback = callback;
    }

    public void setCancelCallback(CancelCallback callback) {
        this.cancelCallback = callback;
    }

    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_input);
        TextView title = findViewById(R.id.tv_title);
        editText = findViewById(R.id.et_input);
        // Only type 1 counts as a password; 0, 5 and any other number get a visible, prefilled
        // field, and any type but 5 gets the room-name title.
        if (type == TYPE_ROOM_PASSWORD) {
            title.setText(R.string.input_room_password);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            title.setText(type == TYPE_NICK ? R.string.input_nick : R.string.input_room_name);
            editText.setText(text);
        }
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including ones made in code after the field is set up.
                if (onInputListener != null) onInputListener.onInputChanged(s.toString());
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(v -> confirm());
        // Cancel reports first and then dismisses, so the dismiss listener below still fires after
        // onInputCancelled, giving hidden and dismissed as well.
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (cancelCallback != null) cancelCallback.onCancel(input());
            if (onInputListener != null) onInputListener.onInputCancelled(input());
            dismiss();
        });
        // These listeners are set in onCreate, so they belong to this dialog's first and later
        // showings, not to calls made before it was created.
        setOnShowListener(d -> {
            if (onInputListener != null) onInputListener.onInputShown(input());
        });
        setOnDismissListener(d -> {
            if (onInputListener != null) {
                onInputListener.onInputHidden(input());
                onInputListener.onInputDismissed(input());
            }
        });
    }

    /**
     * Before onCreate has found the field, this gives an empty string instead of failing.
     */
    private String input() {
        return editText == null ? "" : editText.getText().toString();
    }

    private void confirm() {
        String input = input();
        // The checks short-circuit in this order, so a failing validate skips isValid and
        // checkInput. InputDialogListener's default validate passes everything.
        if ((inputListener != null && !inputListener.validate(input))
                || (inputCallback != null && !inputCallback.isValid(input))
                || (onInputListener != null && !onInputListener.checkInput(input))) {
            return;
        }
        // With only an InputDialogListener set and type 1, OK on "abc" calls
        // onPasswordConfirm("abc") and then dismisses. Type 0 or 5 would call onNameConfirm("abc")
        // instead.
        if (inputListener != null) {
            if (type == TYPE_ROOM_PASSWORD) {
                inputListener.onPasswordConfirm(input);
            } else {
                inputListener.onNameConfirm(input);
            }
        }
        if (inputCallback != null) inputCallback.onConfirm(input);
        if (onInputListener != null) onInputListener.onInputConfirmed(input);
        dismiss();
    }
}
