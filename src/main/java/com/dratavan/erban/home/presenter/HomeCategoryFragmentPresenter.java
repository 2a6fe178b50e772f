/*
 * Loads the home category page and flattens the response into a list of typed
 * HomeCategoryMultiInfo items before it reaches the view. The tag item goes first, then each audio
 * group followed by a type-4 item, and the recommended-anchor item is inserted at index 3 when
 * there are enough groups. The flattening runs inside map, so the view receives a ready list. A
 * second call fetches replacement media for a single tag.
 */
package com.dratavan.erban.home.presenter;

import android.annotation.SuppressLint;

import app.home.view.HomeCategoryView;

import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.erban.utils.CacheManager;
import com.dratavan.xchat_android_core.home.NewHomeFragmentModel;
import com.dratavan.xchat_android_core.home.bean.AudioListInfo;
import com.dratavan.xchat_android_core.home.bean.HomeCategoryListInfo;
import com.dratavan.xchat_android_core.home.bean.HomeCategoryMultiInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_core.home.bean.TagsInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeCategoryFragmentPresenter extends BaseMvpPresenter<HomeCategoryView> {
    /**
     * Serves as both the insertion index of the anchor item and the group-count threshold: anchors
     * only appear when there are more than 3 audio groups.
     */
    private final int anchorInsertIndex = 3;
    private final int defaultIndex = 0;


    @SuppressLint("CheckResult")
    public void loadHomeCategories() {
        NewHomeFragmentModel.getInstance().getHomeCategoryList()
                .map(this::buildHomeItems)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::handleHomeCategoryResult);
    }


    @SuppressLint("CheckResult")
    public void changeCategoryAudio(int tagId, String tagName) {
        NewHomeFragmentModel.getInstance()
                .getCategoryAudioChange(tagId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((audioListInfos, throwable)
                        -> handleCategoryAudioResult(tagId, tagName, audioListInfos, throwable));
    }

    /**
     * Mutates the passed info in place by removing cached media from each group. A null info gives
     * an empty list.
     */
    private List buildHomeItems(HomeCategoryListInfo info) throws Throwable {
        List<HomeCategoryMultiInfo> itemList = new ArrayList<>();
        int anchorSize = 0;
        if (info != null) {
            List<TagsInfo> tags = info.getTags();
            List<AudioListInfo> audios = info.getAudioList();
            if (!CollectionUtils.isEmpty(tags)) {
                HomeCategoryListInfo detailListInfo = new HomeCategoryListInfo();
                detailListInfo.setTags(tags);
                itemList.add(defaultIndex, new HomeCategoryMultiInfo((byte) 1, detailListInfo));
            }
            if (!CollectionUtils.isEmpty(audios)) {
                // The iterator removes media inside a group, never the group itself, so audioSize
                // stays equal to audios.size() and a group can remain with an empty media list.
                int audioSize = audios.size();
                for (int i = 0; i < audios.size(); i++) {
                    AudioListInfo audioListInfo = audios.get(i);
                    Iterator<MediaInfo> iterator = audioListInfo.getAudioVos().iterator();
                    while (iterator.hasNext()) {
                        long mediaIdInt = iterator.next().getMediaId();
                        // skip media that is already cached
                        if (CacheManager.getInstance().get(String.valueOf(mediaIdInt)) != null) {
                            iterator.remove();
                        }
                    }
                }
                for (int j = 0; j < audios.size(); j++) {
                    AudioListInfo audioListInfo = audios.get(j);
                    itemList.add(new HomeCategoryMultiInfo((byte) 2, audioListInfo, audioListInfo.getTagId()));
                    itemList.add(new HomeCategoryMultiInfo((byte) 4));
                }
                anchorSize = audioSize;
            }

            List<HomeRoom> anchors = info.getRecommendedAnchor();
            if (!CollectionUtils.isEmpty(anchors)) {
                // With 3 or fewer groups the list is returned without anchors. With 4 groups plus
                // tags the list is tag, g1, 4, g2, 4 and so on, and the anchor item lands at index
                // 3, just before g2.
                if (anchorSize <= anchorInsertIndex) {
                    return itemList;
                }
                HomeCategoryListInfo detailListInfo = new HomeCategoryListInfo();
                detailListInfo.setRecommendedAnchor(anchors);
                // Math.min keeps the index within bounds if the list is shorter than 3.
                int anchorLocation = Math.min(itemList.size(), anchorInsertIndex);
                itemList.add(anchorLocation, new HomeCategoryMultiInfo((byte) 3, detailListInfo));
            }
        }
        return itemList;
    }

    private void handleHomeCategoryResult(List data, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (throwable == null) {
            getMvpView().showCategoryList(data);
        } else {
            getMvpView().showCategoryError(throwable);
            throwable.printStackTrace();
        }
    }


    /**
     * tagId and tagName are passed through so the view knows which category the new media belongs
     * to. Errors are shown as a toast, not through the category error path.
     */
    private void handleCategoryAudioResult(int tagId, String tagName, List<MediaInfo> audioListInfos, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (throwable == null) {
            getMvpView().showCategoryMedia(audioListInfos, tagId, tagName);
        } else {
            getMvpView().showToast(throwable.getMessage());
            throwable.printStackTrace();
        }
    }

}
