/*
 * Acts as a three-way switch between normal, barrage and all-service-notify text modes, held as
 * the selected state of three text views. A label shows how many barrage or all-service
 * notifications the logged-in user's noble info still allows. Tapping a mode selects it alone and
 * refreshes the label; register also refreshes it. Callers read the active mode through the
 * is...Selected methods or reset it with clickNormal.
 */
package com.dratavan.erban.room.widget;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.onichat.R;
import com.dratavan.erban.utils.SpannableBuilder;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

public class RoomNobleTextLayout extends BaseRoomDataView {
    @BindView(R.id.tv_normal)
    TextView normalView;
    @BindView(R.id.tv_barrage)
    TextView barrageView;
    @BindView(R.id.tv_all_service_notify)
    TextView allServiceNotifyView;
    @BindView(R.id.tv_remain_times)
    TextView remainsTimesView;

    /**
     * Both prefix strings for the label are filled in from resources by the binding.
     */
    @BindString(R.string.text_all_service_notify_remains_times)
    String allServiceNotifyRemainsTipsFront;

    @BindString(R.string.text_room_barrage_remains_times)
    String roomBarrageRemainsTipsFront;

    public RoomNobleTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomNobleTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Barrage is checked before all-service notify. With neither selected, the prefix is empty.
     */
    private String getTipsFront() {
        if (barrageView.isSelected()) {
            return roomBarrageRemainsTipsFront;
        } else if (allServiceNotifyView.isSelected()) {
            return allServiceNotifyRemainsTipsFront;
        }
        return "";
    }

    /**
     * Returns the count for the selected mode, checking the modes in the same order as
     * getTipsFront.
     */
    private String getRemainsTimesText(int bulletNum, int wholeNum) {
        if (barrageView.isSelected()) {
            return String.valueOf(bulletNum);
        } else if (allServiceNotifyView.isSelected()) {
            return String.valueOf(wholeNum);
        }
        return "";
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_room_noble_text_layout, this);
        ButterKnife.bind(this);
        // Normal is the starting mode, so the label is hidden on refresh until another mode is
        // chosen.
        normalView.setSelected(true);
    }

    @Override
    public void register(Context context) {
        updateRemainsTimes();
    }

    @Override
    public void unregister(Context context) {

    }

    public boolean isNormalSelected() {
        return normalView.isSelected();
    }

    public boolean isBarrageSelected() {
        return barrageView.isSelected();
    }

    public boolean isAllServiceNotifySelected() {
        return allServiceNotifyView.isSelected();
    }

    public void clickNormal() {
        // Goes through the click listener, so the selection and label update run as they would for
        // a real tap, subject to the binding's debounce.
        normalView.performClick();
    }

    @OnClick({R.id.tv_normal, R.id.tv_barrage, R.id.tv_all_service_notify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_normal:
                setSelectedState(true, false, false);
                updateRemainsTimes();
                break;
            case R.id.tv_barrage:
                setSelectedState(false, true, false);
                updateRemainsTimes();
                break;
            case R.id.tv_all_service_notify:
                setSelectedState(false, false, true);
                updateRemainsTimes();
                break;
        }
    }

    /**
     * Each call in onViewClicked passes exactly one true value, which keeps the three modes
     * mutually exclusive.
     */
    protected void setSelectedState(boolean isNormalSelected,
                                    boolean isBarrageSelected,
                                    boolean isAllServiceNotifySelected) {
        normalView.setSelected(isNormalSelected);
        barrageView.setSelected(isBarrageSelected);
        allServiceNotifyView.setSelected(isAllServiceNotifySelected);
    }

    protected void updateRemainsTimes() {
        if (normalView.isSelected()) {
            remainsTimesView.setVisibility(GONE);
        } else {
            UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
            // With no cached user or no noble info, the label keeps whatever text and visibility
            // it had before.
            if (userInfo == null) return;
            NobleInfo nobleInfo = userInfo.getNobleInfo();
            if (nobleInfo == null) return;

            int nobleBulletNum = nobleInfo.getNobleBulletNum();
            int nobleWholeNum = nobleInfo.getNobleWholeNum();
            SpannableBuilder builder = new SpannableBuilder();
            String remainsTimesText = getRemainsTimesText(nobleBulletNum, nobleWholeNum);
            // Example: with barrage selected and getNobleBulletNum() returning 3, the label reads
            // the barrage prefix, then 3 in the highlight colour, then the plural form of the
            // times string chosen for quantity 3.
            builder.append(getTipsFront())
                    .appendWithSpan(remainsTimesText,
                            new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_FF6664)))
                    .append(getResources().getQuantityString(R.plurals.times, Integer.parseInt(remainsTimesText)));
            remainsTimesView.setText(builder.build());
            remainsTimesView.setVisibility(VISIBLE);
        }
    }
}
