/*
 * Shows a full-screen transparent dialog with a hint text and a heart that pops in, swings and
 * fades out. newInstance stores the hint in the arguments, and onAttach reads it back.
 * onViewCreated sets the text and starts one combined animation on the heart. The animation's end
 * listener dismisses the dialog, so it closes itself about 2350 ms after the animation starts.
 */
package com.dratavan.erban.ui.im.audio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.my.onichat.R;

public class ShakeHeartDialogFragment extends DialogFragment {

    /**
     * Hint shown with the heart; it is set in onAttach, before the view exists.
     */
    private String heartHint;

    public static ShakeHeartDialogFragment newInstance(String heartHint){
        Bundle bundle = new Bundle();
        // This key must match the one read back in onAttach.
        bundle.putString("key_shake_heart", heartHint);
        ShakeHeartDialogFragment shakeHeartDialogFragment = new ShakeHeartDialogFragment();
        shakeHeartDialogFragment.setArguments(bundle);
        return shakeHeartDialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Missing arguments fall back to an empty hint.
        if (getArguments() != null){
            heartHint = getArguments().getString("key_shake_heart");
        }else {
            heartHint = "";
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style is set here in onCreate so it is in place before onCreateDialog
        // builds the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Stretches the window to fill the screen and clears its background so only the layout's
        // own content is drawn. A null window skips this and keeps the defaults.
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.CENTER;
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateDialog has already run at this point, so the dialog exists when the title
        // feature is dropped.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_shake_heart, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView heart_hint = view.findViewById(R.id.tv_heart_hint);
        heart_hint.setText(heartHint);
        ImageView iv_heart = view.findViewById(R.id.iv_heart);
        //变大缩小
        Animation scaleAnimationA = new ScaleAnimation(0.0f, 1.2f, 0.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Timeline in milliseconds from the start: grow from nothing to 1.2x around the center
        // over 0–250, then settle back to 1.0x over 250–500. After a pause until 650, the heart
        // swings five times until 1350, then fades out over 1350–2350.
        scaleAnimationA.setInterpolator(new LinearInterpolator());
        scaleAnimationA.setDuration(250);
        // fillAfter holds the 1.2x size once this step ends.
        scaleAnimationA.setFillAfter(true);

        Animation scaleAnimationB = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimationB.setInterpolator(new LinearInterpolator());
        // The start offset chains this step directly after the first scale's 250 ms.
        scaleAnimationB.setStartOffset(250);
        scaleAnimationB.setDuration(250);
        scaleAnimationB.setFillAfter(true);
        //抖动
        Animation swingA = new RotateAnimation(0f, -10f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        swingA.setInterpolator(new LinearInterpolator());
        // Each swing rotates around the view's center and starts where the previous one ends:
        // 650+300=950, 950+100=1050, and so on up to 1350.
        swingA.setStartOffset(650);
        swingA.setDuration(300);
        swingA.setFillAfter(true);

        Animation swingB = new RotateAnimation(-10f, 20f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        swingB.setInterpolator(new LinearInterpolator());
        swingB.setStartOffset(950);
        swingB.setDuration(100);
        swingB.setFillAfter(true);

        Animation swingC = new RotateAnimation(10f, -20f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        swingC.setInterpolator(new LinearInterpolator());
        swingC.setStartOffset(1050);
        swingC.setDuration(100);
        swingC.setFillAfter(true);

        Animation swingD = new RotateAnimation(-10f, 20f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        swingD.setInterpolator(new LinearInterpolator());
        swingD.setStartOffset(1150);
        swingD.setDuration(100);
        swingD.setFillAfter(true);

        Animation swingE = new RotateAnimation(10f, -10f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        swingE.setInterpolator(new LinearInterpolator());
        swingE.setStartOffset(1250);
        swingE.setDuration(100);
        swingE.setFillAfter(true);

        // The fade starts when the last swing ends, at 1350, and lasts 1000 ms, so the whole set
        // runs for 2350 ms.
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setStartOffset(1350);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);

        // Passing false lets every child keep its own linear interpolator instead of sharing the
        // set's. All eight steps then run as one animation on the heart view.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimationA);
        animationSet.addAnimation(scaleAnimationB);
        animationSet.addAnimation(swingA);
        animationSet.addAnimation(swingB);
        animationSet.addAnimation(swingC);
        animationSet.addAnimation(swingD);
        animationSet.addAnimation(swingE);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closes the dialog once the fade finishes.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv_heart.startAnimation(animationSet);
    }
}
