/*
 * Shows a screen with two tabs of records, each a RadishRecordFragment built with a different type
 * byte. ButterKnife binds the indicator and ViewPager, the list order fixes which page each tab
 * opens, and a CommonNavigator tab adapter is tied to the pager so taps and swipes stay in step.
 * The presenter is created through the CreatePresenter annotation, and the bindings are released
 * in onDestroy.
 */
package com.dratavan.erban.radish.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.avroom.adapter.RoomContributeListAdapter;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.radish.presenter.RadishRecordPresenter;
import com.dratavan.erban.ui.radish.RadishRecordFragment;
import com.dratavan.erban.ui.widget.magicindicator.MagicIndicator;

import java.util.ArrayList;

import com.dratavan.erban.ui.widget.magicindicator.ViewPagerHelper;

import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import ui.tabs.TabNavigatorAdapter;

@CreatePresenter(RadishRecordPresenter.class)
public class RadishRecordActivity extends BaseMvpActivity<Object, RadishRecordPresenter> {

    @BindView(R.id.mi_radish_record)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.vp_radish_record)
    ViewPager mVpRadishRecord;

    /**
     * Kept so onDestroy can release the ButterKnife view bindings.
     */
    private Unbinder unbinder;

    /**
     * Starts the activity with no extras, so the screen has no input beyond the fixed tab setup.
     */
    public static void startRadishRecord(Context context) {
        Intent intent = new Intent(context, RadishRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radish_record);
        unbinder = ButterKnife.bind(this);
        String titleStr = AppContextHolder.getContext().getString(R.string.md5_b46d2184b3eb731177035337d95b5810);
        initTitleBar(titleStr);
        // List order sets page order: index 0 holds type 2 and index 1 holds type 1, so
        // selectPage(0) shows type 2 records.
        ArrayList<Fragment> fragments = new ArrayList<>(2);
        fragments.add(RadishRecordFragment.newInstance((byte) 2));
        fragments.add(RadishRecordFragment.newInstance((byte) 1));
        mVpRadishRecord.setAdapter(new RoomContributeListAdapter(getSupportFragmentManager(), fragments));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        TabNavigatorAdapter navigatorAdapter = new TabNavigatorAdapter();
        // A tab tap moves the pager to the tab's index; ViewPagerHelper.bind below updates the
        // indicator when the user swipes.
        navigatorAdapter.setOnTabClickListener(this::selectPage);
        commonNavigator.setAdapter(navigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mVpRadishRecord);

        // The presenter's loadData body is empty, so this call fetches nothing itself.
        getMvpPresenter().loadData();

    }

    private void selectPage(int index) {
        mVpRadishRecord.setCurrentItem(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check guards against destroy running when binding was never reached.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


}
