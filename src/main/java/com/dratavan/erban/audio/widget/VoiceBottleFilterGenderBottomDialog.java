/*
 * Bottom sheet that lets the user pick a gender filter from three radio buttons and reports the
 * choice through GenderSelectedListener. The code 1 checks the male button, 2 the female button,
 * and any other value the all button. syncCheckedState applies that mapping on create and again on
 * each show. The confirm click maps the checked button back to the same code, stores and reports
 * it, then dismisses. The window is set to match parent in both directions, and the sheet's
 * background is made transparent so the inflated layout supplies its own look.
 */
package com.dratavan.erban.audio.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.my.onichat.R;

public class VoiceBottleFilterGenderBottomDialog extends BottomSheetDialog {

    private RadioButton femaleButton;
    private RadioButton maleButton;
    private RadioButton allButton;
    private RadioGroup genderGroup;
    private TextView confirmButton;
    /**
     * Current filter code; updated on confirm so that showing the same dialog again checks the
     * last confirmed choice.
     */
    private int gender;
    private GenderSelectedListener listener;

    public VoiceBottleFilterGenderBottomDialog(@NonNull Context context, int gender, GenderSelectedListener listener) {
        super(context);
        this.gender = gender;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = (ViewGroup) View.inflate(getContext(), R.layout.layout_voice_bottle_filter_gender_bottom_dialog, null);
        femaleButton = contentView.findViewById(R.id.rb_voice_filter_gender_female);
        maleButton = contentView.findViewById(R.id.rb_voice_filter_gender_male);
        allButton = contentView.findViewById(R.id.rb_voice_filter_gender_all);
        genderGroup = contentView.findViewById(R.id.rg_voice_filter_gender);
        confirmButton = contentView.findViewById(R.id.btn_confirm);
        setContentView(contentView);
        // Checks the button matching the constructor's gender as soon as the views exist.
        syncCheckedState();
        //初始化宽高
        Window window = getWindow();
        if (null == window) {
            return;
        }
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (null == manager) {
            return;
        }
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);
        // The sheet container is looked up by its design_bottom_sheet id and made transparent so
        // only the inflated layout's background shows.
        View bottomSheet = window.findViewById(carbon.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        setCancelable(true);
        //绑定button点击事件
        bindListeners();
    }

    @Override
    public void show() {
        super.show();
        // Syncing again after showing throws away checks the user changed without confirming,
        // restoring the stored gender.
        syncCheckedState();
    }

    private void syncCheckedState() {
        if (gender == 1) {
            femaleButton.setChecked(false);
            maleButton.setChecked(true);
            allButton.setChecked(false);
        } else if (gender == 2) {
            femaleButton.setChecked(true);
            maleButton.setChecked(false);
            allButton.setChecked(false);
        } else {
            femaleButton.setChecked(false);
            maleButton.setChecked(false);
            allButton.setChecked(true);
        }
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(v -> {
            // With no listener, the choice is neither stored nor reported, but the dialog still
            // dismisses.
            if (listener != null) {
                // If no button is checked, none of these branches runs and gender keeps its old
                // value.
                if(genderGroup.getCheckedRadioButtonId() == R.id.rb_voice_filter_gender_female){
                    gender = 2;
                    listener.onGenderSelected(2);
                }else if(genderGroup.getCheckedRadioButtonId() == R.id.rb_voice_filter_gender_male){
                    gender = 1;
                    listener.onGenderSelected(1);
                }else if(genderGroup.getCheckedRadioButtonId() == R.id.rb_voice_filter_gender_all){
                    gender = 0;
                    listener.onGenderSelected(0);
                }
            }
            dismiss();
        });
    }

    public interface GenderSelectedListener {
        void onGenderSelected(int gender);
    }
}
