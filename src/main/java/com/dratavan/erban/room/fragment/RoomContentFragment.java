/*
 * Shows a room's title, id and background view, plus a more-options menu. The room arrives as a
 * SimpleRoomInfo in the fragment arguments. onFindViews fills the texts from it and, when it is
 * only a simple copy, fetches the full RoomInfo, stores it as the source and applies it. Menu
 * entries either call back into a host activity that implements RoomViewCallback or open a report
 * page. When sharing completes, the room is posted to ShareModel and then all dialogs are
 * dismissed; network subscriptions end when the fragment is destroyed.
 */
package com.dratavan.erban.room.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.onichat.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.base.BaseFragment;
import com.dratavan.erban.friend.view.SelectFriendActivity;
import com.dratavan.erban.room.view.RoomViewCallback;
import com.dratavan.erban.ui.widget.DialogMenuItem;
import com.dratavan.erban.ui.widget.ShareDialog;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.SimpleRoomInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;

import observer.ResultObserver;

import io.reactivex.rxjava3.functions.BiConsumer;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import dialog.DialogManager;

public class RoomContentFragment extends BaseFragment implements View.OnClickListener, ShareDialog.ShareDialogListener {
    /**
     * Dismissed before the friend picker opens and when the view is destroyed; both paths check it
     * for null first.
     */
    private ShareDialog shareDialog;
    /**
     * Set from the "simpleRoomInfo" argument; onFindViews may later attach the fetched full
     * RoomInfo to it as its source.
     */
    private SimpleRoomInfo roomInfo;
    /**
     * These view fields are assigned by RoomContentFragment_ViewBinding and cleared when it
     * unbinds.
     */
    @BindView(R.id.room_title)
    TextView roomTitle;
    @BindView(R.id.room_id)
    TextView roomId;

