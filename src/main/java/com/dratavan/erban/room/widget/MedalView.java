/*
 * Custom frame that shows one room medal as a name label and a level badge. setData writes the
 * name and level text, forces the level to 0 when the medal is not valid, and then lets
 * setMedalView pick drawables and sizes for the level's band. Bands step by ten, with a catch-all
 * for levels above 90. All sizes are pixel values bound from dimension resources when initView
 * runs.
 */
package com.dratavan.erban.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.onichat.R;
import com.dratavan.xchat_android_core.room.bean.RoomMedal;

public class MedalView extends FrameLayout {
    /**
     * The name label's background and right padding follow the level band.
     */
    @BindView(R.id.tv_medal)
    TextView mTvMedal;
    /**
     * Spacer whose top and right margins shift with the band.
     */
    @BindView(R.id.space)
    Space mSpace;
    /**
     * Badge that shows the level number; its width and height grow with the band.
     */
    @BindView(R.id.tv_medal_level)
    TextView mTvMedalLevel;
    /**
     * Pixel sizes read with getDimensionPixelSize at bind time, so they are already scaled for
     * screen density.
     */
    @BindDimen(R.dimen.dp_1)
    int dp1;
    @BindDimen(R.dimen.dp_2)
    int dp2;
    @BindDimen(R.dimen.dp_3)
    int dp3;
    @BindDimen(R.dimen.dp_10)
    int dp10;
    @BindDimen(R.dimen.dp_12)
    int dp12;
    @BindDimen(R.dimen.dp_14)
    int dp14;
    @BindDimen(R.dimen.dp_18)
    int dp18;
    @BindDimen(R.dimen.dp_20)
    int dp20;
    @BindDimen(R.dimen.dp_22)
    int dp22;
    @BindDimen(R.dimen.dp_23)
    int dp23;
    @BindDimen(R.dimen.dp_28)
    int dp28;

