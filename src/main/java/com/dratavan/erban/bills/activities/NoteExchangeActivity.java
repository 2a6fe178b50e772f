/*
 * Converts part of the wallet's diamond balance into gold at the rate stored by
 * SharedPreferenceUtils. onCreate binds views, sets up the area-dependent title bar, takes the
 * cached WalletInfo from PayModel and shows it; inputWatcher then checks each edit, previews the
 * gold amount and enables the button only for valid amounts. A tap on the button re-checks the
 * input, asks for confirmation and calls exchangeGold, whose callbacks dismiss the progress dialog
 * and, when a wallet comes back, refresh the displayed balance and write it back to PayModel.
 * Icons and wording depend on whether the cached login user is in the China area.
 */
package com.dratavan.erban.bills.activities;

import mvp.ToastView;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.my.onichat.R;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.TitleBar;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.bills.presenter.NoteExchangePresenter;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.net.BeanObserver;
import com.dratavan.xchat_android_library.utils.NumberFormatUtils;

@CreatePresenter(NoteExchangePresenter.class)
public class NoteExchangeActivity extends BaseMvpActivity<ToastView, NoteExchangePresenter> {


    @BindView(R.id.ivBanner)
    ImageView ivBanner;
    @BindView(R.id.tvRate)
    TextView tvRate;
    @BindView(R.id.chargeIcon)
    ImageView chargeIcon;
    @BindView(R.id.etInputCount)
    EditText etInputCount;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.btn_charge_now)
    Button btnChargeNow;
    @BindView(R.id.tvExchangeCount)
    TextView tvExchangeCount;
    @BindView(R.id.tv_decibel_balance)
    TextView tvDecibelBalance;
    @BindView(R.id.tv_decibel_balance_title)
    TextView tvDecibelBalanceTitle;
    @BindView(R.id.tvRemind)
    TextView tvRemind;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * The balance that inputs are checked against; it starts as PayModel's cached copy and is
     * updated after each successful exchange.
     */
    private WalletInfo walletInfo;
    private Unbinder unbinder;



    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A lone zero is cleared, which fires this watcher again with an empty input, leaving
            // the preview at 0 and the button disabled.
            if (etInputCount.getText().toString().equals("0")) {
                etInputCount.setText("");
            }
            String inputCount = etInputCount.getText().toString();
            boolean isFitRules = false;
            // An amount is valid when it is all digits, a multiple of ten and no more than the
            // diamond balance; e.g. with a rate of 10, input 30 previews 300 and is accepted if
            // the balance is at least 30, while 25 previews 0 and turns red.
            if (!StringUtil.isEmpty(inputCount) && isDigitsOnly(inputCount)) {
                Long countNum = Long.parseLong(inputCount);
                if (isMultipleOfTen(countNum)) {
                    // The gold preview is the amount times the rate, truncated toward zero by the
                    // long cast.
                    long count = (long) (countNum * SharedPreferenceUtils.getExchangeGoldRate());
                    tvCount.setText(count + "");
                    if (getWalletInfo() != null && countNum <= getWalletInfo().getDiamondNum()) {
                        isFitRules = true;
                    } else {
                        isFitRules = false;
                    }
                    etInputCount.setTextColor(getResources().getColor(R.color.color_333333));
                } else {
                    tvCount.setText("0");
                    etInputCount.setTextColor(getResources().getColor(R.color.color_FF3852));

                    isFitRules = false;

                }

            } else {
                // Empty or non-digit input previews 0 in the normal colour and leaves isFitRules
                // false.
                tvCount.setText("0");
                etInputCount.setTextColor(getResources().getColor(R.color.color_333333));
            }

            if (isFitRules) {
                btnChargeNow.setEnabled(true);
                btnChargeNow.setTextColor(ContextCompat.getColor(NoteExchangeActivity.this, R.color.white));
            } else {
                btnChargeNow.setEnabled(false);
                btnChargeNow.setTextColor(ContextCompat.getColor(NoteExchangeActivity.this, R.color.color_B5B5B5));
            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, NoteExchangeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Relies on bound views and on walletInfo having been read in onCreate; the typeface for the
     * balance figure is loaded from the app's assets.
     */
    private void initView() {
        showWalletInfo(walletInfo);
        etInputCount.addTextChangedListener(inputWatcher);

        btnChargeNow.setOnClickListener(this::onChargeClick);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DINOT-Medium.ttf");
        tvDecibelBalance.setTypeface(typeface);
    }

    private WalletInfo getWalletInfo() {
        return walletInfo;
    }

    /**
     * Returns true for an empty string, since the loop never runs; callers check emptiness
     * separately.
     */
    private boolean isDigitsOnly(String inputCount) {
        int digitNum = inputCount.length();
        while (--digitNum >= 0) {
            if (!Character.isDigit(inputCount.charAt(digitNum))) {
                return false;
            }
        }

        return true;
    }

    private boolean isMultipleOfTen(long countNum) {
        return countNum % 10 == 0;
    }

    private void doExchange(long countNum) {
        exchangeGold(countNum);
    }

    /**
     * The statistics event is recorded on every tap, before any validation.
     */
    private void onChargeClick(View v) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_POCKET_EXCHANGE, "金币兑换");
        String inputCount = etInputCount.getText().toString();
        // Input with any non-digit character falls through with no message; an empty string passes
        // this check and gets the empty-input toast instead.
        if (isDigitsOnly(inputCount)) {
            if (StringUtil.isEmpty(inputCount)) {
                toast(AppContextHolder.getContext().getString(R.string.md5_55aaf993af0f2a2d8be3a38f1f1c8c91));
                return;
            }
            long countNum = Long.parseLong(inputCount);
            if (isMultipleOfTen(countNum)) {
                // Each failing rule gets its own toast: over the balance or no wallet loaded, or
                // not a multiple of ten.
                if (walletInfo != null && countNum <= walletInfo.getDiamondNum()) {
                    int count = Integer.parseInt(countNum + "");
                    String decibel ;
                    // The unit name in the confirmation text follows the user's area, with the
                    // English variant used when no login user is cached.
                    if(UserModel.get().getCacheLoginUserInfo()!=null
                            &&UserModel.get().getCacheLoginUserInfo().isChinaArea()){
                        decibel = getString(R.string.text_my_wallet_decibel);
                    }else {
                        decibel = getString(R.string.text_my_wallet_decibel_en);
                    }
                    String remind = getString(R.string.text_exchange_remind,count, decibel,  count);
                    getDialogManager().showOkCancelDialog("", remind, getString(R.string.ok), getString(R.string.cancel), true,
                            () -> doExchange(countNum));
                } else {
                    toast(AppContextHolder.getContext().getString(R.string.md5_9609a0c9ee232bd32dbcb74a4e461a81));
                }
            } else {
                toast(AppContextHolder.getContext().getString(R.string.md5_46697d42915101acf6513e21a8d7e9bc));
            }
        }

    }

    /**
     * Does nothing for a null wallet, so the rate text and balance keep their previous values.
     */
    private void showWalletInfo(WalletInfo walletInfo) {
        if (walletInfo == null) {
            return;
        }
        String exchangeRateText;
        String formatRateText;
        String decibel;
        if(UserModel.get().getCacheLoginUserInfo()!=null
                &&UserModel.get().getCacheLoginUserInfo().isChinaArea()){
            // Both area branches format the same rate, cast to int, into different tip strings and
            // turn newline characters into "<br>".
            exchangeRateText = getString(R.string.exchange_gold_tips, String.valueOf((int) SharedPreferenceUtils.getExchangeGoldRate()));
            formatRateText = exchangeRateText.replaceAll("\\n", "<br>");
            decibel = getString(R.string.text_my_wallet_decibel);
        }else {
            exchangeRateText = getString(R.string.exchange_gold_tips_b, String.valueOf((int) SharedPreferenceUtils.getExchangeGoldRate()));
            formatRateText = exchangeRateText.replaceAll("\\n", "<br>");
            decibel = getString(R.string.text_my_wallet_decibel_en);
        }
        double dv = walletInfo.getDiamondNum();
        // exchangeable amount: balance rounded down to a multiple of ten
        long exchangeableGold = (long) ((long) (dv - dv % 10.0) * SharedPreferenceUtils.getExchangeGoldRate());
        String str =  AppContextHolder.getContext().getString(R.string.md5_c40ae047dcfe9c1ceb8e2c0bf66ad81b,decibel);
        tvRate.setText(formatRateText + str
                + String.format(AppContextHolder.getContext().getString(R.string.md5_3da48799cba74c105fbd770f63ca5594),
                "" + (exchangeableGold)));

        //钱包余额
        if (tvDecibelBalance != null) {
            tvDecibelBalance.setText(NumberFormatUtils.formatNumber(walletInfo.getDiamondNum()));
        }
        //save
        PayModel.get().setCurrentWalletInfo(walletInfo);
    }
    @Override
    protected int getStatusBarType() {
        return 3;
    }
    @Override
    public void initTitleBar(String title, boolean leftIcon, boolean rightIcon) {
        super.initTitleBar(title, leftIcon, rightIcon);
        if (mTitleBar == null) {
            return;
        }
        mTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_withdraw_record) {
            @Override
            public void performAction(View view) {
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_POCKET_EXCHANGE_REDORD, "兑换记录");
                NoteExchangeRecordActivity.start(NoteExchangeActivity.this);
            }
        });
        if(UserModel.get().getCacheLoginUserInfo()!=null
                &&UserModel.get().getCacheLoginUserInfo().isChinaArea()) {
            chargeIcon.setImageResource(R.mipmap.icon_diamond);
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_diamond);
            if (drawable != null) {
                // setCompoundDrawables draws nothing useful without explicit bounds, so they are
                // set from the drawable's own size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
                etInputCount.setCompoundDrawables(drawable, null, null, null);
            }
            tvDecibelBalanceTitle.setText(getString(R.string.text_wallet_decibel_balance_title));
            tvRemind.setText(getString(R.string.md5_8c8e13a239eb485289abb548ce797e09));
        }else {
            chargeIcon.setImageResource(R.mipmap.icon_gold_bean);
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_gold_bean);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
                etInputCount.setCompoundDrawables(drawable, null, null, null);
            }
            tvDecibelBalanceTitle.setText(getString(R.string.text_wallet_bean_balance_title));
            tvRemind.setText(getString(R.string.text_not_exchange_remind));
        }
    }

    @Override
    protected boolean isTitleBarAutoSteep() {
        return true;
    }

    @Override
    protected boolean isMaskNightMode() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_exchange);
        if (needAddMask()) {
           addNightModeMask();
           rlRoot.setBackgroundColor(getResources().getColor(R.color.white));
        }
        unbinder = ButterKnife.bind(this);
        // Title bar setup comes after binding because the initTitleBar override writes to bound
        // views such as chargeIcon and etInputCount.
        initTitleBar(getString(R.string.text_personal_wallet), false, true);
        mTitleBar.setLeftImageResource(R.mipmap.ic_back_white);
        // The wallet is taken from PayModel's cache before initView displays it.
        walletInfo = PayModel.get().getCurrentWalletInfo();
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    public void exchangeGold(long gold) {
        // The progress dialog opened here is dismissed by both the success and the error callback.
        getDialogManager().showProgressDialog(this,  AppContextHolder.getContext().getString(R.string.md5_9d9b5a79010b6c50349fa0c5f6ed7bfd));
        PayModel.get().exchangeGold(gold, "").subscribe(new BeanObserver<WalletInfo>() {
            @Override
            public void onSuccess(WalletInfo info) {
                onExchangeSuccess(info);
            }

            @Override
            public void onErrorMsg(String message) {
                onExchangeError(message);
            }
        });
    }


    public void onExchangeSuccess(WalletInfo walletInfo) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_POCKET_EXCHANGE_SUCCESS, "点击用钻石兑换金币成功的总次数");
        getDialogManager().dismissDialog();
        toast(AppContextHolder.getContext().getString(R.string.md5_fe4fa68cba417479b6b21f35f2d06fe0));
        // Clearing the input makes the watcher disable the button; it is re-enabled below once a
        // wallet arrives, and an empty input is then caught by onChargeClick's empty check.
        etInputCount.setText("");
        if(walletInfo == null){
            return;
        }

        // Only the diamond count is copied into the held wallet, while the returned wallet is the
        // one displayed and saved to PayModel.
        this.walletInfo.setDiamondNum(walletInfo.getDiamondNum());

       showWalletInfo(walletInfo);
        btnChargeNow.setEnabled(true);
        btnChargeNow.setTextColor(ContextCompat.getColor(NoteExchangeActivity.this, R.color.white));
    }

    public void onExchangeError(String error) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_POCKET_EXCHANGE_FAILED, "点击用钻石兑换金币失败的总次数");
        // Failure leaves the input and balance as they were; only the dialog is closed and the
        // message shown.
        getDialogManager().dismissDialog();
        toast(error);
    }

}
