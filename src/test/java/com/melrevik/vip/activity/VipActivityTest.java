/*
 * Drives VipActivity against the API server that AppTestSupport starts, after signing up a new
 * number and adding two catalog entries through VipRoutes. Each case opens the screen and waits
 * until the adapter holds the entries. It then works the adapter's header and footer views.
 * Finally it blanks a view's text and calls onResume, so the wait can only end once the screen has
 * filled that view again. tearDown resets AuthModel so that each case signs up on its own.
 */
package com.melrevik.vip.activity;

import static com.bralavan.melrevik.AppTestSupport.opened;
import static com.bralavan.melrevik.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavan.melrevik.AppTestSupport;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.wallet.dialog.ChargeChannelDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.melrevik.vip.adapter.VipItemAdapter;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.VipRoutes;

/**
 * Buy VIP: the screen lists the operators' VIP catalog with the second item picked, the
 * buy button offers the payment channels, a channel sends the item's order, refused as unpaid
 * here, and VIP stays off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VipActivityTest {

    @Test
    public void theCatalogIsOfferedButUnpaidVipStaysOff() throws InterruptedException {
        // The server must be up before signUp and before the catalog routes are added, since both
        // go through it.
        AppTestSupport.startServer();
        AppTestSupport.signUp("5551786");
        VipRoutes.addCatalog(4, 3000, 30);
        VipRoutes.addCatalog(4, 8000, 90);

        // The activity starts from AppTestSupport's caller, and opened then hands back the
        // VipActivity instance that was launched.
        VipActivity.start(AppTestSupport.caller());
        VipActivity activity = opened(VipActivity.class);
        RecyclerView items = activity.findViewById(R.id.rv_vip_item);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) items.getAdapter();
        // The list loads from the server off the main thread, so the header is read only once both
        // catalog entries have arrived.
        waitFor(() -> adapter.getData().size() == 2);
        TextView remind = adapter.getHeaderLayout().findViewById(R.id.remind_day);
        assertEquals(activity.getString(R.string.not_open_vip), remind.getText().toString());

        // The buy button sits in the adapter's footer, not in the activity layout, so it is found
        // through getFooterLayout.
        adapter.getFooterLayout().findViewById(R.id.open_vip_btn).performClick();
        Dialog channels = ShadowDialog.getLatestDialog();
        assertTrue(channels instanceof ChargeChannelDialog && channels.isShowing());
        View aliPay = channels.findViewById(R.id.iv_ali_pay);
        // The tap needs the Alipay image laid out with a non-zero size, so the test waits for the
        // dialog's layout pass first.
        waitFor(() -> aliPay.isShown() && aliPay.getWidth() > 0 && aliPay.getHeight() > 0);
        Taps.assertTappable(channels.findViewById(R.id.iv_wx_pay));
        Taps.tap(aliPay);
        // The tap sends the order, and the server refuses it; the case waits for the dialog to
        // close and the refusal toast to show.
        waitFor(() -> !channels.isShowing() && "not paid".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("not paid", ShadowToast.getTextOfLatestToast());

        // Blanking the reminder first means the wait below only succeeds on text that onResume
        // wrote again, not on the old text.
        remind.setText("");
        activity.onResume();
        waitFor(() -> remind.getText().length() > 0);
        assertEquals(activity.getString(R.string.not_open_vip), remind.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aReloadKeepsThePickedCatalogOnTheBuyButton() throws InterruptedException {
        AppTestSupport.startServer();
        AppTestSupport.signUp("5551787");
        // addCatalog returns the entry, so an originalPrice property can be added to each of this
        // case's catalogs.
        VipRoutes.addCatalog(4, 3100, 31).addProperty("originalPrice", 3600);
        VipRoutes.addCatalog(4, 8100, 91).addProperty("originalPrice", 9000);

        VipActivity.start(AppTestSupport.caller());
        VipActivity activity = opened(VipActivity.class);
        RecyclerView items = activity.findViewById(R.id.rv_vip_item);
        VipItemAdapter adapter = (VipItemAdapter) items.getAdapter();
        // the stand-in keeps the catalogs an earlier case added, so this case's first one is found by its price
        waitFor(() -> adapter.getData().stream().anyMatch(c -> c.getPrice() == 8100));
        // Adapter positions count the header rows first, so the 3100 entry's position is the
        // header count plus its index in the data list.
        int row = adapter.getHeaderLayoutCount()
                + adapter.getData().indexOf(adapter.getData().stream().filter(c -> c.getPrice() == 3100).findFirst().get());
        // The row may be off screen at 360dp by 640dp, so it is scrolled in and its view holder
        // awaited before the tap.
        items.scrollToPosition(row);
        waitFor(() -> items.findViewHolderForAdapterPosition(row) != null);
        Taps.tap(items.findViewHolderForAdapterPosition(row).itemView);
        TextView button = adapter.getFooterLayout().findViewById(R.id.open_vip_btn);
        // The expected text is the charge_number string formatted with the price as a long, and
        // the button must contain it after the tap.
        String price = activity.getString(R.string.charge_number, 3100L);
        assertTrue(button.getText().toString().contains(price));

        button.setText("");
        activity.onResume();
        waitFor(() -> button.getText().length() > 0);
        assertTrue(button.getText().toString(), button.getText().toString().contains(price));
    }

    @After
    public void tearDown() {
        // The signed-in state outlives a case unless it is reset, and the next case signs up a
        // different number.
        AuthModel.get().reset();
    }
}
