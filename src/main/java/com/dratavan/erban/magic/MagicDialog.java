/*
 * A bottom-sheet dialog that shows the user's gold balance, lets them pick one or more mic members
 * and a magic item, and sends that magic to the picked members. onCreate sets the layout and calls
 * init, which looks up the views and fills the avatar list from the constructor's members. It then
 * starts the wallet and magic-list requests, whose callbacks fill the gold label and the magic
 * adapter, or close the dialog with a toast on an error. The send button works only once both
 * adapters exist. A room-event subscription, opened at the end of onCreate and disposed on detach,
 * keeps the gold label current.
 */
package com.dratavan.erban.magic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.ui.widget.GiftAvatarAdapter;
import com.dratavan.erban.ui.widget.MagicAdapter;
import com.dratavan.erban.wallet.activity.MyWalletViewPagerActivity;
import com.dratavan.xchat_android_core.magic.MagicModel;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicResponseInfo;
import com.dratavan.xchat_android_core.magic.exception.MagicOutOfDateException;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.utils.net.FreezeException;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import dialog.DialogManager;

import screen.ScreenUtil2;

@Deprecated
public class MagicDialog extends BottomSheetDialog implements View.OnClickListener {

    private RecyclerView avatarRecyclerView;
    private RecyclerView magicRecyclerView;
    /**
     * Kept as passed in and handed to the avatar adapter in setupAvatarList; the send path reads
     * the selection back from the adapter, not from this list.
     */
    private List<MicMemberInfo> micMembers;
    private GiftAvatarAdapter avatarAdapter;
    private MagicAdapter magicAdapter;
    private Context context;
    private TextView goldTextView;
    /**
     * Written only by updateGoldText, from either the wallet request or a room event, so it holds
     * whichever of the two arrived last.
     */
    private double goldNum;
    /**
     * Null until the end of onCreate, and null again after onDetachedFromWindow disposes it.
     */
    private Disposable roomEventSubscription;
    private TextView chargeView;
    private TextView sendView;

    /**
     * Only stores its arguments; views can't be looked up here because the content view is set
     * later in onCreate.
     */
    protected MagicDialog(Context context, List<MicMemberInfo> micMembers) {
        super(context);
        this.context = context;
        this.micMembers = micMembers;
    }

