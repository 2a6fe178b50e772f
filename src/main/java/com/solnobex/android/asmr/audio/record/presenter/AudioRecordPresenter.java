/*
 * Loads paged media lists for four record types and handles delete, share and download-state calls
 * for single items. loadMediaList picks the source by recordType and removes any media whose id
 * has an entry in CacheManager. It then passes the list, with the page it was asked for, to the
 * view. The page counter is shared by every record type and only moves forward after a non-empty
 * page. reloadMediaList resets the counter to 1 before loading.
 */
package com.solnobex.android.asmr.audio.record.presenter;

import android.annotation.SuppressLint;

import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.erban.utils.CacheManager;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;
import com.dratavan.xchat_android_core.audio.view.IAudioRecordView;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import io.reactivex.rxjava3.core.Single;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AudioRecordPresenter extends BaseMvpPresenter<IAudioRecordView> {

    /**
     * Starts at 1 and is read both when a request is built and when its result arrives. Example:
     * page 1 returns 10 items, so the view gets (list, 1) and the counter becomes 2. An empty page
     * 2 then leaves it at 2.
     */
    private AtomicInteger pageIndex = new AtomicInteger(1);

    /**
     * Fire-and-forget: sends the media id with 0 to updateDownloadState and never looks at the
     * result. The download itself does not happen here.
     */
    public void downloadMedia(final MediaInfo mediaInfo){
        AudioProductionModel.getInstance().updateDownloadState(mediaInfo.getMediaId(),0)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe();
    }

    /**
     * Chains three steps. It fetches the media, records its task id under this id, then deletes
     * the cache for the id. The view's onDeleteRecord fires only when the delete result is greater
     * than 0.
     */
    @SuppressLint("CheckResult")
    public void loadMediaById(final long id,final int position){
        AudioProductionModel.getInstance()
                .getMediaInfoById(id)
                .map(mediaInfo -> {
                    String taskId = mediaInfo.getTaskId();
                    // This runs before the delete, so the id-to-taskId entry is stored even if the
                    // delete then fails.
                    VoiceApplication.getInstance().setMediaExtra(id, taskId);
                    return mediaInfo;
                })
                .flatMap(mediaInfo -> AudioProductionModel.getInstance().deleteCache(id))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((aBoolean, throwable) -> {
                    if (throwable == null){
                        // The delete result is compared with 0; zero or less leaves the view
                        // untouched, with no message.
                        if (aBoolean > 0) {
                            getMvpView().onDeleteRecord(id, position);
                        }
                    }else{
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Any successful response removes the row at position; the response value is ignored.
     */
    @SuppressLint("CheckResult")
    public void deleteAudioHistory(final long historyId,final int position){
        AudioProductionModel.getInstance()
                .deleteAudioHistory(historyId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((o, throwable) -> {
                    if (throwable == null){
                        getMvpView().onDeleteRecord(historyId,position);

                    }else{
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * recordType 0 loads attention, 1 collection, 2 history and 3 cache. Only type 1 uses id; the
     * other sources take just the page.
     */
    @SuppressLint("CheckResult")
    public void loadMediaList(long id,int recordType){
        Single<List<MediaInfo>> single = null;
        switch (recordType){
            case 1:
                single = AudioProductionModel.getInstance().getAudioCollectionList(id,pageIndex.get());
                break;
            case 2:
                single = AudioProductionModel.getInstance().getAudioHistoryList(pageIndex.get());
                break;
            case 0:
                single = AudioProductionModel.getInstance().getAudioAttentionList(pageIndex.get());
                break;
            case 3:
                single = AudioProductionModel.getInstance().getAudioCacheList(pageIndex.get());
                break;
        }

        // Any other recordType leaves single null, so nothing is requested and the view gets no
        // callback.
        if (single == null){
            return;
        }

        // The filter runs on the list before the view sees it. A full page may therefore reach the
        // view with fewer items than were fetched.
        single.map(this::filterCachedMedia)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((list, throwable) -> {
                    if (throwable == null){
                        // The page number is read before the increment below, so it names the page
                        // that was loaded.
                        getMvpView().onGetData(list,pageIndex.get());
                        // An empty page leaves the counter alone, so the next call asks for the
                        // same page again.
                        if (!CollectionUtils.isEmpty(list)){
                            pageIndex.incrementAndGet();
                        }
                    }else {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Null input returns at once. The request is not bound to the presenter lifecycle, and results
     * go through ToastUtils2 rather than the view. The success string s is shown as the toast
     * text.
     */
    @SuppressLint("CheckResult")
    public void shareMedia(MediaInfo mediaInfo){
        if(mediaInfo == null){
            return;
        }
        ShareModel.get().shareAudio(String.valueOf(mediaInfo.getMediaId()),
                mediaInfo.getTitle(),
                mediaInfo.getName(),
                mediaInfo.getAudioUrl(),
                UriProvider.getAudioShareUrl(),
                mediaInfo.getCover())
                .subscribe((s, throwable) -> {
                    if (throwable != null){
                        throwable.printStackTrace();
                        ToastUtils2.show(throwable.getMessage());
                    }else{
                        ToastUtils2.show(s);
                    }
                });
    }

    /**
     * Resetting first makes the load start from page 1, whatever page the last type reached.
     */
    public void reloadMediaList(long id,int recordType) {
        pageIndex.set(1);
        loadMediaList(id, recordType);
    }

    /**
     * Fire-and-forget call with fixed arguments 3 and 1; the result is not observed.
     */
    public void shareAudioInfo(){
        AudioProductionModel.getInstance().shareInfo(3,1)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe();
    }

    /**
     * Removes items in place through the iterator and returns the same list object. A null or
     * empty list is returned unchanged. A list whose iterator does not support remove throws
     * UnsupportedOperationException when a cached id is found.
     */
    private List filterCachedMedia(List<MediaInfo> mediaInfoList) throws Exception {
        if (!CollectionUtils.isEmpty(mediaInfoList)){
            for (Iterator iterator = mediaInfoList.iterator(); iterator.hasNext();) {
                final long id = ((MediaInfo) iterator.next()).getMediaId();
                // The cache key is the media id as a decimal string. Any non-null value drops the
                // item, so an id cached as "42" removes media 42.
                Object data = CacheManager.getInstance().get(String.valueOf(id));
                if (data != null){
                    iterator.remove();
                }
            }
        }

        return mediaInfoList;
    }
}
