/*
 * Every public show method funnels into one of three builders: showProgressDialog with a context,
 * message and cancel flag; showMenuDialog with a title; and the private show. Each builder returns
 * at once if its context is null or its activity is finishing or destroyed. Otherwise it dismisses
 * the dialog it holds, builds the new one, stores it in dialog and shows it. Button handlers clear
 * dialog before calling back, so a listener that opens another dialog through this manager keeps
 * that new one tracked. customView is a one-shot handoff from showCustomViewDialog and
 * showUserConfirmDialog into show.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;
import com.dratavan.erban.ui.widget.DialogMenuItem;
import com.my.onichat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialog helper: one dialog at a time (a new one replaces the one showing) for
 * confirmations, notices and the waiting spinner. Each listener hears the button that was pressed.
 */
public class DialogManager {

    /**
     * Used by every builder except the progress overloads that take their own context.
     */
    private final Context context;
    /**
     * The one dialog this manager tracks, or null when none is held. A dialog closed by back or an
     * outside touch stays here until the next dismissDialog, so isDialogShowing reads false while
     * getDialog still returns it.
     */
    private Dialog dialog;
    /**
     * Set just before a call to show, which puts it in the dialog and then clears it, so it
     * applies to that one dialog only.
     */
    private View customView;

    public DialogManager(Context context) {
        this.context = context;
    }

    /**
     * What every dialog of this manager tells: ok, or cancel (nothing to do by default).
     */
    public interface OkCancelDialogListener {
        void onOk();

        /**
         * The default does nothing, so callers that only care about OK implement onOk alone; the
         * OK-only dialogs never call it from a button.
         */
        default void onCancel() {
        }
    }

    /**
     * Adds nothing, so callers can subclass it anonymously with only onOk, just as they could with
     * the interface.
     */
    public static abstract class OkListener implements OkCancelDialogListener {
    }

    /**
     * These sub-interfaces add no methods; any of them is accepted wherever OkCancelDialogListener
     * is.
     */
    public interface ConfirmListener extends OkCancelDialogListener {
    }

    public interface OkCancelListener extends OkCancelDialogListener {
    }

    public interface OnBuyReminderDialogClickListener extends OkCancelDialogListener {
    }

    public interface OnLetterDialogClickListener extends OkCancelDialogListener {
    }

    public interface OnMayBeLetterDialogClickListener extends OkCancelDialogListener {
    }

