/*
 * Lets the user pick a friend, a followed user or a fan as the recipient of a car, headwear or
 * dress, then opens a confirmation dialog for that item. Callers start it through startCarSend,
 * startHeadWearSend or startDressSend, which put key_type 1, 2 or 9 into the intent, together with
 * the item as an extra. init reads these back and builds the three-tab pager and the search
 * action. Each list fragment calls sendDecoration with the picked uid and nick, and it builds
 * DecorationDialogHelper options for the current keyType. An OK result for request code 200 is
 * passed on to this activity's caller and closes this screen.
 */
package com.dratavan.erban.ui.user.decorationsend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AndroidRuntimeException;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.base.TitleBar;
import com.dratavan.erban.common.ViewPagerAdapter;
import com.dratavan.erban.decoration.widgets.CarTabAdapter;
import com.dratavan.erban.search.SearchActivity;
import com.dratavan.erban.ui.widget.magicindicator.MagicIndicator;
import com.dratavan.xchat_android_core.decoration.bean.BaseDecoration;
import com.dratavan.xchat_android_core.decoration.bean.BaseDress;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.home.bean.TabInfo;

import decoration.purchase.DecorationDialogHelper;

import java.util.ArrayList;
import java.util.List;

import com.dratavan.erban.ui.widget.magicindicator.ViewPagerHelper;

import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

