/*
 * An empty-state fragment showing an icon, a tip text and an optional button, inside a layout that
 * callers may replace. Values come first from saved state, then from arguments, then from
 * defaults. Each one is then checked, so a missing or non-positive value falls back to a default.
 * Root taps go to the host listener from AbsStatusFragment, and button taps go to an
 * OnButtonClickListener.
 */
package com.dratavan.erban.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.my.onichat.R;

public class NoDataFragment extends AbsStatusFragment {

    private int layoutId;
    private CharSequence tipText;
    private int drawableRes;
    private OnButtonClickListener buttonListener;
    private boolean whiteBackground = false;
    /**
     * Despite its name, when positive this colour sets the tip text colour in getTipTextColor; no
     * background reads it.
     */
    private @ColorRes
    int bgColorRes;

    /**
     * Because this is set on the root in onCreateView, the base onViewCreated keeps it, and
     * clickListener is read at tap time.
     */
    private View.OnClickListener rootClickListener = this::onRootClick;

    private void onRootClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    private void onButtonClick(View v) {
        if (buttonListener != null) {
            buttonListener.onClick();
        }
    }

    /**
     * This and the listener setters are plain fields, so they must be set before onCreateView and
     * are not restored after the fragment is recreated.
     */
    public void setWhiteBackground(boolean whiteBackground) {
        this.whiteBackground = whiteBackground;
    }

    /**
     * 设置 按钮的监听
     */
    public void setButtonListener(OnButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * Only the layout, drawable and tip go into the arguments, so they survive recreation. The
     * button listener in the next overload is set directly and does not survive.
     */
    public static NoDataFragment newInstance(int layoutId, int drawableRes, CharSequence tipText) {

        Bundle arguments = new Bundle();
        arguments.putInt(LAYOUT_ID_PARAM, layoutId);
        arguments.putCharSequence(TIP_PARAM, tipText);
        arguments.putInt(DRAWABLE_PARAM, drawableRes);

        NoDataFragment fragment = new NoDataFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * @param layoutId     布局id
     * @param drawableRes  图片id
     * @param tipText      提示语
     * @param buttonListener  按钮监听
     * */
    public static NoDataFragment newInstance(int layoutId, int drawableRes, CharSequence tipText,OnButtonClickListener buttonListener) {

        Bundle arguments = new Bundle();
        arguments.putInt(LAYOUT_ID_PARAM, layoutId);
        arguments.putCharSequence(TIP_PARAM, tipText);
        arguments.putInt(DRAWABLE_PARAM, drawableRes);

        NoDataFragment fragment = new NoDataFragment();
        fragment.setArguments(arguments);
        fragment.setButtonListener(buttonListener);
        return fragment;
    }

    /**
     * No layout id is stored, so the later check on layoutId falls back to the large-icon default
     * layout.
     */
    public static NoDataFragment newInstance(int drawableRes, CharSequence tipText) {

        Bundle arguments = new Bundle();
        arguments.putCharSequence(TIP_PARAM, tipText);
        arguments.putInt(DRAWABLE_PARAM, drawableRes);

        NoDataFragment fragment = new NoDataFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Saved state wins over arguments. It holds the already-validated values from
        // onSaveInstanceState, so a recreated fragment shows the same content even if defaults
        // were chosen.
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt(LAYOUT_ID_PARAM);
            tipText = savedInstanceState.getCharSequence(TIP_PARAM);
            drawableRes = savedInstanceState.getInt(DRAWABLE_PARAM, R.drawable.icon_common_failure);
        } else {
            Bundle bundle = getArguments();

            if (bundle != null) {
                layoutId = bundle.getInt(LAYOUT_ID_PARAM);
                tipText = bundle.getCharSequence(TIP_PARAM);
                drawableRes = bundle.getInt(DRAWABLE_PARAM, R.drawable.icon_common_failure);
            } else {
                layoutId = R.layout.fragment_no_data_large_iv;
                tipText = getString(R.string.no_list_data);
                drawableRes = R.drawable.icon_common_failure;
            }
        }

        // An empty tip, such as one passed as "", also falls back to the default no-data text.
        if (tipText == null || tipText.length() <= 0) {
            tipText = getString(R.string.no_list_data);
        }

        if (drawableRes <= 0) {
            drawableRes = R.drawable.icon_common_failure;
        }

        if (layoutId <= 0) {
            layoutId = R.layout.fragment_no_data_large_iv;
        }

        // Any custom layout must contain no_data_icon and no_data_text, because both are used
        // without a null check. no_data_button and root_view are optional.
        View rootView = LayoutInflater.from(getActivity()).inflate(layoutId, container, false);
        rootView.setOnClickListener(rootClickListener);
        // The drawable is looked up by the resolved drawableRes, which is always positive at this
        // point.
        ImageView image = rootView.findViewById(R.id.no_data_icon);
        image.setImageDrawable(getResources().getDrawable(drawableRes));

        TextView text = rootView.findViewById(R.id.no_data_text);
        text.setText(tipText);
        text.setTextColor(getTipTextColor());
        // A button listener set without a no_data_button in the layout is never called.
        if (rootView.findViewById(R.id.no_data_button) != null) {
            rootView.findViewById(R.id.no_data_button).setOnClickListener(this::onButtonClick);
        }
        // whiteBackground picks the root colour only when the layout has a root_view. It also
        // feeds the default tip colour.
        View root = rootView.findViewById(R.id.root_view);
        if (root != null) {
            root.setBackgroundResource(whiteBackground ? R.color.white : R.color.app_bg_color);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the resolved values rather than the raw arguments, matching what onCreateView
        // reads back first.
        outState.putInt(LAYOUT_ID_PARAM, layoutId);
        outState.putCharSequence(TIP_PARAM, tipText);
        outState.putInt(DRAWABLE_PARAM, drawableRes);
    }

    public void setBgColorRes(@ColorRes int bgColorRes) {
        this.bgColorRes = bgColorRes;
    }

    protected @ColorInt
    int getTipTextColor() {
        // A positive bgColorRes overrides the tip colour. Otherwise a white background gets a
        // lighter grey tip and the normal background gets the standard tip colour. requireContext
        // means this may only run while the fragment is attached.
        if (bgColorRes > 0) {
            return ContextCompat.getColor(requireContext(), bgColorRes);
        } else {
            return ContextCompat.getColor(requireContext(),whiteBackground ? R.color.color_B5B5B5 :R.color.no_data_tip_color);
        }
    }

    /**
     * Argument and saved-state keys. This one has the same "LAYOUTID" value that
     * NetworkErrorFragment reads.
     */
    public static final String LAYOUT_ID_PARAM = "LAYOUTID";
    public static final String TIP_PARAM = "TIP_PARAM";
    public static final String DRAWABLE_PARAM = "DRAWABLE_PARAM";

    /**
     * 按钮的点击监听
     */
    public interface OnButtonClickListener {
        /**
         * Takes no arguments; onButtonClick calls it only when a listener has been set.
         */
        void onClick();
    }


}
