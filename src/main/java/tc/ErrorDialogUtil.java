package tc;

import android.content.Context;

import com.dratavan.erban.wallet.activity.MyWalletViewPagerActivity;
import com.my.onichat.R;

import dialog.DialogManager;

/**
 * The dialogs for a purchase that failed for want of coins (OK opens the wallet to recharge) or
 * of radishes.
 */
public final class ErrorDialogUtil {

    private ErrorDialogUtil() {
    }

    public static void showBalanceNotEnoughDialog(Context context, DialogManager dialogManager) {
        dialogManager.showOkCancelDialog(context.getString(R.string.balance_not_enough_recharge),
                (DialogManager.OkCancelDialogListener) () -> MyWalletViewPagerActivity.start(context));
    }

    public static void showRadishNotEnoughDialog(Context context, DialogManager dialogManager) {
        dialogManager.showMessageDialog(context.getString(R.string.radish_not_enough));
    }
}
