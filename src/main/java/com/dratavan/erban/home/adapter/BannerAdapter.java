/*
 * Supplies pages for a looping RollPagerView banner, one page per BannerInfo, each built fresh
 * with its image and, when list data is present, a horizontal strip of entries. Corner radius and
 * banner type stay at -1 until set. The radius rounds the image, and the type picks a fit mode and
 * which statistics event a click records. Clicking a page runs the banner's jump, then the
 * optional listener, then the event.
 */
package com.dratavan.erban.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.image.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jude.rollviewpager.RollPagerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.my.onichat.R;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.dratavan.erban.utils.BannerJumpHelper;
import com.dratavan.erban.widget.InterceptRecyclerView;
import com.dratavan.xchat_android_core.home.bean.BannerInfo;
import com.dratavan.xchat_android_core.home.bean.FirstPageBannerListInfoVo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

public class BannerAdapter extends LoopPagerAdapter {

    private List<BannerInfo> banners;
    private Context context;
    private OnBannerClickListener clickListener;
    /**
     * -1 means unset for both fields: no rounding is applied, and a type of -1 logs no event on
     * click.
     */
    private int cornerRadius = -1;
    private int bannerType = -1;

    public BannerAdapter(List<BannerInfo> banners, Context context, RollPagerView rollPagerView) {
        super(rollPagerView);
        this.context = context;
        this.banners = banners;
    }


    /**
     * Replaces the list and notifies, so the pager rebuilds its pages from the new banners.
     */
    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Read only in getView, so this setting, like setBannerType, affects only pages built
     * afterwards.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setBannerType(int bannerType){
        this.bannerType = bannerType;
    }



    @Override
    public int getRealCount() {
        // A null list counts as zero pages.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public View getView(ViewGroup container, int index) {
        BaseQuickAdapter<FirstPageBannerListInfoVo, BaseViewHolder> headGroupAdapter;
        View view = LayoutInflater.from(context).inflate(R.layout.banner_page_item, container, false);
        // An empty list yields the bare inflated layout, with nothing bound and no click handler.
        if (CollectionUtils.isEmpty(banners)) {
            return view;
        }
        InterceptRecyclerView mRecyclerView =  view.findViewById(R.id.recycler_view);
        RoundedImageView ivTopBanner =  view.findViewById(R.id.img_banner);

        // The index is passed straight to banners.get, so it must lie in 0 to getRealCount() minus
        // 1.
        BannerInfo banner = banners.get(index);
        if (banner == null) return view;
        ImageLoader.loadBitmap(banner.getBannerPic(), ivTopBanner);
        if (banner.getListVo() != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRecyclerView.getLayoutParams();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            // Single-list strips get a 15 dp right margin and others 44 dp; the params are edited
            // in place and set back so the layout applies them.
            boolean singleListType = banner.getListVo().isSingleListType();
            if (singleListType) {
                layoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp_15);
            } else {
                layoutParams.rightMargin = (context.getResources().getDimensionPixelOffset(R.dimen.dp_44));
            }
            mRecyclerView.setLayoutParams(layoutParams);

            // A new inner adapter is built for every page, configured with the same single-list
            // flag.
            headGroupAdapter = new BannerHeadItemAdapter(singleListType);
            mRecyclerView.setAdapter(headGroupAdapter);
            headGroupAdapter.setList(banner.getListVo().getInfoVos());
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

        // Type 3 switches to FIT_CENTER only when a radius is also set; without one, the layout's
        // scale type stays.
        if (cornerRadius != -1) {

            if(bannerType ==3){
                ivTopBanner.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            ivTopBanner.setCornerRadius(cornerRadius);
        }
        // The click handler captures this page's banner and index, so a later setBanners call does
        // not change what an existing page opens.
        view.setOnClickListener(v -> {
            BannerJumpHelper.jump(context, banner);

            if (clickListener != null) {
                clickListener.onBannerClick(index, banner);
            }

            // Types 2 to 6 each log one fixed event; -1 and any other value log nothing.
            switch (bannerType) {
                case 2:
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_BANNER1);
                    break;
                case 3:
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_GIFT_PANEL_FIRST_RECHARGE);
                    break;
                case 4:
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_BANNER2);
                    break;
                case 5:
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_PARTY_BANNER);
                    break;
                case 6:
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_VIDEO_NEW_PEOPLE_VIP_RECHARGE);
                    break;

            }
        });
        return view;
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position, BannerInfo item);
    }
}
