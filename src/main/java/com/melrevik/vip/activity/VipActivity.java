/*
 * Screen that shows the user's VIP status, privileges, a banner and a three-column grid of
 * purchasable VIP catalogs, and starts a purchase. onCreate builds the header and footer,
 * registers with EventBus and asks the presenter for charge data; onResume and swipe-to-refresh
 * reload charge info and banners. The presenter answers through showVipInfo, showBanners and
 * stopRefresh. selectedIndex links item clicks, showVipInfo, the open button and the charge flow.
 * The open button shows ChargeChannelDialog with the selected price, and the chosen channel
 * returns as ChargeChannelEvent, which requests the charge and reloads on success.
 */
package com.melrevik.vip.activity;

import vip.VipView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melrevik.vip.adapter.VipItemAdapter;
import com.melrevik.vip.adapter.VipPrivilegeAdapter;
import com.melrevik.vip.presenter.VipPresenter;
import com.jude.rollviewpager.RollPagerView;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.common.widget.RectRoundImageView;
import com.dratavan.erban.home.adapter.BannerAdapter;
import com.dratavan.erban.utils.SpanUtils;
import com.dratavan.erban.wallet.dialog.ChargeChannelDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.bean.BannerInfo;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.vip.bean.VipChargeprodBean;

import app.image.ImageLoader;

import app.charge.event.ChargeChannelEvent;

import parentmode.ParentModeChangedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Makes VipPresenter the object that getMvpPresenter() returns for this view.
 */
