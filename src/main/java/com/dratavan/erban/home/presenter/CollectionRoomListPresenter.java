/*
 * Presenter for a room list of collections or footprints. It loads pages of rooms, cancels a room
 * collection and clears footprints, and each request is composed with bindToLifecycle().
 * Cancelling also updates the shared AvRoomDataManager state when the cancelled room is the
 * current one. Error branches only notify the view if it is attached, but they always print the
 * stack trace.
 */
package com.dratavan.erban.home.presenter;

import android.annotation.SuppressLint;

import app.home.view.SearchRoomView;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.home.NewHomeFragmentModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;

import java.util.List;

public class CollectionRoomListPresenter extends BaseMvpPresenter<SearchRoomView> {

    /**
     * targetUserId, roomType, page and pageSize go to the model unchanged, and the list or error
     * goes to handleRoomListResult.
     */
    public void loadCollectionOrFootprints(long targetUserId, int roomType, int page, int pageSize) {
        NewHomeFragmentModel.getInstance()
                .getRoomCollectionOrFootprintList(targetUserId, roomType, page, pageSize)
                .compose(bindToLifecycle())
                .subscribe(this::handleRoomListResult);

    }

    @SuppressLint("CheckResult")
    public void cancelCollectRoom(long roomId, int position) {
        ChatRoomManager.getModel().cancelCollectRoom(roomId)
                .compose(bindToLifecycle())
                .subscribe((s, throwable) -> handleCancelCollectResult(roomId, position, s, throwable));

    }

    /**
     * The shared collected flag is reset before the view check, so the current room's state stays
     * correct even if the view has already detached.
     */
    private void handleCancelCollectResult(long roomId, int position, String s, Throwable throwable) throws Throwable {
        if (throwable == null) {
            // keep the current room's collected flag in sync
            if (AvRoomDataManager.get().getRoomId() == roomId) {
                AvRoomDataManager.get().setCollected(false);
            }
            if (getMvpView() == null) {
                return;
            }
            getMvpView().showCollectCancelled(s, position);
        } else {
            if (getMvpView() != null) {
                getMvpView().showCancelCollectError(throwable.getMessage());
            }
            throwable.printStackTrace();
        }
    }

    /**
     * The type string is passed through unchanged to clearRoomFootPrint.
     */
    public void clearFootprint(String type) {
        NewHomeFragmentModel.getInstance()
                .clearRoomFootPrint(type)
                .compose(bindToLifecycle())
                .subscribe(this::handleClearFootprintResult);

    }

    /**
     * The result is a raw List that is handed straight to showSearchResult.
     */
    private void handleRoomListResult(List roomInfos, Throwable throwable) throws Throwable {
        if (throwable == null) {
            if (getMvpView() == null) {
                return;
            }
            if (roomInfos == null) {
                getMvpView().showRoomListError("roomInfos == null!");
            }
            getMvpView().showSearchResult(roomInfos);
        } else {
            if (getMvpView() != null) {
                getMvpView().showRoomListError(throwable.getMessage());
            }
            throwable.printStackTrace();
        }
    }


    private void handleClearFootprintResult(String s, Throwable throwable) throws Throwable {
        if (throwable == null) {
            if (getMvpView() == null) {
                return;
            }
            getMvpView().showFootprintsCleared(s);
        } else {
            if (getMvpView() != null) {
                getMvpView().showClearFootprintError(throwable.getMessage());
            }
            throwable.printStackTrace();
        }

    }


}
