/*
 * Runs a top-up screen: a note balance, a three-column grid of charge products and an optional
 * first-charge banner. On initiate it sets up the grid, registers on EventBus, asks the presenter
 * for the product list and a billing client, and loads the banner. Selection state lives both in
 * selectedProdId and in each ChargeBean's isSelected flag: showChargeProducts preselects the first
 * product, and item clicks move the selection. The charge button hands selectedProdId to the
 * presenter and shows a progress dialog, which onPayError or onPurchaseSuccess later dismisses.
 * The view binding exists only between onCreateView and onDestroyView.
 */
package com.dratavan.erban.wallet.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.billingclient.api.Purchase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.rollviewpager.Util;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.my.onichat.R;
import com.solnobex.android.asmr.databinding.FragmentMyNoteBalanceBinding;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.adapter.BannerAdapter;
import com.dratavan.erban.ui.widget.recyclerview.decoration.GridSpacingItemDecoration;
import com.dratavan.erban.wallet.adapter.ChargeProductAdapter;
import com.dratavan.erban.wallet.presenter.MyNoteBalancePresenter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.family.bean.HomeBannerInfo;
import com.dratavan.xchat_android_core.home.bean.BannerInfo;
import com.dratavan.xchat_android_core.home.model.HomeModel;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;
import com.dratavan.xchat_android_core.pay.event.GetWalletInfoEvent;
import com.dratavan.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.FirstCharge;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import wallet.MyNoteBalanceView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(MyNoteBalancePresenter.class)
public class MyNoteBalanceFragment extends BaseMvpFragment<MyNoteBalanceView, MyNoteBalancePresenter>
        implements MyNoteBalanceView, View.OnClickListener {
    /**
     * Set in onCreateView and nulled in onDestroyView, so it is usable only while the fragment has
     * a view.
     */
    private FragmentMyNoteBalanceBinding binding;
    /**
     * An empty string means no product is chosen; onClick ignores the charge button until
     * showChargeProducts or onChargeItemClick sets an id.
     */
    private String selectedProdId = "";
    private ChargeProductAdapter chargeAdapter;

    public static MyNoteBalanceFragment newInstance() {
        return new MyNoteBalanceFragment();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_my_note_balance;
    }

    @Override
    protected boolean getNoDataBgColorNightModeWhite() {
        return true;
    }

    @Override
    public void initiate() {
        binding.btnChargeNow.setOnClickListener(this);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        chargeAdapter = new ChargeProductAdapter();
        binding.recyclerView.setAdapter(chargeAdapter);
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(getContext(), 3, 5));
        // Only taps on the cl_charge_product_layout child of an item reach onChargeItemClick.
        chargeAdapter.addChildClickViewIds(R.id.cl_charge_product_layout);
        chargeAdapter.setOnItemChildClickListener(this::onChargeItemClick);
        // Unregistered in onDestroyView, so each new view registers once.
        EventBus.getDefault().register(this);
        getMvpPresenter().loadChargeList();
        getMvpPresenter().initBillingClient(this.mContext);
        loadBanners();
        // The font is loaded from assets each time initiate runs; createFromAsset throws if the
        // file is missing.
        Typeface typeface = Typeface.createFromAsset(requireContext().getAssets(), "fonts/DINOT-Medium.ttf");
        binding.tvNoteBalance.setTypeface(typeface);
    }

    /** 处理 Banner 数据并显示 */
    private void setupBanner(List<BannerInfo> bannerInfos) {
        // The focused page dot is drawn as a 9×4 dp white bar and the other dots as 4×4 dp
        // translucent squares, both with 2 dp corners.
        binding.rollView.setHintView(new ColorPointHintView(requireContext(), Color.WHITE, getResources().getColor(R.color.color_66FFFFFF)) {
            @Override
            public Drawable makeFocusDrawable() {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.WHITE);
                gradientDrawable.setCornerRadius(Util.dip2px(getContext(), 2f));
                gradientDrawable.setSize(Util.dip2px(getContext(), 9f), Util.dip2px(getContext(), 4f));
                return gradientDrawable;
            }

            @Override
            public Drawable makeNormalDrawable() {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(getResources().getColor(R.color.color_66FFFFFF));
                gradientDrawable.setCornerRadius(Util.dip2px(getContext(), 2f));
                gradientDrawable.setSize(Util.dip2px(getContext(), 4f), Util.dip2px(getContext(), 4f));
                return gradientDrawable;
            }
        });
        BannerAdapter bannerAdapter = new BannerAdapter(bannerInfos, requireContext(), binding.rollView);
        bannerAdapter.setCornerRadius(20);
        binding.rollView.setAdapter(bannerAdapter);
        binding.rollView.setAnimationDurtion(500);
        // The banner is made visible only here, because the error and empty paths hide it.
        binding.rollView.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the Single's value or its error; an error hides the banner and prints the stack
     * trace.
     */
    private void onBannerLoaded(HomeBannerInfo homeBannerInfo, Throwable e) throws Throwable {
        if (e == null) {
            showBanners(homeBannerInfo);
        } else {
            binding.rollView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * The Single is subscribed with a (value, error) callback, so both outcomes reach
     * onBannerLoaded, and results that arrive after DESTROY_VIEW are dropped.
     */
    @SuppressLint("CheckResult")
    public void loadBanners() {
        // The Single is subscribed with a (value, error) callback, so both outcomes reach
        // onBannerLoaded. Results after DESTROY_VIEW are dropped.
        HomeModel.get()
                .getFirstChargeBanner()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(this::onBannerLoaded);
    }

    /**
     * Ignores taps when the list is empty or the tapped product has no name. Otherwise it clears
     * every flag except the tapped one, so tapping position 2 of 6 leaves only index 2 selected,
     * then redraws the whole grid.
     */
    private void onChargeItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<ChargeBean> data = chargeAdapter.getData();
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        ChargeBean bean = data.get(position);
        if (TextUtils.isEmpty(bean.getProdName())) {
            return;
        }
        int size = data.size();
        for (int i = 0; i < size; i++) {
            data.get(i).isSelected = position == i;
        }
        this.selectedProdId = bean.getChargeProdId();
        chargeAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root itself and the framework
        // adds it to the container.
        binding = FragmentMyNoteBalanceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void showNoteBalance(String noteBalance) {
        binding.tvNoteBalance.setText(noteBalance);
    }

    @Override
    public void showChargeProducts(List<ChargeBean> chargeProductList) {
        // A null or empty list leaves the adapter unchanged. The first product is flagged before
        // setList so it draws as selected; if that first element is null, selectedProdId keeps its
        // previous value.
        if (!CollectionUtils.isEmpty(chargeProductList)) {
            ChargeBean bean = chargeProductList.get(0);
            if (bean != null) {
                bean.isSelected = true;
                this.selectedProdId = bean.getChargeProdId();
            }
            chargeAdapter.setList(chargeProductList);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnChargeNow) {
            if (this.selectedProdId.isEmpty())
                return;
            if (getActivity() == null)
                return;
            // A uid of 0 is treated as not logged in, so no order is created.
            if (AuthModel.get().getCurrentUid() == 0) {
                toast(getString(R.string.please_login_first));
                return;
            }
            getMvpPresenter().createOrderAndPurchase(getActivity(), this.selectedProdId);
            // The dialog is shown after the purchase request starts; onPayError and
            // onPurchaseSuccess both close it.
            getDialogManager().showProgressDialog(mContext);
        }
    }

    @SuppressLint("CheckResult")
    private void checkFirstCharge() {
        // The network check runs only when the stored flag is false, and the flag defaults to
        // false when absent; on success the grid is redrawn, and an error shows its message as a
        // toast.
        boolean isSharePreferenceHadCharged = (boolean) SharedPreferenceUtils.get("key_share_preference_had_charged", false);
        if (!isSharePreferenceHadCharged) {
            UserModel.get().isFirstCharge()
                    .compose(bindToLifecycle()).subscribe(this::onFirstChargeLoaded, this::onFirstChargeError);
        }
    }

    private void onFirstChargeLoaded(FirstCharge firstCharge) throws Throwable {
        chargeAdapter.notifyDataSetChanged();
    }

    private void onFirstChargeError(Throwable throwable) throws Throwable {
        toast(throwable.getMessage());
    }

    @Override
    public void onPayError(String error) {
        toast(error);
        getDialogManager().dismissDialog();
    }

    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        // Posting through the recycler view runs checkFirstCharge on the main thread 2000 ms
        // later.
        binding.recyclerView.postDelayed(this::checkFirstCharge, 2000L);
        getDialogManager().dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The binding is dropped with the view and rebuilt by the next onCreateView.
        this.binding = null;
    }

    private void showBanners(HomeBannerInfo homeBannerInfo) {
        // A null response or an empty banner list hides the banner instead of building an empty
        // adapter.
        if (homeBannerInfo == null || CollectionUtils.isEmpty(homeBannerInfo.getFirstPageBannerVos())) {
            binding.rollView.setVisibility(View.GONE);
            return;
        }
        setupBanner(homeBannerInfo.getFirstPageBannerVos());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWalletInfo(GetWalletInfoEvent event) {
        // Both wallet events lead to the same presenter call, showGoldBalance.
        getMvpPresenter().showGoldBalance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a wallet info request for the current uid on each resume; this method does not
        // handle the result.
        PayModel.get().getWalletInfo(AuthModel.get().getCurrentUid()).subscribe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(UpdateWalletInfoEvent event) {
        getMvpPresenter().showGoldBalance();
    }
}
