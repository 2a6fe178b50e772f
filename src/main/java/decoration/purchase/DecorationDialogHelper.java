/*
 * Shows a confirmation dialog for buying, gifting or renewing a decoration, then sends the
 * matching request and reports how it went. An Options value, usually built with OptionsBuilder,
 * sets the decoration, the numeric type, the nickname and the target uid. show() inflates the
 * price view from these and gives PurchaseConfirmListener to the DialogManager. Confirming calls
 * purchase(), which picks a model call by type, turns each success into a toast text and passes
 * the success or the error to a PurchaseCallback. createView() captures the radish radio button,
 * and getPayMode() reads it back when the request is built.
 */
package decoration.purchase;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.my.onichat.R;
import com.netease.nim.uikit.common.ToastHelper;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.bean.BaseDecoration;
import com.dratavan.xchat_android_core.decoration.car.CarModel;
import com.dratavan.xchat_android_core.decoration.headwear.HeadwearModel;
import com.dratavan.xchat_android_core.decoration.model.DressModel;
import com.dratavan.xchat_android_core.decoration.model.PrettyModel;
import com.dratavan.xchat_android_core.exception.FailReasonException;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.utils.ActivityUtil;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.utils.net.RadishNotEnoughException;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import io.reactivex.rxjava3.functions.BiConsumer;
import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;
import dialog.DialogManager;
import tc.ErrorDialogUtil;

/**
 * Its state is shared with the inner PurchaseCallback, which reads context, dialogHelper, option
 * and successCallback from the enclosing instance.
 */
public class DecorationDialogHelper {
    private Context context;
    private DialogManager dialogHelper;
    private SuccessCallback successCallback;
    /**
     * Set only by createView(). While it is null, getPayMode() treats a dual-currency choice as
     * gold.
     */
    private RadioButton radishButton;
    private Options option;

    /**
     * Throws IllegalArgumentException when option is null. A null dialog manager is replaced by a
     * new one built on the same context.
     */
    public DecorationDialogHelper(Context context, DialogManager dialogHelper, Options option) {
        this.context = context;
        this.option = option;
        if (option == null) {
            throw new IllegalArgumentException("option is null");
        }
        this.dialogHelper = dialogHelper;
        if (this.dialogHelper == null) {
            this.dialogHelper = new DialogManager(this.context);
        }
    }

    // 0: pay with gold, 1: pay with radish
    private int getPayMode() {
        // A missing decoration falls back to gold. For a decoration sold both ways the radish
        // button decides, so a checked button gives 1. A radish-only decoration gives 1, and
        // gold-only or any other decoration gives 0.
        int payMode = 0;
        BaseDecoration decoration = option.getDecoration();
        if (decoration == null) {
            return payMode;
        }

        if (decoration.isGoldAndRadishSale()) {
            payMode = (radishButton != null && radishButton.isChecked()) ? 1 : 0;
        } else if (decoration.isOnlyRadishSale()) {
            payMode = 1;
        }
        return payMode;
    }

