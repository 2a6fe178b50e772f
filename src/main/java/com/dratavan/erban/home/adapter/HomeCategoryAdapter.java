/*
 * Builds a category page from mixed rows. Item type 1 is a 4-column tag grid; type 2 is a titled
 * 3-column audio grid with a "more" link; type 3 is a recommended-anchor banner; type 4 has a
 * layout but no binding. convert dispatches on getItemType to one helper per type. Each helper
 * creates a fresh child adapter for its nested RecyclerView or RollPagerView on every bind. An
 * audio tap starts the player with the whole list and the tapped position, and "more" opens the
 * tag's page through PageNavigator.
 */
package com.dratavan.erban.home.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jude.rollviewpager.RollPagerView;
import com.my.onichat.R;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.dratavan.erban.PageNavigator;
import com.dratavan.xchat_android_core.home.bean.AudioListInfo;
import com.dratavan.xchat_android_core.home.bean.HomeCategoryListInfo;
import com.dratavan.xchat_android_core.home.bean.HomeCategoryMultiInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_core.home.bean.TagsInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

public class HomeCategoryAdapter extends BaseMultiItemQuickAdapter<HomeCategoryMultiInfo, BaseViewHolder> {


    /**
     * Registers one row layout for each item type that convert handles.
     */
    public HomeCategoryAdapter() {
        addItemType(1, R.layout.item_home_category_tag);
        addItemType(2, R.layout.item_home_recommend);
        addItemType(3, R.layout.item_home_category_banner);
        addItemType(4, R.layout.item_home_recommend_change);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCategoryMultiInfo item) {
        if (item == null) {
            return;
        }
        switch (item.getItemType()) {
            case 1:
                convertTags(helper, item);
                break;
            case 2:
                convertAudioList(helper, item);
                break;
            case 3:
                convertBanner(helper, item);
                break;
            // Type 4 and any other type bind nothing, so their layout shows as inflated.
            default:
                break;
        }
    }

    private void convertTags(BaseViewHolder helper, HomeCategoryMultiInfo item) {
        // This assumes getData returns a HomeCategoryListInfo for type 1 rows. An empty or null
        // tag list returns and leaves the grid as it was.
        List<TagsInfo> categories = ((HomeCategoryListInfo) item.getData()).getTags();
        if (CollectionUtils.isEmpty(categories)) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_view);
        // A new 4-column layout manager and tag adapter are set on every bind.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        HomeCategoryTagItemAdapter categoryTagItemAdapter = new HomeCategoryTagItemAdapter(categories);
        recyclerView.setAdapter(categoryTagItemAdapter);
    }

    private void convertAudioList(BaseViewHolder helper, HomeCategoryMultiInfo item) {
        Object obj = item.getData();
        // Data that is not an AudioListInfo leaves the row untouched.
        if (!(obj instanceof AudioListInfo)) {
            return;
        }
        AudioListInfo audioListInfo = (AudioListInfo) obj;
        if (audioListInfo == null) {
            return;
        }
        TextView titleView = helper.getView(R.id.tvTitle);
        titleView.setText(audioListInfo.getTagName() != null ? audioListInfo.getTagName() : "");

        // The same list feeds both the grid and the click handler, so the player gets exactly the
        // items shown, indexed by the tapped position.
        List audioVos = audioListInfo.getAudioVos();
        HomeRecommendMediaAdapter adapter = new HomeRecommendMediaAdapter(audioVos);
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(((adapter1, view, position) -> onAudioItemClick(audioVos, adapter1, view, position)));
        View moreView = helper.getView(R.id.tvMore);
        moreView.setOnClickListener(view -> onAudioMoreClick(audioListInfo, view));
    }

    private void onAudioItemClick(List data, BaseQuickAdapter adapter, View view, int position) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        // The adapter's context is cast to Activity, so this adapter must be given an Activity
        // context.
        AudioPlayingActivity.start((Activity) getContext(), data, position);
    }

    private void onAudioMoreClick(AudioListInfo audioListInfo, View view) {
        // Opens the category page for this row's tagId.
        PageNavigator.openCategoryTagItem(getContext(), audioListInfo.getTagId());
    }

    private void convertBanner(BaseViewHolder helper, HomeCategoryMultiInfo item) {
        RollPagerView scrollable = helper.getView(R.id.roll_view);
        if (item == null) {
            scrollable.setVisibility(View.GONE);
            return;
        }
        // This also assumes HomeCategoryListInfo data. A banner with no recommended anchors is
        // hidden rather than shown empty.
        HomeCategoryListInfo categoryListInfo = (HomeCategoryListInfo) item.getData();
        List<HomeRoom> homeRooms = categoryListInfo.getRecommendedAnchor();

        if (CollectionUtils.isEmpty(homeRooms)) {
            scrollable.setVisibility(View.GONE);
            return;
        }

        RecommendGuideBannerAdapter recommendGuideBannerAdapter = new RecommendGuideBannerAdapter(getContext(), scrollable, homeRooms);
        // No hint view is passed, pages advance every 8000 ms, and each transition takes 500 ms.
        scrollable.setHintView(null);
        scrollable.setAdapter(recommendGuideBannerAdapter);
        scrollable.setPlayDelay(8000);
        scrollable.setAnimationDurtion(500);
        // The banner is made visible again because an earlier bind of this recycled holder may
        // have hidden it.
        scrollable.setVisibility(View.VISIBLE);
    }
}
