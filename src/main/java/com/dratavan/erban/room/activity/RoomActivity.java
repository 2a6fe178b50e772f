/*
 * Shows a room screen that keeps the display on and, when RoomManager says room info must be
 * loaded, fetches the room list for the intent's uid before calling init. While loading, a
 * progress dialog is shown, and cancelling it disposes the subscription. A load failure shows a
 * dialog whose OK sends the task to the background. Back presses also move the task back rather
 * than finishing it, while onDismiss leaves the room and then runs the superclass back handling. A
 * result for request code 100 shares the current page's RoomInfo as an IM message.
 */
package com.dratavan.erban.room.activity;

import room.RoomManager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.my.onichat.R;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.room.fragment.RoomContentFragment;
import com.dratavan.erban.room.presenter.RoomPresenter;
import com.dratavan.erban.room.view.RoomViewCallback;
import com.dratavan.erban.room.view.RoomPresenterView;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

import io.reactivex.rxjava3.functions.BiConsumer;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import dialog.DialogManager;

/**
 *  房间内容
 */
@CreatePresenter(RoomPresenter.class)
public class RoomActivity extends BaseMvpActivity<RoomPresenterView, RoomPresenter> implements RoomViewCallback, RoomPresenterView {
    /**
     * onActivityResult acts only when this is non-null, and uses its current item to index into
     * fragments.
     */
    private ViewPager2 viewPager;
    /**
     * Entries are indexed by pager position and are cast to RoomContentFragment when a room is
     * shared.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_room);
        // When RoomManager already holds the room info, init runs at once with no network call or
        // dialog.
        if (RoomManager.get().needLoadRoomInfo()) {
            loadRoomInfo();
        } else {
            init();
        }
    }

    private void init() {
    }

    // 按 uid 加载房间信息，加载期间显示可取消的进度框
    private void loadRoomInfo() {
        // Falls back to -1 when the intent carries no uid extra.
        long uid = getIntent().getLongExtra("uid", -1);
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, and the
        // BiConsumer receives either the list or the throwable.
        Disposable disposable = RoomManager.get().loadRoomInfoList(context, uid)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BiConsumer<List<RoomInfo>, Throwable>() {
                    @Override
                    public void accept(List<RoomInfo> roomInfoList, Throwable throwable) throws Exception {
                        getDialogManager().dismissDialog();
                        // Removes the cancel listener from the shared dialog so it no longer holds
                        // this finished subscription.
                        getDialogManager().getDialog().setOnCancelListener(null);
                        if (throwable != null) {
                            // OK calls the overridden onBackPressed, so the task moves to the
                            // background and the activity is not finished.
                            getDialogManager().showOkCancelDialog(throwable.getMessage(), new DialogManager.ConfirmListener() {
                                @Override
                                public void onOk() {
                                    onBackPressed();
                                }
                            });
                        } else {
                            init();
                        }
                    }
                });
        // Shown after subscribe so that the cancel listener can capture the already-created
        // disposable.
        getDialogManager().showProgressDialog(this);
        getDialogManager().getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        onBackPressed();
    }

    @Override
    protected int getStatusBarType() {
        return 5;
    }

    @Override
    public void onDismiss() {
        // Calls super.onBackPressed directly, skipping this class's override, which would only
        // move the task back.
        RoomManager.get().exitRoom(this);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && viewPager != null) {
            // This branch reads the target account, name and session type from the picker result;
            // the session type defaults to 1 when the extra is missing.
            String account = data.getStringExtra("EXTRA_TARGET_UID");
            String name = data.getStringExtra("EXTRA_TARGET_NAME");
            int sessionType = data.getIntExtra("EXTRA_SESSION_TYPE", 1);
            // A failed cast, an out-of-range index or a send error only prints a stack trace, so a
            // bad result never crashes the screen.
            try {
                RoomContentFragment fragment = (RoomContentFragment) fragments.get(viewPager.getCurrentItem());
                RoomInfo bean = fragment.getRoomInfo();
                IMNetEaseManager.get().sendSharingRoomMessage(sessionType, account, bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        hideIME();
        // With true, the task goes to the background whether or not this activity is its root, so
        // the room stays alive.
        moveTaskToBack(true);
    }
}
