/*
 * A text field with an eye icon that toggles whether a password is shown. The constructor reads
 * the hint, the text and their colours from styled attributes before initView inflates the layout
 * and applies them. There are two modes. In pay mode the field takes digits, and the
 * passwordVisible flag records whether they are shown. In the other mode the current state is read
 * back from the EditText's input type.
 */
package com.dratavan.erban.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnobex.android.asmr.R;

public class SuperEditText extends FrameLayout {
    private EditText editText;

    private int hintColor;
    private String hint = "";
    private String text = "";

    private int textColor;
    private ImageView eyesIcon;
    private boolean passwordVisible;
    private boolean pay;

    public SuperEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The indices 0 to 3 are read as hint, hint colour, text colour and text, which follows
        // the order of the SuperEditText styleable entries.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperEditText, 0, 0);
        hint = typedArray.getString(0);
        // getString returns null when an attribute is not set, which replaces the empty-string
        // defaults above.
        text = typedArray.getString(3);
        //加载控件的颜色
        hintColor = typedArray.getColor(1, Color.GRAY);
        textColor = typedArray.getColor(2, Color.BLACK);
        // The TypedArray must be recycled once read; the values are kept in fields for initView.
        typedArray.recycle();

        initView();
    }

    private void initView() {
        inflate(getContext(), com.my.onichat.R.layout.layout_edit_eyes, this);
        editText = findViewById(com.my.onichat.R.id.edit);
        editText.setHintTextColor(hintColor);
        editText.setTextColor(textColor);
        eyesIcon = findViewById(com.my.onichat.R.id.iv_eyes);
        editText.setHint(hint);
        editText.setText(text);

        eyesIcon.setOnClickListener(this::onEyesClick);
    }

    private void onEyesClick(View v) {
        if (pay) {
            // passwordVisible starts false, so the first tap in pay mode shows the digits as a
            // plain number input.
            if (!passwordVisible) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                eyesIcon.setImageResource(com.my.onichat.R.drawable.ic_eyes_open);
            } else {
                hidePassword();
                eyesIcon.setImageResource(com.my.onichat.R.drawable.ic_eyes_close);
            }
            passwordVisible = !passwordVisible;
        } else {
            // Adding these flags equals OR-ing them, because their bits do not overlap. Any input
            // type other than the hidden-text password, including whatever the layout set,
            // switches the field to hidden on a tap.
            if (editText.getInputType() == InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                editText.setInputType(
                        InputType.TYPE_CLASS_TEXT
                                + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                eyesIcon.setImageResource(com.my.onichat.R.drawable.ic_eyes_open);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
                eyesIcon.setImageResource(com.my.onichat.R.drawable.ic_eyes_close);
            }
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        editText.setSelection(editText.getText().length());
    }

    public void hidePassword() {
        // Updates neither passwordVisible nor the eye icon; onEyesClick sets the icon itself after
        // calling this.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setEditHint(String s) {
        // The hint field is kept in step with the hint the EditText shows.
        hint = s;
        editText.setHint(s);
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    /**
     * A payment password: digits, hidden until the eye is tapped.
     */
    public void useNumberInput() {
        // Pay mode must be set for later eye taps to use the numeric branch, and the field starts
        // hidden.
        setPay(true);
        hidePassword();
    }
}