    @BindView(R.id.iv_room_bg)
    SVGAImageView ivRoomBg;
    @BindView(R.id.room_close)
    View roomMore;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_content;
    }

    /**
     * Returns null when no room was passed in; otherwise returns the source held by the
     * SimpleRoomInfo, which onFindViews replaces after fetching.
     */
    @NonNull
    public RoomInfo getRoomInfo() {
        if (roomInfo == null) {
            return null;
        }
        return roomInfo.getSource();
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        // Without a bundle, roomInfo stays null.
        if (bundle != null) {
            roomInfo = (SimpleRoomInfo) bundle.getSerializable("simpleRoomInfo");
        }
    }

    @Override
    public void initiate() {

    }

    @Override
    public void onDeleteRequested(long chatId) {

    }

    /**
     * Runs only when a room is set. The share request is disposed on DESTROY, doAfterTerminate
     * dismisses every dialog after either success or error, and the result string or the error
     * message is toasted.
     */
    @Override
    public void onShareCompleted() {
        if (roomInfo != null) {
            ShareModel.get()
                    .shareRoom(roomInfo.getRoomUid(), roomInfo.getTitle())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .doAfterTerminate(this::hideDialogs)
                    .subscribe(new ResultObserver<String>() {
                        @Override
                        public void onSuccess(String s) {
                            toast(s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            toast(e.getMessage());
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }
                    });
        }
    }

    /**
     * Declared to throw Throwable so that it fits the RxJava Action that doAfterTerminate expects.
     */
    private void hideDialogs() throws Throwable {
        // 取消所有的dialog
        getDialogManager().dismissAll();
    }

    /**
     * Closes the share dialog first, then starts the friend picker from the host activity.
     */
    @Override
    public void onSaveRequested() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        SelectFriendActivity.startForPick(getActivity());
    }

    @Override
    public void onActionSelected(int index) {

    }


    @OnClick(R.id.room_close)
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        if (v.getId() == R.id.room_close) {
            showMoreMenu();
        }
    }

    /**
     * @see com.dratavan.erban.ui.widget.ShareDialog
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }


    @Override
    public void onFindViews() {
        // The marquee and the texts are set up first, so the title shows from the simple data at
        // once; the full room is fetched only when roomInfo is marked simple.
        super.onFindViews();
        setupMarquee();
        refreshRoomTexts();
        if (roomInfo.isSimple()) {
            ChatRoomManager.getModel()
                    .requestRoomInfo(String.valueOf(roomInfo.getRoomUid()))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new BiConsumer<RoomInfo, Throwable>() {
                        @Override
                        @SuppressLint("CheckResult")
                        public void accept(RoomInfo roomInfo, Throwable throwable) throws Exception {
                            // Only a non-null room is used. A failure arrives as the throwable and
                            // changes nothing, and the subscription is dropped on DESTROY.
                            if (roomInfo != null) {
                                // Stores the fetched room on the SimpleRoomInfo, so getRoomInfo
                                // returns it from then on.
                                RoomContentFragment.this.roomInfo.setSource(roomInfo);
                                applyRoomInfo(roomInfo);
                            }
                        }
                    });
        } else {
            applyRoomInfo(roomInfo.getSource());
        }

    }

    /**
     * Both texts come from the SimpleRoomInfo, with the room uid shown as the id.
     */
    private void refreshRoomTexts() {
        roomTitle.setText(roomInfo.getTitle());
        roomId.setText(String.valueOf(roomInfo.getRoomUid()));
    }

    // 通过反射开启跑马灯的渐隐效果，并让标题滚动
    private void setupMarquee() {
        // Each reflection failure is only printed, so the title is still selected below;
        // setSelected(true) is what lets a marquee TextView scroll.
        try {
                ViewConfiguration configuration = ViewConfiguration.get(getContext());
                Field viewConfigClass = configuration.getClass().getDeclaredField("mFadingMarqueeEnabled");
                viewConfigClass.setAccessible(true);
                viewConfigClass.set(configuration, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        roomTitle.setSelected(true);
    }

    public void applyRoomInfo(RoomInfo roomInfo) {
        // A null room is ignored; otherwise only its background picture is passed on.
        if (roomInfo == null) {
            return;
        }
        loadBackground(roomInfo.getBackPic());
    }

    private void loadBackground(String backPic) {
    }

    private void showMoreMenu() {
        // Each item's action runs at click time, so the host-activity check and the current-room
        // lookup reflect the state at the moment of the tap.
        List<DialogMenuItem> items = new ArrayList<>();
        items.add(new DialogMenuItem(AppContextHolder.getContext().getString(R.string.md5_687d00fe866bcc3c18e11d87bc2d5fd9), new DialogMenuItem.OnItemClickListener() {
            @Override
            public void onClick() {
                // The first entry asks the host to dismiss, but only when the activity implements
                // RoomViewCallback.
                if (getActivity() instanceof RoomViewCallback) {
                    ((RoomViewCallback) getActivity()).onDismiss();
                }
            }
        }));
        items.add(new DialogMenuItem(AppContextHolder.getContext().getString(R.string.md5_e50fed2b2a23967b320ce010e0eef779), new DialogMenuItem.OnItemClickListener() {
            @Override
            public void onClick() {
                // Logs the minimize-room statistic before asking the host to refresh.
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_minimize, "最小化房间");
                if (getActivity() instanceof RoomViewCallback) {
                    ((RoomViewCallback) getActivity()).onRefresh();
                }

            }
        }));
        items.add(new DialogMenuItem(AppContextHolder.getContext().getString(R.string.md5_fada20003e2388946976e35c206507b6), new DialogMenuItem.OnItemClickListener() {
            @Override
            public void onClick() {
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_room_report, "举报房间");
                // Reporting uses the current room from AvRoomDataManager, not this fragment's
                // roomInfo, and stops when there is none. Otherwise it opens the report page for
                // that room's uid with the type "room".
                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;

                if (roomInfo == null) {
                    return;
                }
                PageNavigator.openUserReport(mContext, roomInfo.getUid(), "room");
            }
        }));
        DialogManager dialogManager = getDialogManager();
        // No menu appears when the fragment has no dialog manager.
        if (dialogManager != null) {
            dialogManager.showMenu(items, AppContextHolder.getContext().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c));
        }
    }

    @Override
    public void onSetListener() {
        super.onSetListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
