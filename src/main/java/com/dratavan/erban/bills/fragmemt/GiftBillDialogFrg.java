/*
 * Full-screen dialog that lets the user pick a coin type for the gift bill and reports the choice
 * as a byte code. Tapping the first option sends 1, tapping the second sends 3, and tapping the
 * background container only closes the dialog. The labels default to string resources read at
 * construction. The setters replace them only if called before onCreateView, which is where the
 * labels are applied.
 */
package com.dratavan.erban.bills.fragmemt;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.TitleBar;
import com.dratavan.xchat_android_library.utils.DensityUtils;

/**
 * <p> 礼物账单状态弹窗 </p>
 */
public class GiftBillDialogFrg extends DialogFragment implements View.OnClickListener {


    private String startCoinText = AppContextHolder.get().getString(R.string.md5_305e40f1edfe9e74ef85879abeb274ab);
    private String mCoinText = AppContextHolder.get().getString(R.string.md5_0756a6e9e43ebbfb1cb69d3b7369674c);
    /**
     * Optional. Clicks still dismiss the dialog when no listener is set.
     */
    private OnCoinTypeSelectListener listener;

    public static GiftBillDialogFrg newInstance() {
        return new GiftBillDialogFrg();
    }


    public void setStartCoinText(String startCoinText) {
        this.startCoinText = startCoinText;
    }

    public void setMCoinText(String mCoinText) {
        this.mCoinText = mCoinText;
    }

    public void setOnCoinTypeSelectListener(OnCoinTypeSelectListener listener) {
        this.listener = listener;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            // Translucent bars plus a match-parent window let the dialog draw under the status and
            // navigation bars.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_start_coin) {
            if (listener != null) {
                // 1 and 3 are the same type values that GiftBillFrg switches on when building its
                // pages.
                listener.onCoinTypeSelected((byte) 1);
            }
        } else if (id == R.id.tv_m_coin) {
            if (listener != null) {
                listener.onCoinTypeSelected((byte) 3);
            }
        }
        // Runs after every click, the container included, so any tap closes the dialog.
        dismiss();
    }

    public interface OnCoinTypeSelectListener {
        void onCoinTypeSelected(byte coinType);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the default title area and applies the app's DialogFragment style.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gift_bill, container);
        TextView startCoin = view.findViewById(R.id.tv_start_coin);
        TextView mCoin = view.findViewById(R.id.tv_m_coin);
        startCoin.setText(startCoinText);
        mCoin.setText(mCoinText);
        ImageView ivDialog = view.findViewById(R.id.iv_dialog_gift_bill);
        // The window draws under the status bar, so the image is pushed down by the status bar
        // height plus 38dp. If the layout params are not ConstraintLayout params, the cast throws,
        // the error is printed and the image keeps its layout margin.
        try {
            int statusHeight = TitleBar.getStatusBarHeight();
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) ivDialog.getLayoutParams();
            params.setMargins(0, statusHeight + DensityUtils.dip2px(getContext(), 38.0F), 0, 0);
            ivDialog.setLayoutParams(params);
            ivDialog.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        startCoin.setOnClickListener(this);
        mCoin.setOnClickListener(this);
        // The container also goes through onClick; its id matches neither option, so the tap only
        // dismisses.
        view.findViewById(R.id.cl_container).setOnClickListener(this);
        return view;
    }
}