    /**
     * Not an OkCancelDialogListener; only the showOkCancelDialog overload that takes it alongside
     * an OK listener uses it.
     */
    public interface CancelListener {
        void onCancel();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (dialog != null) {
            // Calls dismiss only on a dialog that is showing and whose own context passes
            // isContextGone. Either way the reference is dropped, so calling this twice is
            // harmless.
            if (dialog.isShowing() && !isContextGone(dialog.getContext())) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * These aliases all close whatever dialog is held, so dismissLoading also closes a confirm or
     * menu shown after the spinner.
     */
    public void dismiss() {
        dismissDialog();
    }

    public void dismissAll() {
        dismissDialog();
    }

    public void dismissLoading() {
        dismissDialog();
    }

    public void hideLoading() {
        dismissDialog();
    }

    public void dismissWaitDialog() {
        dismissDialog();
    }

    public void dismissProgressDialog() {
        dismissDialog();
    }

    // ---- waiting spinner ----

    public void showProgressDialog(Context context) {
        // Uses the waiting_text string and is not cancelable.
        showProgressDialog(context, context.getString(R.string.waiting_text), false);
    }

    public void showProgressDialog(Context context, String message) {
        showProgressDialog(context, message, false);
    }

    /**
     * The only progress overload that uses the manager's own context.
     */
    public void showProgressDialog(String message, boolean cancelable) {
        showProgressDialog(context, message, cancelable);
    }

    public void showProgressDialog(Context context, String message, boolean cancelable) {
        // A gone context leaves the current dialog untouched.
        if (isContextGone(context)) {
            return;
        }
        dismissDialog();
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Touching outside never cancels the spinner; with cancelable true, only the back key
        // does.
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        // Stored before show so that dismissDialog can close it from any later call.
        dialog = progressDialog;
        progressDialog.show();
    }

    /**
     * Aliases of the one-argument form: waiting_text message, not cancelable.
     */
    public void showProgress(Context context) {
        showProgressDialog(context);
    }

    public void showLoading(Context context) {
        showProgressDialog(context);
    }

    public void showLoading(Context context, String message) {
        showProgressDialog(context, message);
    }

    public void showLoadingDialog(Context context) {
        showProgressDialog(context);
    }

    public void showWaitDialog(Context context) {
        showProgressDialog(context);
    }

    // ---- ok / cancel ----

    public void showOkCancelDialog(CharSequence message, OkCancelDialogListener listener) {
        // Defaults to cancelable, with the system OK and Cancel labels.
        showOkCancelDialog(message, true, listener);
    }

    public void showOkCancelDialog(CharSequence message, boolean cancelable, OkCancelDialogListener listener) {
        show(null, message, null, null, cancelable, true, listener);
    }

    public void showOkCancelDialog(CharSequence message, CharSequence okText, OkCancelDialogListener listener) {
        show(null, message, okText, null, true, true, listener);
    }

    public void showOkCancelDialog(CharSequence message, CharSequence okText, boolean cancelable, OkCancelDialogListener listener) {
        show(null, message, okText, null, cancelable, true, listener);
    }

    public void showOkCancelDialog(CharSequence message, CharSequence okText, CharSequence cancelText, OkCancelDialogListener listener) {
        show(null, message, okText, cancelText, true, true, listener);
    }

    public void showOkCancelDialog(CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, OkCancelDialogListener listener) {
        show(null, message, okText, cancelText, cancelable, true, listener);
    }

    public void showOkCancelDialog(CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, OkCancelDialogListener listener) {
        show(title, message, okText, cancelText, true, true, listener);
    }

    public void showOkCancelDialog(CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, OkCancelDialogListener listener) {
        show(title, message, okText, cancelText, cancelable, true, listener);
    }

    public void showOkCancelDialog(CharSequence message, boolean cancelable, CancelListener cancelListener, OkCancelDialogListener okListener) {
        // Joins two listeners into one. Both must be non-null, since each is called without a
        // check when its button is pressed.
        show(null, message, null, null, cancelable, true, new OkCancelDialogListener() {
            @Override
            public void onOk() {
                okListener.onOk();
            }

            @Override
            public void onCancel() {
                cancelListener.onCancel();
            }
        });
    }

    public void showTitledOkCancelDialog(CharSequence title, CharSequence message, OkCancelDialogListener listener) {
        show(title, message, null, null, true, true, listener);
    }

    // ---- confirm ----

    public void showConfirmDialog(CharSequence message, OkCancelDialogListener listener) {
        // Every confirm variant passes withCancel true, so it shows a Cancel button as well as OK.
        show(null, message, null, null, true, true, listener);
    }

    public void showConfirmDialog(CharSequence message, boolean cancelable, OkCancelDialogListener listener) {
        show(null, message, null, null, cancelable, true, listener);
    }

    public void showConfirmDialog(CharSequence message, CharSequence okText, OkCancelDialogListener listener) {
        show(null, message, okText, null, true, true, listener);
    }

    public void showConfirmDialog(CharSequence message, CharSequence okText, boolean cancelable, OkCancelDialogListener listener) {
        show(null, message, okText, null, cancelable, true, listener);
    }

    public void showConfirmDialog(CharSequence title, CharSequence message, CharSequence okText, OkCancelDialogListener listener) {
        show(title, message, okText, null, true, true, listener);
    }

    public void showConfirmDialog(CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, OkCancelDialogListener listener) {
        show(title, message, okText, cancelText, true, true, listener);
    }

    public void showConfirmDialog(CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable, OkCancelDialogListener listener) {
        show(title, message, okText, cancelText, cancelable, true, listener);
    }

    public void showConfirm(CharSequence message, CharSequence okText, OkCancelDialogListener listener) {
        show(null, message, okText, null, true, true, listener);
    }

    public void showConfirm(CharSequence message, OkCancelDialogListener listener) {
        show(null, message, null, null, true, true, listener);
    }

    // ---- notice with one button ----

    public void showOkDialog(CharSequence message) {
        // withCancel false gives a single OK button; with no listener, pressing it only closes the
        // dialog.
        show(null, message, null, null, true, false, null);
    }

    public void showOkDialog(CharSequence message, boolean cancelable) {
        show(null, message, null, null, cancelable, false, null);
    }

    public void showOkDialog(CharSequence message, OkCancelDialogListener listener) {
        show(null, message, null, null, true, false, listener);
    }

    public void showOkDialog(CharSequence message, boolean cancelable, OkCancelDialogListener listener) {
        show(null, message, null, null, cancelable, false, listener);
    }

    public void showOkDialog(CharSequence message, CharSequence okText, OkCancelDialogListener listener) {
        show(null, message, okText, null, true, false, listener);
    }

    /**
     * Public overload of the private show: with Cancel, cancelable, and default labels.
     */
    public void show(CharSequence message, OkCancelDialogListener listener) {
        show(null, message, null, null, true, true, listener);
    }

    public void showOkCancelDialogWithOkText(CharSequence message, CharSequence okText, OkCancelDialogListener listener) {
        show(null, message, okText, null, true, true, listener);
    }

    public void showSpannableConfirm(CharSequence message, OkCancelDialogListener listener) {
        show(null, message, null, null, true, true, listener);
    }

    public void showTwoButtonDialog(CharSequence title, CharSequence message, CharSequence okText, OkCancelDialogListener listener) {
        // The second button always carries the system Cancel label.
        show(title, message, okText, null, true, true, listener);
    }

    /**
     * A notice with one button of the given word.
     */
    public void showCommonDialog(CharSequence message, CharSequence okText) {
        // Without a listener, the one button just closes the notice.
        show(null, message, okText, null, true, false, null);
    }

    // ---- menus: one entry per DialogMenuItem, and a cancel entry ----

    public void showMenu(List<DialogMenuItem> items, String cancelText) {
        // A null or empty cancelText falls back to the system Cancel label.
        showMenuDialog(null, items, cancelText, true);
    }

    public void showMenu(List<DialogMenuItem> items, String cancelText, boolean cancelable) {
        showMenuDialog(null, items, cancelText, cancelable);
    }

    public void showMenuDialog(List<DialogMenuItem> items, String cancelText) {
        showMenuDialog(null, items, cancelText, true);
    }

    public void showMenuDialog(List<DialogMenuItem> items, String cancelText, boolean cancelable) {
        showMenuDialog(null, items, cancelText, cancelable);
    }

    public void showCommonPopupDialog(List<DialogMenuItem> items, String cancelText) {
        showMenuDialog(null, items, cancelText, true);
    }

    public void showCommonPopupDialog(List<DialogMenuItem> items, String cancelText, boolean cancelable) {
        showMenuDialog(null, items, cancelText, cancelable);
    }

    public void showCommonPopupDialog(String title, List<DialogMenuItem> items, String cancelText, boolean cancelable) {
        showMenuDialog(title, items, cancelText, cancelable);
    }

    /**
     * The items, then the last item set apart (e.g. "exit"), and a cancel entry.
     */
    public void showCommonPopupDialog(List<DialogMenuItem> items, DialogMenuItem lastItem) {
        // Copies items, so the caller's list is left as is, then appends lastItem as an ordinary
        // last entry; items must not be null.
        List<DialogMenuItem> all = new ArrayList<>(items);
        all.add(lastItem);
        showMenuDialog(null, all, context.getString(android.R.string.cancel), true);
    }

    public void showMenuDialog(CharSequence title, List<DialogMenuItem> items, String cancelText, boolean cancelable) {
        // A null list returns without closing the dialog held; an empty list shows only the Cancel
        // button.
        if (isContextGone(context) || items == null) {
            return;
        }
        dismissDialog();
        // Titles keep the list's order, so the clicked index also indexes items: tapping the
        // second title runs items.get(1).onClick().
        CharSequence[] titles = new CharSequence[items.size()];
        for (int i = 0; i < items.size(); i++) {
            titles[i] = items.get(i).getTitle();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setItems(titles, (d, which) -> {
                    // Cleared before onClick so that a dialog the item opens through this manager
                    // is the one tracked, rather than being wiped afterwards.
                    dialog = null;
                    items.get(which).onClick();
                })
                .setNegativeButton(TextUtils.isEmpty(cancelText) ? context.getString(android.R.string.cancel) : cancelText, (d, which) -> dialog = null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        dialog = builder.create();
        dialog.show();
    }

    public void showMessageDialog(CharSequence message) {
        // A one-button notice, the same as showOkDialog(message).
        showOkDialog(message);
    }

    /**
     * The one dialog of this manager: title and message, an ok button and, with withCancel, a
     * cancel button; each press closes it and reaches the listener.
     */
    private void show(CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText,
                      boolean cancelable, boolean withCancel, OkCancelDialogListener listener) {
        // Returns before dismissDialog, so a gone context leaves any held dialog in place.
        if (isContextGone(context)) {
            return;
        }
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(okText) ? context.getString(android.R.string.ok) : okText, (d, which) -> {
                    // Cleared first so that a dialog onOk opens through this manager stays
                    // tracked. listener may be null, as the notice overloads pass it.
                    dialog = null;
                    if (listener != null) {
                        listener.onOk();
                    }
                });
        // A null customView adds no view; clearing it right after keeps a custom view from
        // carrying over into the next dialog.
        builder.setView(customView);
        customView = null;
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // Without withCancel there is no negative button, so onCancel is never called from a
        // button.
        if (withCancel) {
            builder.setNegativeButton(TextUtils.isEmpty(cancelText) ? context.getString(android.R.string.cancel) : cancelText, (d, which) -> {
                dialog = null;
                if (listener != null) {
                    listener.onCancel();
                }
            });
        }
        dialog = builder.create();
        // Outside-touch cancel follows cancelable; closing by back or an outside touch calls
        // neither onOk nor onCancel.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public void showProgress(Context context, String message, boolean cancelable) {
        showProgressDialog(context, message, cancelable);
    }

    /**
     * The ok/cancel dialog with the given view as its content.
     */
    public void showCustomViewDialog(View view, CharSequence okText, CharSequence cancelText, boolean cancelable, OkCancelDialogListener listener) {
        // Handed to show through the field; message is null, so the view is the dialog's main
        // content.
        customView = view;
        show(null, null, okText, cancelText, cancelable, true, listener);
    }

    /**
     * Asks to confirm a user: the user's avatar and nick, with the given words.
     */
    public void showUserConfirmDialog(String avatar, CharSequence nick, CharSequence content, OkCancelDialogListener listener) {
        ImageView avatarView = new ImageView(context);
        // The avatar is loaded into a fresh ImageView that becomes the dialog's view; nick becomes
        // the title and content the message.
        ImageLoader.loadCircleDefault(avatar, avatarView);
        customView = avatarView;
        show(nick, content, null, null, true, true, listener);
    }

    public void showBottomMenu(List<DialogMenuItem> items, String cancelText, boolean cancelable) {
        // The same list dialog as showMenuDialog; no window gravity or position is set here.
        showMenuDialog(null, items, cancelText, cancelable);
    }

    private static boolean isContextGone(Context context) {
        // Null counts as gone. A non-Activity context, such as the application context, never
        // does. An Activity counts as gone once it is finishing or destroyed.
        return context == null || (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()));
    }
}