    /**
     * Fills the title, content and price from option. Returns null when the decoration matches
     * none of the three sale modes, and show() then skips the dialog. Expects a non-null
     * decoration.
     */
    private View createView() {
        int type = option.getType();
        BaseDecoration decoration = option.getDecoration();
        String nick = option.getNick();
        View view = View.inflate(context, R.layout.custom_view_gold_radish, null);
        TextView tvTitle = view.findViewById(R.id.tv_buy_title);
        TextView tvContent = view.findViewById(R.id.tv_buy_content);
        RadioGroup radioGroup = view.findViewById(R.id.rg_buy_unit);
        TextView tvUnit = view.findViewById(R.id.tv_single_unit);
        RadioButton goldButton = view.findViewById(R.id.rb_gold);
        radishButton = view.findViewById(R.id.rb_radish);

        String content = "";
        // Buy and renew types (1, 2, 5, 7) show the buy or renew text with the name and days. Gift
        // types (3, 4, 6) also include the shortened nickname. Any other type leaves the content
        // empty.
        if (type == 1 || type == 2 || type == 7 || type == 5) {
            int resId = decoration.isRenew() ? R.string.renew_decoration_info_text : R.string.buy_decoration_info_text;
            content = context.getResources().getString(resId, decoration.getName(), String.valueOf(decoration.getDays()));
        } else if (type == 3 || type == 4 || type == 6) {
            content = context.getResources().getString(R.string.donate_decoration_info_text, EllipsisUtil.ellipsize(nick), decoration.getName(), String.valueOf(decoration.getDays()));
        }

        // Only types 3 and 4 get the gift title. Type 6 uses the buy title even though its content
        // is the gift text.
        int titleResId = (type == 4 || type == 3) ? R.string.donate_tips_text : R.string.buy_tips_text;
        tvTitle.setText(titleResId);
        // The content string is parsed as HTML, so markup in the string resources is rendered
        // rather than shown literally.
        tvContent.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT));

        int how_much_gold;
        int how_much_radish;
        // Headwear and car gifts (3, 4) show the list price. Every other type shows the real
        // price.
        if (type == 4 || type == 3) {
            how_much_gold = decoration.getPrice();
            how_much_radish = decoration.getRadishPrice();
        } else {
            how_much_gold = decoration.getRealPrice();
            how_much_radish = decoration.getRealRadishPrice();
        }

        // A single-currency decoration hides the radio group and shows one price line with its
        // currency icon. A dual-currency one shows the group so the user can pick, and that choice
        // feeds getPayMode().
        if (decoration.isOnlyGoldSale()) {
            radioGroup.setVisibility(View.GONE);
            tvUnit.setVisibility(View.VISIBLE);
            tvUnit.setText(context.getResources().getString(R.string.how_much_gold, how_much_gold));
            tvUnit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_coins_small, 0, 0, 0);
        } else if (decoration.isOnlyRadishSale()) {
            radioGroup.setVisibility(View.GONE);
            tvUnit.setVisibility(View.VISIBLE);
            tvUnit.setText(context.getResources().getString(R.string.how_much_radish, how_much_radish));
            tvUnit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_coin_radish, 0, 0, 0);
        } else if (decoration.isGoldAndRadishSale()) {
            radioGroup.setVisibility(View.VISIBLE);
            tvUnit.setVisibility(View.GONE);
            goldButton.setText(context.getResources().getString(R.string.how_much_gold, how_much_gold));
            radishButton.setText(context.getResources().getString(R.string.how_much_radish, how_much_radish));
        } else {
            return null;
        }

        return view;
    }

    /**
     * Picks the request by option.getType(), and an unknown type does nothing. Each branch maps
     * the server string to a localized success text and subscribes a new PurchaseCallback, which
     * gets either that text or the error.
     */
    private void purchaseByType() {
        final int type = option.getType();
        switch (type) {
            case 1:
                // Only buying headwear and buying a car show progress. PurchaseCallback dismisses
                // whatever dialog is showing when the result arrives.
                dialogHelper.showProgress(context, "",true);
                HeadwearModel.get().buyHeadWearV2(
                        option.getDecoration().getDecorationId(),
                        getPayMode())
                        .compose(RxHelper.bindContext(context))
                        .map(this::buyHeadwearMessage)
                        .subscribe(new PurchaseCallback());
                break;

            case 2:
                dialogHelper.showProgress(context, "",true);
                CarModel.get().buyThisCarV2(
                        option.getDecoration().getDecorationId(),
                        getPayMode())
                        .compose(RxHelper.bindContext(context))
                        .map(this::buyCarMessage)
                        .subscribe(new PurchaseCallback());
                break;

            // Gifts pass the decoration id and target uid as strings. The argument order differs
            // between sendHeadWearV2 and sendCarV2.
            case 3:
                HeadwearModel.get().sendHeadWearV2(
                        getPayMode(),
                        String.valueOf(option.getDecoration().getDecorationId()),
                        String.valueOf(option.getTargetUid()))
                        .compose(RxHelper.bindContext(context))
                        .map(DecorationDialogHelper::sendHeadwearMessage)
                        .subscribe(new PurchaseCallback());
                break;

            case 4:
                CarModel.get().sendCarV2(
                        String.valueOf(option.getTargetUid()),
                        String.valueOf(option.getDecoration().getDecorationId()),
                        getPayMode())
                        .compose(RxHelper.bindContext(context))
                        .map(DecorationDialogHelper::sendCarMessage)
                        .subscribe(new PurchaseCallback());
                break;

            // Buying and gifting a dress share one call. The last argument is 1 for type 5 and 2
            // for type 6.
            case 5:
            case 6:
                DressModel.get().buyDress(
                        AuthModel.get().getCurrentUid(),
                        (int) Options.peekDecoration(option).getDecorationId(),
                        getPayMode(),
                        option.getTargetUid(),
                        option.getType() == 5 ? 1 : 2)
                        .map(DecorationDialogHelper.this::buyDressMessage)
                        .subscribe(new PurchaseCallback());
                break;

            // Renewal sends only the current uid and the decoration id. No pay mode is passed.
            case 7:
                PrettyModel.get().renewPrettyNo(AuthModel.get().getCurrentUid(), (int) option.getDecoration().getDecorationId())
                        .map(this::renewPrettyMessage)
                        .subscribe(new PurchaseCallback());
                break;
        }
    }

    /**
     * Ignores the server string. A renewal gets the renew text and a first purchase gets the buy
     * text.
     */
    private String buyHeadwearMessage(String s) throws Throwable {
        return option.getDecoration().isRenew() ? AppContextHolder.getContext().getString(R.string.md5_d0b819cf8a04e5387632245a814c64b4) : AppContextHolder.getContext().getString(R.string.md5_68209b8d88008603ba7bde64ce65e3d9);
    }

    /**
     * Picks the same text as buyHeadwearMessage.
     */
    private String buyCarMessage(String s) throws Throwable {
        return option.getDecoration().isRenew() ? AppContextHolder.getContext().getString(R.string.md5_d0b819cf8a04e5387632245a814c64b4) : AppContextHolder.getContext().getString(R.string.md5_68209b8d88008603ba7bde64ce65e3d9);
    }

    /**
     * A gift gets the same gift text whatever the server returns.
     */
    private static String sendCarMessage(String s) throws Throwable {
        return AppContextHolder.getContext().getString(R.string.md5_3cb99b471bdacb8fd9315bff80cd4301);
    }

    private static String sendHeadwearMessage(String s) throws Throwable {
        return AppContextHolder.getContext().getString(R.string.md5_3cb99b471bdacb8fd9315bff80cd4301);
    }

    /**
     * The renewal text is checked first. Otherwise type 5 gets the buy text and any other type, in
     * practice 6, gets the gift text.
     */
    private String buyDressMessage(String s) throws Throwable {
        return option.getDecoration().isRenew() ? AppContextHolder.getContext().getString(R.string.md5_d0b819cf8a04e5387632245a814c64b4) : option.getType() == 5 ? AppContextHolder.getContext().getString(R.string.md5_68209b8d88008603ba7bde64ce65e3d9) : AppContextHolder.getContext().getString(R.string.md5_3cb99b471bdacb8fd9315bff80cd4301);
    }

    /**
     * Same renew-or-buy choice as buyHeadwearMessage.
     */
    private String renewPrettyMessage(String s) throws Throwable {
        return option.getDecoration().isRenew() ? AppContextHolder.getContext().getString(R.string.md5_d0b819cf8a04e5387632245a814c64b4) : AppContextHolder.getContext().getString(R.string.md5_68209b8d88008603ba7bde64ce65e3d9);
    }

    /**
     * Optional. PurchaseCallback calls it after each successful result, after the toast.
     */
    public void setSuccessCallback(SuccessCallback successCallback) {
        this.successCallback = successCallback;
    }

    /**
     * Does nothing when the context is not valid or the decoration has no sale mode. Otherwise it
     * shows the custom view with two string-resource button labels, and confirming runs
     * PurchaseConfirmListener.
     */
    public void show() {
        if (!ActivityUtil.isValidContext(context)) {
            return;
        }

        if (dialogHelper == null) {
            dialogHelper = new DialogManager(context);
        }

        View view = this.createView();
        if (view == null) {
            return;
        }

        this.dialogHelper.showCustomViewDialog(view,
                AppContextHolder.getContext().getString(R.string.md5_38cf16f2204ffab8a6e0187070558721),
                AppContextHolder.getContext().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c),
                false,
                new PurchaseConfirmListener(this));
    }

    /**
     * Notified once for each successful purchase result.
     */
    public interface SuccessCallback {
        void onSuccess();
    }

    /**
     * Fills a single Options instance, and build() returns that same instance. Later setter calls
     * on the builder therefore change options already handed out.
     */
    public static class OptionsBuilder {
        private Options options = new Options();

        public OptionsBuilder setDecoration(BaseDecoration decoration) {
            options.setDecoration(decoration);
            return this;
        }

        public OptionsBuilder setType(int type) {
            options.setType(type);
            return this;
        }

        public OptionsBuilder setNick(String nick) {
            options.setNick(nick);
            return this;
        }

        public OptionsBuilder setTargetUid(long targetUid) {
            options.setTargetUid(targetUid);
            return this;
        }

        public Options build() {
            return options;
        }
    }

    @Data
    public static class Options {
        /**
         * 要购买或赠送的对象
         */
        private BaseDecoration decoration;

        /**
         * 类型: 1 购买头饰, 2 购买座驾, 3 赠送头饰, 4 赠送座驾, 5 购买装扮, 6 赠送装扮, 7 续费靓号
         */
        private int type;

        /**
         * 用户昵称
         */
        private String nick;

        /**
         * 赠送目标UID
         */
        private long targetUid;

        /**
         * No setter is generated and no code here assigns it, so it keeps its default false and
         * PurchaseCallback shows the success toast.
         */
        @Setter(AccessLevel.NONE)
        private boolean customSuccessCallback;

        /**
         * Reads the field directly and skips the generated getter.
         */
        static BaseDecoration peekDecoration(Options options) {
            return options.decoration;
        }

        /**
         * Replaces a null nickname with an empty string on the first read and stores it back.
         */
        public String getNick() {
            if (nick == null) {
                nick = "";
            }
            return nick;
        }
    }

    /**
     * The inner class works on the enclosing helper's fields. It is called with either the mapped
     * success text and a null error, or a null text and the error.
     */
    public class PurchaseCallback implements BiConsumer<String, Throwable> {
        private void openNobleIntro() {
            CommonWebViewActivity.start(context, UriProvider.getNobleIntro());
        }

        /**
         * Static bridge that lets NobleIntroListener reach the private openNobleIntro().
         */
        public static void openNobleIntroFor(PurchaseCallback callback) {
            callback.openNobleIntro();
        }

        @Override
        public void accept(String msg, Throwable throwable) throws Exception {
            // Results that arrive after the context is no longer valid are dropped.
            if (!ActivityUtil.isValidContext(context)) {
                return;
            }
            if (dialogHelper.isDialogShowing()) {
                dialogHelper.dismissDialog();
            }
            if (throwable == null) {
                if (!option.isCustomSuccessCallback()) {
                    ToastHelper.showToast(context, msg);
                }
                if (successCallback != null) {
                    successCallback.onSuccess();
                }
            } else {
                // Only failures of types 1 to 4 are counted in statistics. Other types skip
                // tracking.
                if (option != null) {
                    int type = option.getType();
                    switch (type) {
                        case 1:
                            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_buy_headwear_failed, "点击无法成功购买头饰的总次数");
                            break;
                        case 2:
                            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_buy_car_failed, "点击无法成功购买座驾的总次数");
                            break;
                        case 3:
                            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_give_headwear_failed, "点击无法成功赠送头饰的总次数");
                            break;
                        case 4:
                            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_give_car_failed, "点击无法成功赠送座驾的总次数");
                            break;
                        default:
                            break;
                    }
                }
                // Balance and radish shortfalls get their own dialogs, and a FailReasonException
                // with code 1803 gets an ok/cancel dialog. Any other error shows its message as a
                // toast.
                if (throwable instanceof BalanceNotEnoughExeption) {
                    ErrorDialogUtil.showBalanceNotEnoughDialog(context, dialogHelper);
                } else if (throwable instanceof RadishNotEnoughException) {
                    ErrorDialogUtil.showRadishNotEnoughDialog(context, dialogHelper);
                } else if (throwable instanceof FailReasonException && ((FailReasonException) throwable).getCode() == 1803) {
                    // confirming this dialog opens the noble intro page
                    dialogHelper.showOkCancelDialog(AppContextHolder.getContext().getString(R.string.md5_c8ef22cf70a5045333756434142fa812),
                            AppContextHolder.getContext().getString(R.string.md5_a72982252c9538ab45f7cb3518731409),
                            new NobleIntroListener(this));
                } else {
                    ToastUtils2.showToast(throwable.getMessage());
                }
            }
        }
    }

    /**
     * Static entry that PurchaseConfirmListener uses to reach the private purchaseByType().
     */
    public static void purchase(DecorationDialogHelper helper) {
        helper.purchaseByType();
    }
}
