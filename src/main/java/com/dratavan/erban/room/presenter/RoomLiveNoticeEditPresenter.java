/*
 * Presenter for editing a live notice. loadTags fetches the tags for a given usage and converts
 * each one to RoomProgramTypeInfo for the view. saveNotice checks its inputs locally and then
 * sends the notice with a formatted open time. Both requests are bound to DESTROY, and server
 * errors are shown as toasts.
 */
package com.dratavan.erban.room.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.erban.room.view.RoomLiveNoticeEditView;
import com.dratavan.xchat_android_core.room.bean.RoomProgramTypeInfo;
import com.dratavan.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.dratavan.xchat_android_core.room.model.RoomSettingModel;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomLiveNoticeEditPresenter extends BaseMvpPresenter<RoomLiveNoticeEditView> {

    @SuppressLint("CheckResult")
    public void loadTags(int usage) {
        RoomSettingModel.getInstance().requestTagAll(usage)
                .compose(this.<List<RoomSettingTabInfo>>bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((it, throwable) -> {
            if (throwable != null) {
                getMvpView().showToast(throwable.getMessage());
            } else {
                List<RoomProgramTypeInfo> infoList = new ArrayList<>();
                // A null result still yields an empty list, so showTags always receives a non-null
                // list.
                if (it != null) {
                    for (RoomSettingTabInfo data : it) {
                        infoList.add(RoomProgramTypeInfo.convert(data));
                    }
                }
                getMvpView().showTags(infoList);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void saveNotice(String name, String cover, String content, long openTime) {
        // Any empty name, cover or content stops the save before the open time is even checked.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cover) || TextUtils.isEmpty(content)) {
            getMvpView().showToast(AppContextHolder.getContext().getString(R.string.md5_db5102be78ed57c8a4d140bf116e19d3));
            return;
        }
        // openTime is compared with the current clock in epoch milliseconds. For example, a time
        // set one minute ago is less than currentTimeMillis and is rejected here.
        if (openTime < System.currentTimeMillis()){
            getMvpView().showToast(BasicConfig.INSTANCE.getString(R.string.toast_live_time_wrong));
            return;
        }
        // The open time reaches the server as text built from the given pattern, not as
        // milliseconds.
        RoomSettingModel.getInstance().saveRoomNotice(name, cover, content, DateUtils.formatTime(openTime,"year/mon/day hour:min"))
                .compose(this.<String>bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((it, throwable) -> {
            if (throwable == null) {
                getMvpView().onSaveSuccess();
            } else {
                getMvpView().showToast(throwable.getMessage());
            }
        });
    }
}