    /**
     * Must run after setContentView, or every findViewById here returns null. The avatar list is
     * local data and shows at once; the wallet and magic requests fill their views later, when
     * their callbacks run.
     */
    private void init() {
        goldTextView = (TextView) findViewById(R.id.tv_gold);
        chargeView = (TextView) findViewById(R.id.tv_charge);
        sendView = (TextView) findViewById(R.id.tv_send);
        magicRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_magic);
        avatarRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_avatar);
        chargeView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        setupAvatarList();
        loadWallet();
        loadMagicList();
    }

    private void loadMagicList() {
        // The callback gets a list or an error. An empty list with no error leaves magicAdapter
        // null, so the send button stays inert. When sendMagic calls this again, a new adapter
        // replaces the old one and any earlier magic selection is lost.
        MagicModel.get().getRemoteMagicList().subscribe((magics, throwable) -> {
            if (!CollectionUtils.isEmpty(magics)) {
                magicAdapter = new MagicAdapter(context, magics);
                magicRecyclerView.setAdapter(magicAdapter);
                magicRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            } else {
                if (throwable != null) {
                    dismiss();
                    ToastUtils2.showToast(AppContextHolder.getContext().getString(R.string.magic_list_load_failed));
                }
            }
        });
    }

    private void loadWallet() {
        // On an error the whole dialog closes, since sending needs a known balance context; a null
        // wallet with no error leaves the label unset.
        PayModel.get().getMyRemoteWalletInfo().subscribe((walletInfo, throwable) -> {
            if (walletInfo != null) {
                updateGoldText(walletInfo);
            } else {
                if (throwable != null) {
                    dismiss();
                    ToastUtils2.showToast(AppContextHolder.getContext().getString(R.string.wallet_load_failed));
                }
            }
        });
    }

    private void updateGoldText(WalletInfo walletInfo) {
        goldNum = walletInfo.getGoldNum();
        // goldNum is passed as a format argument to the string resource, so the resource's format
        // specifier decides how the double is shown.
        goldTextView.setText(context.getResources().getString(R.string.gold_num_text, goldNum));
    }

    private void setupAvatarList() {
        avatarAdapter = new GiftAvatarAdapter(context);
        avatarAdapter.setMembers(micMembers);
        avatarRecyclerView.setAdapter(avatarAdapter);
        avatarRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_charge:
                MyWalletViewPagerActivity.start(context);
                break;
            case R.id.tv_send:
                // A tap before the magic list has loaded, or after it came back empty, is ignored
                // without a message.
                if (avatarAdapter == null || magicAdapter == null) {
                    return;
                }
                List<MicMemberInfo> members = avatarAdapter.getSelectedMembers();
                MagicInfo magicInfo = magicAdapter.getSelectedMagic();
                // At least one member and one magic must be selected; otherwise a toast asks for
                // both and nothing is sent.
                if (CollectionUtils.isEmpty(members) || magicInfo == null) {
                    ToastUtils2.showToast(AppContextHolder.getContext().getString(R.string.select_member_and_magic));
                    return;
                }
                sendMagic(magicInfo, members);
                break;
        }
    }

    /**
     * Uids go in the same order as the selected members. On success only a line is printed and the
     * dialog stays open. BalanceNotEnoughExeption offers a recharge. MagicOutOfDateException
     * reloads the list. FreezeException shows its message. Any other error is logged and its message shown.
     */
    @SuppressLint("CheckResult")
    private void sendMagic(MagicInfo magicInfo, List<MicMemberInfo> members) {
        // Uids are collected in the order getSelectedMembers returns them.
        List<Long> uidList = new ArrayList<>();
        for (MicMemberInfo micMemberInfo : members) {
            uidList.add(micMemberInfo.getUid());
        }
        // The request passes the fixed arguments 1 and false alongside the magic id and uid list.
        MagicModel.get().sendCommonMagic(magicInfo.getMagicId(), 1, uidList, false).subscribe((magicResponseInfo, throwable) -> {
            if (magicResponseInfo != null) {
                System.out.println("发送成功");
            } else {
                if (throwable instanceof BalanceNotEnoughExeption) {
                    showBalanceNotEnough();
                } else if (throwable instanceof MagicOutOfDateException) {
                    // A reload rebuilds the adapter, so the user has to pick a magic again before
                    // resending.
                    loadMagicList();
                } else if (throwable instanceof FreezeException) {
                    ToastUtils2.showMessage(throwable.getMessage());
                } else {
                    throwable.printStackTrace();
                    ToastUtils2.showMessage(throwable.getMessage());
                }
            }
        });
    }

    private void showBalanceNotEnough() {
        // The OK action of this dialog opens the wallet screen, the same target as the charge
        // button.
        DialogManager dialogManager = new DialogManager(context);
        dialogManager.showOkDialog(AppContextHolder.getContext().getString(R.string.balance_not_enough), true, new DialogManager.OkListener() {
            @Override
            public void onOk() {
                MyWalletViewPagerActivity.start(context);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        // The layout must be set before init, which looks up its views.
        setContentView(R.layout.dialog_bottom_magic);
        init();
        // When the bottom-sheet container is found, the peek height becomes the
        // dialog_magic_height dimension plus the navigation-bar height if one exists, e.g. 300 px
        // + 48 px gives a 348 px peek; without a bar it is just 300 px.
        FrameLayout design_bottom_sheet = findViewById(carbon.R.id.design_bottom_sheet);
        if (design_bottom_sheet != null) {
            BottomSheetBehavior.from(design_bottom_sheet).setSkipCollapsed(false);
            BottomSheetBehavior.from(design_bottom_sheet).setPeekHeight(
                    (int) context.getResources().getDimension(R.dimen.dialog_magic_height)
                            + (ScreenUtil2.hasNavigationBar(context) ? ScreenUtil2.getNavigationBarHeight(context) : 0)
            );
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager service = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // This return and the one for a null window skip both the full-width change and the
        // room-event subscription, so the gold label then no longer follows room events.
        if (service == null) {
            return;
        }
        Display display = service.getDefaultDisplay();
        display.getRealMetrics(displayMetrics);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is forced to MATCH_PARENT so the sheet spans the screen.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        roomEventSubscription = ChatRoomEventNotice.getInstance().getChatRoomEventObservable().subscribe(this::onRoomEvent);
    }

    private void onRoomEvent(RoomEvent roomEvent) {
        // event 37 carries updated wallet info
        if (roomEvent.getEvent() == 37) {
            // Updates goldNum as well as the label, through the same path as the wallet request.
            updateGoldText(roomEvent.getWalletInfo());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Nulling after dispose makes a second detach a no-op.
        if (roomEventSubscription != null) {
            roomEventSubscription.dispose();
            roomEventSubscription = null;
        }
        super.onDetachedFromWindow();
    }

}