@CreatePresenter(VipPresenter.class)
public class VipActivity extends BaseMvpActivity<VipView, VipPresenter> implements VipView, View.OnClickListener {

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv_vip_item)
    RecyclerView rvVipItem;
    /**
     * Inflated with no parent and then added to itemAdapter as its header; footerView is handled
     * the same way.
     */
    private View headerView;
    private RectRoundImageView avatarView;
    private TextView nameText, remindDayText, openVipText;
    private RecyclerView privilegeRecycler;
    private TextView openVipButton;
    private RollPagerView bannerPager;
    private VipPrivilegeAdapter privilegeAdapter;
    private List<VipChargeprodBean.PrivilegeBean> privileges;
    private VipItemAdapter itemAdapter;
    private View footerView;
    /**
     * Starts as an empty list handed to VipItemAdapter; showVipInfo replaces it with the server
     * list, which may be null.
     */
    private List<VipChargeprodBean.CatalogsBean> catalogs = new ArrayList<>();
    private TextView firstGiftTipsText;
    /**
     * Index into catalogs, with -1 meaning nothing is chosen; it is kept across reloads so
     * showVipInfo can restore the choice.
     */
    private int selectedIndex = -1;
    /**
     * Last bean passed to bindVipState, reused by onItemClick to reset the status texts before
     * pricing.
     */
    private VipChargeprodBean vipProduct;
    /**
     * At most one channel dialog is kept; onClick dismisses the old one before creating another.
     */
    private ChargeChannelDialog chargeDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, VipActivity.class);
        context.startActivity(intent);
    }

    /**
     * The uid extra is read only in onCreate and passed as the second argument of gainVipCharge.
     */
    public static void startWithUid(Context context, long uid) {
        Intent intent = new Intent(context, VipActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        if (needAddMask()) {
            addNightModeMask();
        }
        initTitleBar(R.string.pay_vip);
        initView();
        EventBus.getDefault().register(this);
        // Without the extra, as when opened through start, uid is 0.
        long uid = getIntent().getLongExtra("uid", 0);
        getMvpPresenter().gainVipCharge(AuthModel.get().getCurrentUid(), uid);
    }

    /**
     * The header and footer must be inflated first, because bindUserInfo writes to remindDayText,
     * openVipButton and openVipText. The cached user gives an immediate status that showVipInfo
     * later overwrites with server data.
     */
    private void initView() {
        initHeader();
        initFooter();
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo != null) {
            bindUserInfo(userInfo);
            ImageLoader.loadImage(VoiceApplication.getContext(), userInfo.getAvatar(), avatarView, 8);
            String name = TextUtils.isEmpty(userInfo.getNick()) ? "" : userInfo.getNick();
            nameText.setText(name);
        }
        itemAdapter = new VipItemAdapter(this, catalogs);
        // Three catalogs per row; the header and footer are added to the adapter after it is set.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvVipItem.setLayoutManager(manager);
        rvVipItem.setAdapter(itemAdapter);
        itemAdapter.addHeaderView(headerView);
        itemAdapter.addFooterView(footerView);
        itemAdapter.setOnItemClickListener(this::onItemClick);
        swipeRefresh.setOnRefreshListener(this::refreshData);
    }

    /**
     * Sends only the current uid as a string, not the uid extra; results arrive later through
     * showVipInfo and showBanners. onResume also calls this, so a first start triggers both
     * gainVipCharge and this load.
     */
    private void refreshData() {
        getMvpPresenter().loadVipChargeInfo(String.valueOf(AuthModel.get().getCurrentUid()));
        getMvpPresenter().loadVipBanner();
    }

    private void initFooter() {
        footerView = LayoutInflater.from(this).inflate(R.layout.foot_open_vip, null);
        openVipButton = footerView.findViewById(R.id.open_vip_btn);
        openVipButton.setOnClickListener(this);
        firstGiftTipsText = footerView.findViewById(R.id.tv_recharge_item_desc);
    }

    /**
     * The privilege list scrolls horizontally and shares the privileges list instance with its
     * adapter until showVipInfo swaps it.
     */
    private void initHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.head_vip_user_info, null);
        avatarView = headerView.findViewById(R.id.iv_avatar);
        nameText = headerView.findViewById(R.id.name_tv);
        remindDayText = headerView.findViewById(R.id.remind_day);
        openVipText = headerView.findViewById(R.id.tv_open_vip);
        openVipText.setOnClickListener(this);
        privilegeRecycler = headerView.findViewById(R.id.rv_privilege);
        bannerPager = headerView.findViewById(R.id.rpv_banner);
        privileges = new ArrayList<>();
        privilegeAdapter = new VipPrivilegeAdapter(this, privileges);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        privilegeRecycler.setLayoutManager(manager);
        privilegeRecycler.setAdapter(privilegeAdapter);
    }


    /**
     * Position is used directly as an index into catalogs. Tapping the already selected item does
     * nothing.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (selectedIndex == position) {
            return;
        }
        itemAdapter.selectPosition(position);
        selectedIndex = position;
        VipChargeprodBean.CatalogsBean item = catalogs.get(position);
        firstGiftTipsText.setText(item.getFirstGiftTips());
        // bindVipState resets openVipButton's text before bindCatalogPrice, so a discount label
        // replaces it and a catalog without a discount shows the plain status text.
        bindVipState(vipProduct);
        bindCatalogPrice(item);
    }

    /**
     * Chooses the status text from cached UserInfo in three cases: active, expired or never
     * opened. The permanent check runs last, so it overrides the remaining-days text.
     */
    private void bindUserInfo(UserInfo info) {
        if (info == null) {
            return;
        }
        if (info.isVip()) {
            // The day count is joined with a string resource and formatted into vip_days. The span
            // colors that substring only, starting at its first occurrence in the tip. For
            // example, with getVip() of 30, coloring starts where the days text begins and runs
            // for days.length() characters.
            String days = info.getVip() + AppContextHolder.get().getString(R.string.md5_249aba763258bbe488af3e79a381d265);
            String tips = getString(R.string.vip_days, days);
            int start = tips.indexOf(days);
            SpannableString spStr = new SpannableString(tips);
            spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_654934)), start, start + days.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            remindDayText.setText(spStr);
            openVipButton.setText(R.string.renew_now);
            openVipText.setText(R.string.renew);
        } else if (info.isVipOver()) {
            remindDayText.setText(R.string.vip_is_over);
            openVipText.setText(R.string.renew);
        } else {
            remindDayText.setText(R.string.not_open_vip);
            openVipButton.setText(R.string.get_vip_privilege);
            openVipText.setText(R.string.open_vip_now);
        }
        if (info.mePermanentVip()) {
            remindDayText.setText(AppContextHolder.get().getString(R.string.md5_559a3545d3c1528a40093c9de4fd0aee));
        }
    }

    /**
     * The discount is original price minus price; for example, 300 and 250 give 50. Zero or a
     * negative result returns and leaves the button text from bindVipState. Otherwise the button
     * shows two lines: the open label with the price at 17sp, then the formatted reduction at 12sp
     * in red.
     */
    private void bindCatalogPrice(VipChargeprodBean.CatalogsBean item) {
        long reduceNum = item.getOriginalPrice() - item.getPrice();
        if (reduceNum<=0){
            return;
        }
        SpanUtils.with(openVipButton)
                .append(getString(R.string.open_vip_now)).append(" ")
                .append(getString(R.string.charge_number, item.getPrice()))
                .setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_17)).append("\n")
                .append(String.format(Locale.getDefault(), AppContextHolder.get().getString(R.string.md5_d4d8be5cf6c7242b0d1373395fc9cf14), reduceNum))
                .setFontSize(getResources().getDimensionPixelSize(R.dimen.sp_12))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_C10000))
                .create();
    }

    /**
     * Any returning activity, such as a payment screen, closes every dialog the dialog manager
     * shows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getDialogManager().dismissAll();
    }

    /**
     * Runs on the main thread. It closes the channel dialog and the loading indicator, and charges
     * only when selectedIndex points inside catalogs; with no valid selection nothing is
     * requested. bindToLifecycle stops the result from being delivered once the activity's
     * lifecycle ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargeChannelEvent(ChargeChannelEvent event) {
        if (chargeDialog != null && chargeDialog.isShowing()) {
            chargeDialog.dismiss();
        }
        getDialogManager().hideLoading();
        if (selectedIndex != -1 && catalogs != null && selectedIndex < catalogs.size()) {
            VipChargeprodBean.CatalogsBean catalogsBean = catalogs.get(selectedIndex);
            // a paid order brings the VIP term, which the reload shows; a refused one its reason
            PayModel.get().requestCharge(this, catalogsBean.getChargeProdId(), event.getChannel())
                    .compose(bindToLifecycle())
                    .subscribe(order -> refreshData(), e -> toast(e.getMessage()));
        }
    }

    /**
     * left_img is the title bar's back button. Both open-VIP views share the purchase path below.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.left_img) {
            finish();
        } else if (viewId == R.id.open_vip_btn || viewId == R.id.tv_open_vip) {
            UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
            // In parent mode no dialog opens; the event is posted instead.
            if (userInfo != null && userInfo.isParentMode()) {
                EventBus.getDefault().post(new ParentModeChangedEvent());
                return;
            }
            if (chargeDialog != null) {
                chargeDialog.dismiss();
                chargeDialog = null;
            }
            chargeDialog = new ChargeChannelDialog(this);
            // Money stays 0 unless a valid catalog is selected, in which case it is that catalog's
            // price.
            ChargeBean chargeBean = new ChargeBean(0);
            if (selectedIndex != -1 && catalogs != null && selectedIndex < catalogs.size()) {
                VipChargeprodBean.CatalogsBean catalogsBean = catalogs.get(selectedIndex);
                chargeBean.setMoney(catalogsBean.getPrice());
            }
            chargeDialog.setChargeBean(chargeBean);
            chargeDialog.show();
        }
    }

    @Override
    public void showBanners(List<BannerInfo> banners) {
        // Each call creates a new BannerAdapter, and the pager, hidden until now, becomes visible.
        bannerPager.setVisibility(View.VISIBLE);
        bannerPager.setAdapter(new BannerAdapter(banners, this, bannerPager));
    }

    @Override
    public void stopRefresh(String error) {
        // Only stops the refresh spinner; the error text is not shown.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the event bus releases this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the front, such as after leaving for payment,
        // so the status reflects a finished charge.
        refreshData();
    }

    @Override
    public void showVipInfo(VipChargeprodBean bean) {
        // A null bean leaves the screen as it was.
        if (bean == null) {
            return;
        }
        bindVipState(bean);

        List<VipChargeprodBean.PrivilegeBean> permissions = bean.getPermissions();
        privileges = permissions;
        privilegeAdapter.setList(privileges);
        catalogs = bean.getCatalogs();
        if (catalogs == null) {
            return;
        }
        itemAdapter.setList(catalogs);
        if (catalogs.isEmpty()) {
            return;
        }
        // A kept selection is restored only if it still fits. For example, an old index of 4 with
        // three new catalogs falls back to index 1. The select flag is set on the new bean
        // objects, not through itemAdapter.selectPosition.
        if (selectedIndex != -1 && selectedIndex < catalogs.size()) {
            catalogs.get(selectedIndex).setSelect(true);
            firstGiftTipsText.setText(catalogs.get(selectedIndex).getFirstGiftTips());
        } else {
            // Default to the second catalog when there is more than one
            int index = catalogs.size() > 1 ? 1 : 0;
            catalogs.get(index).setSelect(true);
            firstGiftTipsText.setText(catalogs.get(index).getFirstGiftTips());
            selectedIndex = index;
        }
        bindCatalogPrice(catalogs.get(selectedIndex));
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Mirrors bindUserInfo but uses server data and getDays, and the expired branch also sets the
     * button text. It stores the bean in vipProduct.
     */
    private void bindVipState(VipChargeprodBean info) {
        vipProduct = info;
        if (info.isVip()) {
            String days = info.getDays() + AppContextHolder.get().getString(R.string.md5_249aba763258bbe488af3e79a381d265);
            String tips = getString(R.string.vip_days, days);
            int start = tips.indexOf(days);
            SpannableString spStr = new SpannableString(tips);
            spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_654934)), start, start + days.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            remindDayText.setText(spStr);
            openVipButton.setText(R.string.renew_now);
            openVipText.setText(R.string.renew);
        } else if (info.isVipOver()) {
            remindDayText.setText(R.string.vip_is_over);
            openVipButton.setText(R.string.renew_now);
            openVipText.setText(R.string.renew);
        } else {
            remindDayText.setText(R.string.not_open_vip);
            openVipButton.setText(R.string.get_vip_privilege);
            openVipText.setText(R.string.open_vip_now);
        }
        if (info.isPermanentVip()) {
            remindDayText.setText(AppContextHolder.get().getString(R.string.md5_559a3545d3c1528a40093c9de4fd0aee));
        }
    }

    @Override
    protected boolean isTitleBarAutoSteep() {
        return true;
    }

    @Override
    protected int getStatusBarType() {
        return 4;
    }

    @Override
    protected boolean isMaskNightMode() {
        return true;
    }
}