public class DecorationSendActivity extends BaseActivity implements CarTabAdapter.OnTabClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.view_indicator)
    MagicIndicator viewIndicator;

    /**
     * Either 1 (car), 2 (headwear) or 9 (dress); it selects both the search action and the dialog
     * type in sendDecoration.
     */
    private int keyType;
    private CarInfo carInfo;
    private HeadWearInfo headWearInfo;
    private BaseDress dressInfo;

    /**
     * Pager titles, one per fragment in createFragments order, resolved through the application
     * context while the field is initialised.
     */
    private String[] tabTitles = new String[]{
            AppContextHolder.getContext().getString(R.string.md5_59d29a3663b5647d4bc339fd3fa195aa),
            AppContextHolder.getContext().getString(R.string.md5_4c0a3ab48ef1af7edb8e77496363d457),
            AppContextHolder.getContext().getString(R.string.md5_1c173c837882e4a435755601517b93c6)
    };

    /**
     * The order must match tabTitles and the three TabInfo entries in init, because tab position i
     * selects pager page i.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(DSFriendListFragment.newInstance());
        fragmentList.add(DSAttentionFragment.newInstance());
        fragmentList.add(DSFansListFragment.newInstance());
        return fragmentList;
    }

    /**
     * Dispatches on the runtime type: headwear is checked before car, and any other BaseDecoration
     * subtype throws AndroidRuntimeException.
     */
    public static void startDecoration(Context context, BaseDecoration decoration) {
        if (decoration instanceof HeadWearInfo) {
            startHeadWearSend(context, (HeadWearInfo) decoration);
        } else if (decoration instanceof CarInfo) {
            startCarSend(context, (CarInfo) decoration);
        } else {
            throw new AndroidRuntimeException("There is no this decoration type.");
        }
    }

    public static void startDressSend(Context context, BaseDress dressInfo) {
        Intent intent = new Intent(context, DecorationSendActivity.class);
        // Key type 9 marks a dress; init and sendDecoration both switch on this value.
        intent.putExtra("key_type", 9);
        intent.putExtra("dressInfo", dressInfo);
        context.startActivity(intent);
    }

    public static void startCarSend(Context context, CarInfo carInfo) {
        Intent intent = new Intent(context, DecorationSendActivity.class);
        intent.putExtra("key_type", 1);
        intent.putExtra("carInfo", carInfo);
        context.startActivity(intent);
    }

    public static void startHeadWearSend(Context context, HeadWearInfo headWearInfo) {
        Intent intent = new Intent(context, DecorationSendActivity.class);
        intent.putExtra("key_type", 2);
        intent.putExtra("wearInfo", headWearInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getStatusBarType() {
        return 4;
    }

    public void init() {
        // A missing extra defaults to 1, so the screen is treated as a car send.
        keyType = getIntent().getIntExtra("key_type", 1);
        if (keyType != 1 && keyType != 2 && keyType != 9) {
            // finish only schedules the close, so the setup below still runs during this call.
            finish();
        }
        // Each start method sets only the extra that matches its key type, so the other two fields
        // stay null; sendDecoration returns early when the matching one is null.
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
        headWearInfo = (HeadWearInfo) getIntent().getSerializableExtra("wearInfo");
        dressInfo = (BaseDress) getIntent().getSerializableExtra("dressInfo");

        initTitleBar(getString(R.string.title_select_friend));
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public int getDrawable() {
                return R.drawable.ic_home_main_search;
            }

            @Override
            public String getText() {
                return null;
            }

            @Override
            public void performAction(View view) {
                // Search opens only for car and headwear sends; for a dress send, tapping the icon
                // does nothing.
                switch (keyType) {
                    case 1:
                        SearchActivity.startWithCar(DecorationSendActivity.this, carInfo);
                        break;
                    case 2:
                        SearchActivity.startWithCarAndHeadWear(DecorationSendActivity.this, null, headWearInfo);
                        break;
                    default:
                        break;
                }
            }
        });

        // With three pages and a limit of 3, all list fragments stay alive, so switching tabs does
        // not recreate them or rerun their first loads.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), createFragments(), tabTitles));
        List<TabInfo> tabList = new ArrayList<>(2);
        tabList.add(new TabInfo(1, getString(R.string.tab_title_friends)));
        tabList.add(new TabInfo(2, getString(R.string.tab_title_attentions)));
        tabList.add(new TabInfo(3, getString(R.string.tab_title_fans)));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        CarTabAdapter tabAdapter = new CarTabAdapter(this, tabList, 0);
        // Tab taps come back through onTabSelected, which moves the pager, while
        // ViewPagerHelper.bind keeps the indicator in step when the pager is swiped.
        tabAdapter.setListener(this);
        commonNavigator.setAdapter(tabAdapter);
        viewIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(viewIndicator, viewpager);
    }

    @Override
    protected boolean isTitleBarAutoSteep() {
        return true;
    }

    @Override
    public void onTabSelected(int pos) {
        viewpager.setCurrentItem(pos);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started with request code 200 returns OK, its data is handed unchanged to
        // this activity's caller and this screen closes.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_send);
        init();
    }

    /**
     * Called by the list fragments with the picked user. The dialog type follows keyType: a car
     * uses 4, headwear uses 3 and a dress uses 6. Nothing happens when the matching item extra was
     * absent or keyType is unknown.
     */
    public void sendDecoration(long uid, String nick) {
        DecorationDialogHelper decorationDialogHelper;
        DecorationDialogHelper.Options options;
        switch (keyType) {
            case 1: //汽车
                if (carInfo == null) {
                    return;
                }
                options = new DecorationDialogHelper.OptionsBuilder()
                        .setType(4)
                        .setNick(nick)
                        .setDecoration(carInfo)
                        .setTargetUid(uid)
                        .build();
                decorationDialogHelper = new DecorationDialogHelper(context, getDialogManager(), options);
                decorationDialogHelper.show();
                break;
            case 2: //头饰
                if (headWearInfo == null) {
                    return;
                }
                options = new DecorationDialogHelper.OptionsBuilder()
                        .setType(3)
                        .setNick(nick)
                        .setDecoration(headWearInfo)
                        .setTargetUid(uid)
                        .build();
                decorationDialogHelper = new DecorationDialogHelper(context, getDialogManager(), options);
                decorationDialogHelper.show();
                break;
            case 9:
                if (dressInfo == null) {
                    return;
                }
                // The dialog takes a BaseDecoration, so a dress is copied into one: its id, price,
                // product name and valid days, flagged as a gold sale.
                BaseDecoration decoration = new BaseDecoration();
                decoration.setDecorationId(dressInfo.getId());
                decoration.setPrice(dressInfo.getPrice());
                decoration.setName(dressInfo.getProdName());
                decoration.setDays(dressInfo.getValidDays());
                decoration.setGoldSale(true);
                options = new DecorationDialogHelper.OptionsBuilder()
                        .setType(6)
                        .setNick(nick)
                        .setDecoration(decoration)
                        .setTargetUid(uid)
                        .build();
                decorationDialogHelper = new DecorationDialogHelper(context, getDialogManager(), options);
                decorationDialogHelper.show();
                break;
            default:
                break;
        }
    }
}
