/*
 * Manages the current user's owned decorations. It loads them by type into view lists and applies
 * or removes a chosen one. Every call follows the same path: a model request is bound to the
 * presenter's DESTROY event, results go to a matching view setter, and errors go to showToast.
 * State is shared through the targetUid field. setTargetUid must run before loadByType(6), and
 * before useChatBackground's success reload. After a successful use, the view is told first, then
 * the login user cache is refreshed or an EventBus event is posted.
 */
package com.dratavan.erban.decoration.presenter;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.LogoutEvent;
import com.dratavan.xchat_android_core.decoration.IStoreItemType;
import com.dratavan.xchat_android_core.decoration.car.CarModel;
import com.dratavan.xchat_android_core.decoration.headwear.HeadwearModel;
import com.dratavan.xchat_android_core.decoration.model.DressModel;
import com.dratavan.xchat_android_core.decoration.model.PrettyModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import event.DressUseEvent;

import view.DecorationMoreView;

public class MyDecorationMorePresenter extends BaseMvpPresenter<DecorationMoreView> {
    @SuppressLint("CheckResult")
    public void loadCars() {
        // Car and headwear loads compose handleCommon before the lifecycle binding, while dress,
        // chat background and pretty number loads do not.
        CarModel.get().getMyCars()
                .compose(RxHelper.handleCommon())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::showCars, this::onCarError);
    }

    private void showCars(List carInfoList) throws Throwable {
        getMvpView().setCarList(carInfoList);
    }

    private void onCarError(Throwable throwable) throws Throwable {
        getMvpView().showToast(throwable.getMessage());
    }

    // Picks the loader for a decoration type; the second argument of loadUserDress is the server's dress type.
    public void loadByType(int decorationType) {
        // Types 3, 4, 5 and 7 share loadUserDress and keep decorationType so the view knows which
        // list the result fills. For example, type 4 requests server dress type 1 and reports it
        // as 4. Any value outside 1 to 8 does nothing.
        switch (decorationType) {
            case 1:
                loadHeadWears();
                break;
            case 2:
                loadCars();
                break;
            case 3:
                loadUserDress(decorationType, 2);
                break;
            case 4:
                loadUserDress(decorationType, 1);
                break;
            case 5:
                loadUserDress(decorationType, 3);
                break;
            case 6:
                // Reads the targetUid field, which stays 0 until setTargetUid is called.
                loadChatBackgrounds(targetUid);
                break;
            case 7:
                loadUserDress(decorationType, 6);
                break;
            case 8:
                loadPrettyNos();
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void loadChatBackgrounds(long targetUid) {
        // The background list depends on both the logged-in user and the target user, so the same
        // user sees different lists for different targets.
        DressModel.get().loadChatBackgroundMore(AuthModel.get().getCurrentUid(), targetUid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::showChatBackgrounds, this::onChatBackgroundError);
    }

    private void showChatBackgrounds(List data) throws Throwable {
        getMvpView().setChatBackgroundList(data);
    }

    private void onChatBackgroundError(Throwable throwable) throws Throwable {
        getMvpView().showToast(throwable.getMessage());
    }

    @SuppressLint("CheckResult")
    private void loadUserDress(int decorationType, int type) {
        DressModel.get().loadUserDressMore(AuthModel.get().getCurrentUid(), type)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(dressList -> showUserDress(decorationType, dressList), this::onUserDressError);
    }

    private void showUserDress(int decorationType, List data) throws Throwable {
        getMvpView().setUserDressList(data, decorationType);
    }

    private void onUserDressError(Throwable throwable) throws Throwable {
        getMvpView().showToast(throwable.getMessage());
    }

    @SuppressLint("CheckResult")
    private void loadHeadWears() {
        HeadwearModel.get().getHeadWearListV2(AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleCommon())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::showHeadWears, this::onHeadWearError);
    }

    private void showHeadWears(List data) throws Throwable {
        getMvpView().setHeadWearList(data);
    }

    private void onHeadWearError(Throwable throwable) throws Throwable {
        getMvpView().showToast(throwable.getMessage());
    }

    @SuppressLint("CheckResult")
    private void loadPrettyNos() {
        PrettyModel.get().loadUserPrettyNoList(AuthModel.get().getCurrentUid())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::showPrettyNos, this::onPrettyNoError);
    }

    private void showPrettyNos(List data) throws Throwable {
        getMvpView().setPrettyNoList(data);
    }

    private void onPrettyNoError(Throwable throwable) throws Throwable {
        getMvpView().showToast(throwable.getMessage());
    }

    @SuppressLint("CheckResult")
    public void useChatBackground(int backgroundId, long targetUid, boolean isUsed) {
        DressModel.get().useChatBackground(AuthModel.get().getCurrentUid(), targetUid, backgroundId, isUsed)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(s -> onChatBackgroundUsed(backgroundId, isUsed, s), this::onUseChatBackgroundError);
    }

    private void onChatBackgroundUsed(int backgroundId, boolean isUsed, String s) throws Throwable {
        // The event carries the background id, the chat background item type and the new used
        // state, so subscribers elsewhere can update without reloading. It is posted before the
        // reload starts.
        EventBus.getDefault().post(new DressUseEvent(backgroundId, IStoreItemType.TYPE_CHAT_BACKGROUND, isUsed));
        // Reloads with the targetUid field, not the targetUid passed to useChatBackground. Keep
        // the two equal, or the refreshed list belongs to another target.
        loadChatBackgrounds(targetUid);
    }

    private void onUseChatBackgroundError(Throwable throwable) throws Throwable {
        getMvpView().showToast(throwable.getMessage());
    }

    @SuppressLint("CheckResult")
    public void useDress(int dressId, int dressType, boolean isUsed) {
        DressModel.get().useDress(AuthModel.get().getCurrentUid(), dressId, isUsed)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(s -> onDressUsed(dressId, dressType, isUsed, s), this::onUseDressError);
    }

    private void onDressUsed(int dressId, int dressType, boolean isUsed, String s) throws Throwable {
        // The view is updated before the cache refresh, so the UI reflects the change even if the
        // refresh is slow.
        getMvpView().onUseDressSuccess(dressId, dressType, isUsed);
        UserModel.get().onlyUpdateLoginUserInfoCache();
    }

    private void onUseDressError(Throwable throwable) throws Throwable {
        getMvpView().showToast(throwable.getMessage());
    }

    @SuppressLint("CheckResult")
    public void useHeadWear(int headWearId, boolean isUsed) {
        // Unlike the dress and chat background calls, this request passes no current uid; only the
        // headwear id and used flag are sent.
        HeadwearModel.get().userMyHeadWear(headWearId, isUsed)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(s -> onHeadWearUsed(headWearId, isUsed, s), this::onUseHeadWearError);
    }

    private void onHeadWearUsed(int headWearId, boolean isUsed, String s) throws Throwable {
        getMvpView().onUseHeadWearSuccess(headWearId, isUsed);
        UserModel.get().onlyUpdateLoginUserInfoCache();
    }

    private void onUseHeadWearError(Throwable throwable) throws Throwable {
        getMvpView().showToast(throwable.getMessage());
    }

    @SuppressLint("CheckResult")
    public void usePrettyNo(int prettyNoId) {
        PrettyModel.get().usePrettyNo(AuthModel.get().getCurrentUid(), prettyNoId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(s -> onPrettyNoUsed(prettyNoId, s), this::onUsePrettyNoError);
    }

    private void onPrettyNoUsed(int prettyNoId, String s) throws Throwable {
        getMvpView().onUsePrettyNoSuccess(prettyNoId);
        // After the view is told of success, a LogoutEvent is posted on the default EventBus. Its
        // subscribers run after onUsePrettyNoSuccess.
        EventBus.getDefault().post(new LogoutEvent());
    }

    private void onUsePrettyNoError(Throwable throwable) throws Throwable {
        getMvpView().showToast(throwable.getMessage());
    }

    @SuppressLint("CheckResult")
    public void driveCar(int carId, boolean isUsed) {
        CarModel.get().driveThisCar(carId, isUsed)
                .compose(RxHelper.handleCommon(String::new))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(s -> onCarDriven(carId, isUsed, s), this::onDriveCarError);
    }

    private void onCarDriven(int carId, boolean isUsed, String s) throws Throwable {
        // The car id and used flag come from the driveCar call, not from the server response.
        getMvpView().onDriveCarSuccess(carId, isUsed);
        UserModel.get().onlyUpdateLoginUserInfoCache();
    }

    private void onDriveCarError(Throwable throwable) throws Throwable {
        getMvpView().showToast(throwable.getMessage());
    }
    /**
     * Target user for chat backgrounds. It is read by loadByType case 6 and by the reload after a
     * successful useChatBackground, and it defaults to 0.
     */
    private long targetUid;

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }
}