    public MedalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * inflate with a root returns that root, so view is this frame itself and bind fills this
     * MedalView's fields. Every setter depends on these fields.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_medal, this);
        ButterKnife.bind(view, this);
    }

    /**
     * Bands: level 0 and below uses set 0, then each band covers ten levels (1–10 up to 81–90).
     * For example, level 35 fails the ≤30 test and matches ≤40, so it gets the _40 drawables, a
     * dp1 top margin and a dp20 by dp18 badge.
     */
    private void setMedalView(int level) {

        int medalNameRid = 0;
        int medalLevelRid = 0;
        // The cast requires the spacer's parent in view_medal to be a ConstraintLayout. The params
        // are edited in place and reapplied at the end, so the spacer's other constraints are
        // kept.
        ConstraintLayout.LayoutParams spaceParams = (ConstraintLayout.LayoutParams) mSpace.getLayoutParams();
        ViewGroup.LayoutParams medalLevelMarginParams = mTvMedalLevel.getLayoutParams();
        if (level <= 0) {
            medalNameRid = R.drawable.bg_medal_item_name_0;
            medalLevelRid = R.drawable.ic_medal_level_0;
            spaceParams.topMargin = 0;
            spaceParams.rightMargin = dp10;
            medalLevelMarginParams.width = dp20;
            medalLevelMarginParams.height = dp18;
            mTvMedal.setPadding(dp3, 0, dp10, dp1);
        } else if (level <= 10) {
            medalNameRid = R.drawable.bg_medal_item_name_10;
            medalLevelRid = R.drawable.ic_medal_level_10;
            spaceParams.topMargin = 0;
            spaceParams.rightMargin = dp10;
            medalLevelMarginParams.width = dp20;
            medalLevelMarginParams.height = dp18;
            mTvMedal.setPadding(dp3, 0, dp10, dp1);
        } else if (level <= 20) {
            medalNameRid = R.drawable.bg_medal_item_name_20;
            medalLevelRid = R.drawable.ic_medal_level_20;
            spaceParams.topMargin = 0;
            spaceParams.rightMargin = dp10;
            medalLevelMarginParams.width = dp20;
            medalLevelMarginParams.height = dp18;
            mTvMedal.setPadding(dp3, 0, dp10, dp1);
        } else if (level <= 30) {
            medalNameRid = R.drawable.bg_medal_item_name_30;
            medalLevelRid = R.drawable.ic_medal_level_30;
            spaceParams.topMargin = dp1;
            spaceParams.rightMargin = dp10;
            medalLevelMarginParams.width = dp20;
            medalLevelMarginParams.height = dp18;
            mTvMedal.setPadding(dp3, 0, dp10, dp1);
        } else if (level <= 40) {
            medalNameRid = R.drawable.bg_medal_item_name_40;
            medalLevelRid = R.drawable.ic_medal_level_40;
            spaceParams.topMargin = dp1;
            spaceParams.rightMargin = dp10;
            medalLevelMarginParams.width = dp20;
            medalLevelMarginParams.height = dp18;
            mTvMedal.setPadding(dp3, 0, dp10, dp1);
        } else if (level <= 50) {
            medalNameRid = R.drawable.bg_medal_item_name_50;
            medalLevelRid = R.drawable.ic_medal_level_50;
            spaceParams.topMargin = dp2;
            spaceParams.rightMargin = dp12;
            medalLevelMarginParams.width = dp23;
            medalLevelMarginParams.height = dp20;
            mTvMedal.setPadding(dp3, 0, dp12, dp1);
        } else if (level <= 60) {
            medalNameRid = R.drawable.bg_medal_item_name_60;
            medalLevelRid = R.drawable.ic_medal_level_60;
            spaceParams.topMargin = dp2;
            spaceParams.rightMargin = dp12;
            medalLevelMarginParams.width = dp23;
            medalLevelMarginParams.height = dp20;
            mTvMedal.setPadding(dp3, 0, dp12, dp1);
        } else if (level <= 70) {
            medalNameRid = R.drawable.bg_medal_item_name_70;
            medalLevelRid = R.drawable.ic_medal_level_70;
            spaceParams.topMargin = dp1;
            spaceParams.rightMargin = dp14;
            medalLevelMarginParams.width = dp28;
            medalLevelMarginParams.height = dp20;
            mTvMedal.setPadding(dp3, 0, dp14, dp1);
        } else if (level <= 80) {
            medalNameRid = R.drawable.bg_medal_item_name_80;
            medalLevelRid = R.drawable.ic_medal_level_80;
            spaceParams.topMargin = dp1;
            spaceParams.rightMargin = dp14;
            medalLevelMarginParams.width = dp28;
            medalLevelMarginParams.height = dp20;
            mTvMedal.setPadding(dp3, 0, dp14, dp1);
        } else if (level <= 90) {
            medalNameRid = R.drawable.bg_medal_item_name_90;
            medalLevelRid = R.drawable.ic_medal_level_90;
            spaceParams.topMargin = dp2;
            spaceParams.rightMargin = dp14;
            medalLevelMarginParams.width = dp28;
            medalLevelMarginParams.height = dp22;
            mTvMedal.setPadding(dp3, 0, dp14, dp1);
        } else {
            medalNameRid = R.drawable.bg_medal_item_name_100;
            medalLevelRid = R.drawable.ic_medal_level_100;
            spaceParams.topMargin = dp2;
            spaceParams.rightMargin = dp14;
            medalLevelMarginParams.width = dp28;
            medalLevelMarginParams.height = dp22;
            mTvMedal.setPadding(dp3, 0, dp14, dp1);
        }
        mTvMedal.setBackgroundResource(medalNameRid);
        mTvMedalLevel.setBackgroundResource(medalLevelRid);
        // Setting the params again requests a new layout with the changed sizes.
        mTvMedalLevel.setLayoutParams(medalLevelMarginParams);
        mSpace.setLayoutParams(spaceParams);
    }

    /**
     * Null data leaves the view as it was.
     */
    public void setData(RoomMedal data) {
        if (data == null) {
            return;
        }
        mTvMedal.setText(data.getMedalName());
        // The text is written before the validity check, so an invalid medal still shows its
        // original level number while taking the level-0 look.
        mTvMedalLevel.setText(String.valueOf(data.getMedalLevel()));
        if (!data.isValid()) {
            // The 0 is written back into the passed RoomMedal, so the caller's object changes too.
            data.setMedalLevel(0);
        }
        setMedalView(data.getMedalLevel());
    }

}
