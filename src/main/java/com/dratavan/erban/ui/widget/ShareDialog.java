/*
 * A bottom-sheet dialog that lists share and action items and reacts to the item chosen. The
 * integer shareType chooses which item set ShareOptions supplies and how wide each item is;
 * onCreate builds the grid once, so setShare or setShareType must be called before the dialog is
 * created. While the dialog is attached to a window it is registered on EventBus. ShareEvent
 * messages arrive on the main thread and are dispatched by their own type code to the
 * ShareDialogListener; most of them also dismiss the dialog. For dialog type 5, the share events
 * also report a statistic labelled with the chosen channel.
 */
package com.dratavan.erban.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.bean.ShareInfo;
import com.bralavan.melrevik.moments.publish.view.MomentPublishActivity;
import com.dratavan.erban.avroom.widget.UserCardMenuItem;
import com.dratavan.erban.share.ShareOptions;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.ShareEvent;

import org.greenrobot.eventbus.ThreadMode;

import screen.ScreenUtil2;

public class ShareDialog extends BottomSheetDialog {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.flex_box_layout)
    FlexboxLayout flexboxLayout;

    /**
     * Selects the item set: 6, 7, 4 and 5 map to their own ShareOptions lists and any other value
     * to the friends list. Type 4 also narrows the grid to four columns and turns a save event
     * into a toast.
     */
    private int shareType = 0;
    private ShareInfo shareInfo;
    private Context context;

    /**
     * Only onSaveRequested and onShareCompleted must be implemented; the delete and generic action
     * callbacks default to doing nothing.
     */
    public static interface ShareDialogListener {

        default void onDeleteRequested(long momentId) {
        }

        void onSaveRequested();

        /**
         * 分享的回调
         */
        void onShareCompleted();

        /**
         * 其他的回调
         */
        default void onActionSelected(int action) {
        }
    }

    private ShareDialogListener listener;

    public ShareDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the dialog receives ShareEvent
        // only while it is shown.
        EventBus.getDefault().register(this);
    }

    private int getSpanCount() {
        // Example: on a 1080 px wide screen each item is 270 px wide for type 4 and 216 px for any
        // other type.
        return shareType == 4 ? 4 : 5;
    }

    private List<UserCardMenuItem> buildShareItems(int shareType, ShareInfo info) {
        switch (shareType) {
            case 6:
                return ShareOptions.getDynamicWithFriendsOptions(getContext(), info);
            case 7:
                return ShareOptions.getDynamicOnlyOptions(getContext(), info);
            case 4:
                return ShareOptions.getEmptyOptions(getContext());
            // Type 5 is the only set built from the share info besides the dynamic sets 6 and 7.
            case 5:

                return ShareOptions.getReportOptions(getContext(), info);
        }
        return ShareOptions.getErbanFriendsOptions(getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        FrameLayout bottomSheet = findViewById(carbon.R.id.design_bottom_sheet);
        // design_bottom_sheet is the Material container; turning skip-collapsed off lets the sheet
        // rest in its collapsed state.
        if (null != bottomSheet)
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);
        // If there is no window, screenWidth stays 0 and every item below is laid out with width
        // 0.
        int screenWidth = 0;
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            attributes.width = screenWidth;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            int navigationBarHeight = ScreenUtil2.hasNavBar(context) ? ScreenUtil2.getNavigationBarHeight(context) : 0;
            // The window fills the screen height minus the navigation bar, when the device has
            // one.
            attributes.height = screenHeight - navigationBarHeight;
            getWindow().setAttributes(attributes);
        }

        for (UserCardMenuItem item : buildShareItems(shareType, shareInfo)) {
            View itemView = LayoutInflater.from(getContext()).inflate(item.layoutRes, flexboxLayout, false);
            // The item width divides the screen evenly by the span count, and the height is a
            // fixed 94 dp.
            itemView.getLayoutParams().width = screenWidth / getSpanCount();
            itemView.getLayoutParams().height = ScreenUtil2.dp2px(getContext(), 94.0);
            TextView title = itemView.findViewById(carbon.R.id.text);
            title.setText(item.title);

            ImageView icon = itemView.findViewById(carbon.R.id.image);
            icon.setImageResource(item.iconRes);
            // This click only runs the item's own callback; it neither dismisses the dialog nor
            // calls the dialog's listener.
            itemView.setOnClickListener(v -> onShareItemClick(item, v));
            flexboxLayout.addView(itemView);
        }
    }

    private static void onShareItemClick(UserCardMenuItem item, View v) {
        UserCardMenuItem.ClickListener clickListener = item.clickListener;
        if (clickListener != null) {
            clickListener.onClick();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Has effect only before onCreate, which is where the items are built.
     */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShare(int shareType,ShareInfo shareInfo) {
        this.shareType = shareType;
        this.shareInfo = shareInfo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareItemClickEvent(ShareEvent event) {
        // This local string shadows the field: it holds the statistics label for the channel,
        // while this.shareType is still the dialog type.
        String shareType = "";
        switch (event.getShareType()) {
            case 0:

                // Dialog type 4 replaces the save request with a toast; in both cases the dialog
                // is then dismissed.
                if (this.shareType == 4){
                    ToastUtils2.show(AppContextHolder.getInstance().getString(R.string.md5_9a1fa8dec158f28e1613e7431bd3991d));
                }else if (listener != null) {
                    listener.onSaveRequested();
                }

                dismiss();
                shareType =  AppContextHolder.getInstance().getString(R.string.md5_ba18328b0baf269acd848764a5d99ac5);
                break;
            case 1:
                if (listener != null) {
                    listener.onShareCompleted();
                }
                dismiss();
                shareType = AppContextHolder.getInstance().getString(R.string.md5_cfbf6f4c8292010ff4193c507b2d9f80);
                break;
            case 2:
                if (listener != null) {
                    listener.onShareCompleted();
                }
                dismiss();
                shareType = "QQ";
                break;
            case 3:
                if (listener != null) {
                    listener.onShareCompleted();
                }
                dismiss();
                shareType = AppContextHolder.getInstance().getString(R.string.md5_e28c9d7a38d9b795841e8e81b6bb93a8);
                break;
            case 4:
                if (listener != null) {
                    listener.onShareCompleted();
                }
                dismiss();
                shareType =  AppContextHolder.getInstance().getString(R.string.md5_38b0b47293e6e6e3c5c09bdea9a3c4ec);
                break;
            // Actions 5 and 6 pass their code to the listener and log a statistic, but leave the
            // dialog open.
            case 5:
                if (listener != null) {
                    listener.onActionSelected(event.getShareType());
                }
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_REPORT);
                break;
            case 6:
                if (listener != null) {
                    listener.onActionSelected(event.getShareType());
                }
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_COPYRIGHT_COMPLAINTS);
                break;
            // Action 7 shares into a new moment and does not dismiss the dialog.
            case 7:
                MomentPublishActivity.Companion.startWithShareInfo(context, shareInfo);
                break;
            case 8:
                if (listener != null) {
                    // Reads the id from shareInfo, so a listener-backed delete needs setShare to
                    // have been called.
                    listener.onDeleteRequested(shareInfo.getId());
                }
                dismiss();
                break;
            // Unknown action codes only dismiss the dialog.
            default:
                dismiss();
                break;
        }
        // Only events 0 to 4 set a label, so only those report the share statistic, and only when
        // the dialog type is 5.
        if (this.shareType == 5 && !TextUtils.isEmpty(shareType)) {
            Map<String, String> map = new HashMap<>();
            map.put("share", shareType);
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PLAYER_SHARE, map);
        }
    }

    public int getShareType() {
        return shareType;
    }
}
