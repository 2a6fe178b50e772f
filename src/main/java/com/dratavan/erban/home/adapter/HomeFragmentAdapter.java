/*
 * Builds the home feed list: each HomeItem type is mapped to a layout, and convert sends the item
 * to a bind method chosen by type. Each bind method casts item.getData() to the payload it
 * expects, and several of them build nested lists, pagers or marquees for that row. Taps either
 * open a room directly by uid, open a one-to-one chat, or go through enterUserRoom. enterUserRoom
 * throttles taps, shows a progress dialog, loads the user's room and opens it in onUserRoomLoaded.
 * While the adapter is attached to a RecyclerView it listens on the default EventBus, and a
 * BlockContentRoomEvent removes the matching room row.
 */
package com.dratavan.erban.home.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jude.rollviewpager.RollPagerView;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.solnobex.android.asmr.databinding.ItemHomeTwoNBinding;
import com.solnobex.android.asmr.ext.VapExtKt;
import com.tencent.qgame.animplayer.AnimView;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.avroom.widget.MessageView;
import com.dratavan.erban.base.BaseMvpActivity;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.dratavan.erban.bindadapter.BaseAdapter;
import com.dratavan.erban.home.view.HomeConfigModule;
import com.dratavan.erban.search.SearchActivity;
import com.dratavan.erban.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.erban.ui.widget.LivingIconView;
import com.dratavan.erban.ui.widget.RoomItemView;
import com.dratavan.erban.ui.widget.magicindicator.MagicIndicator;
import com.dratavan.erban.ui.widget.marqueeview.BetterMarqueeView;
import com.dratavan.erban.ui.widget.recyclerview.decoration.GridSpacingItemDecoration;
import com.dratavan.xchat_android_core.home.bean.BannerInfo;
import com.dratavan.xchat_android_core.home.bean.HomeAllRank;
import com.dratavan.xchat_android_core.home.bean.HomeItem;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_core.home.bean.KTVRoomInfo;
import com.dratavan.xchat_android_core.home.bean.MakeFriendsInfo;
import com.dratavan.xchat_android_core.home.bean.RecommendInfo;
import com.dratavan.xchat_android_core.home.bean.VMTopMessageInfo;
import com.dratavan.xchat_android_core.market_verify.MarketVerifyModel;
import com.dratavan.xchat_android_core.room.bean.IRoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.bean.RecommendationUserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.adapters.BaseMultiItemRecyclerViewAdapter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.DateUtils;
import com.dratavan.xchat_android_library.utils.StringUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.roomblock.BlockContentRoomEvent;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import app.image.ImageLoader;
import app.image.ImageLoader2;
import com.dratavan.erban.ui.widget.magicindicator.ViewPagerHelper;
import logging.Logger;
import com.dratavan.erban.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import screen.ScreenUtil2;
import media.svga.SvgaLoader;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.request.target.Target;

/**
 * Multi-type adapter over HomeItem rows. Every row's payload must have the exact class its bind
 * method casts to, or binding throws ClassCastException.
 */
public class HomeFragmentAdapter extends BaseMultiItemRecyclerViewAdapter<HomeItem> {

    /**
     * Wall-clock time in milliseconds of the last enterUserRoom call that got through the
     * throttle. It starts at 0, so the first tap always passes. It is one field for the whole
     * adapter, so a tap on any user row throttles taps on every other row.
     */
    private long lastClickTime;

    /**
     * When non-empty, enterUserRoom sends an extra statistics event whose label begins with this
     * tag.
     */
    private String pageTag;

    /**
     * Pixel height that bindLivingRoom scales every badge image to, read once in the constructor.
     */
    private int tagHeight;


    /**
     * Registers a layout for each row type. Some types share a layout, such as TYPE_SQUARE_PIC and
     * TYPE_GRID_TWO_COLUMN, but convert binds them with different methods.
     * TYPE_DOUBLE_SQUARE_EMPTY has a layout here but no case in convert, so its rows show the
     * layout as inflated.
     */
    public HomeFragmentAdapter() {
        addItemType(HomeItem.TYPE_DIV_1, R.layout.list_item_div_1);
        addItemType(HomeItem.TYPE_DIV_2, R.layout.list_item_div_2);
        addItemType(HomeItem.TYPE_BANNER, R.layout.layout_rollpage_view);
        addItemType(HomeItem.TYPE_TOP_MESSAGE, R.layout.list_item_home_erban_top_message);
        addItemType(HomeItem.TYPE_RECOMMEND, R.layout.list_item_erban_recommend);
        addItemType(HomeItem.TYPE_CONFIG, R.layout.list_item_three_plus_n);
        addItemType(HomeItem.TYPE_TWO_LINES, R.layout.item_game_home_two_lines);
        addItemType(HomeItem.TYPE_KTV, R.layout.list_item_home_ktv);
        addItemType(HomeItem.TYPE_MAKE_FRIENDS, R.layout.list_item_home_make_friends);


        addItemType(HomeItem.TYPE_SQUARE_PIC, R.layout.item_erban_recommend);
        addItemType(HomeItem.TYPE_LINEAR_LITTLE_PIC, R.layout.item_room_recommended);
        addItemType(HomeItem.TYPE_SQUARE_EMPTY, R.layout.item_erban_grid_empty);
        addItemType(HomeItem.TYPE_BLOCK_TITLE, R.layout.home_module_block_title);
        addItemType(HomeItem.TYPE_BLOCK_SINGLE, R.layout.item_home_two_single_show);
        addItemType(HomeItem.TYPE_BANNER_NO_TOP_BG, R.layout.item_banner);
        addItemType(HomeItem.TYPE_USER_LINEAR, R.layout.item_user);
        addItemType(HomeItem.TYPE_DOUBLE_SQUARE_EMPTY, R.layout.item_erban_grid_2_empty);
        addItemType(HomeItem.TYPE_GRID_TWO_COLUMN, R.layout.item_erban_recommend);
        addItemType(HomeItem.TYPE_SEARCH_VIEW, R.layout.item_home_search_view);
        addItemType(HomeItem.TYPE_HOME_RANK, R.layout.item_home_rank_holder);
        // getDimension already returns pixels for the current density, and the int cast drops the
        // fraction, so 18.75 becomes 18.
        tagHeight = (int) VoiceApplication.getInstance().getApplicationContext().getResources()
                .getDimension(R.dimen.tag_height);
    }

    /**
     * Opens search from the adapter's context; the tapped view is not used.
     */
    private void onSearchClick(View view) {
        SearchActivity.start(getContext());
    }

    /**
     * Binds TYPE_BANNER_NO_TOP_BG rows. A new hint view and a new BannerAdapter are built on every
     * bind, and the pager height is derived from the width it gets after layout.
     */
    private void bindBanner(BaseViewHolder helper, HomeItem item) {
        // Unchecked cast: the payload must be an ArrayList of BannerInfo. The list is filtered in
        // place, so removed entries stay removed for later binds of the same item.
        ArrayList<BannerInfo> bannerInfoList = (ArrayList<BannerInfo>) item.getData();
        if (!CollectionUtils.isEmpty(bannerInfoList)) {
            // 审核状态处理过滤
            if (MarketVerifyModel.get().isMarketChecking()) {
                // The explicit iterator is needed because removing from an ArrayList inside a
                // for-each loop throws ConcurrentModificationException.
                Iterator<BannerInfo> iterator = bannerInfoList.iterator();
                while (iterator.hasNext()) {
                    BannerInfo bannerInfo = iterator.next();
                    if (bannerInfo.getSkipType() == 2) {
                        iterator.remove();
                    }
                }
            }
            RollPagerView rollPagerView = helper.getView(R.id.roll_view);
            rollPagerView.setHintView(new ColorPointHintView(getContext(), Color.WHITE,
                    getContext().getResources().getColor(R.color.color_66FFFFFF)) {
                @Override
                public Drawable makeFocusDrawable() {
                    // The current page's dot is a white pill 9dp wide and 4dp tall with 2dp
                    // corners, so it stands out from the 4dp dots around it.
                    GradientDrawable gd = new GradientDrawable();
                    // 设置填充颜色
                    gd.setColor(Color.WHITE);
                    // 设置圆角半径
                    gd.setCornerRadius(com.jude.rollviewpager.Util.dip2px(getContext(), 2));
                    gd.setSize(com.jude.rollviewpager.Util.dip2px(getContext(), 9), com.jude.rollviewpager.Util.dip2px(getContext(), 4));
                    return gd;
                }

                @Override
                public Drawable makeNormalDrawable() {
                    // Other pages show a 4dp by 4dp square in the 66FFFFFF colour with 2dp
                    // corners, which makes it look almost round.
                    GradientDrawable gd = new GradientDrawable();
                    // 设置填充颜色
                    gd.setColor(getContext().getResources().getColor(R.color.color_66FFFFFF));
                    // 设置圆角半径
                    gd.setCornerRadius(com.jude.rollviewpager.Util.dip2px(getContext(), 2));
                    gd.setSize(com.jude.rollviewpager.Util.dip2px(getContext(), 4), com.jude.rollviewpager.Util.dip2px(getContext(), 4));
                    return gd;
                }
            });
            // The banner pages get 12dp rounded corners, converted to pixels through ScreenUtil.
            BannerAdapter mBannerAdapter = new BannerAdapter(bannerInfoList, getContext(), rollPagerView);
            mBannerAdapter.setCornerRadius(ScreenUtil.dip2px(12));
            // Auto-play moves to the next page every 3000 ms, and each transition animates for 500
            // ms.
            rollPagerView.setPlayDelay(3000);
            rollPagerView.setAnimationDurtion(500);
            rollPagerView.setVisibility(View.VISIBLE);
            // The height can only be known once the pager has a width. For example, a width of
            // 1035 px gives 1035 * 100 / 345 = 300 px. The listener removes itself first, because
            // setting new layout params starts another layout pass that would call it again.
            // notifyDataSetChanged then redraws the pages at the new height.
            rollPagerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rollPagerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ViewGroup.LayoutParams params = rollPagerView.getLayoutParams();
                    params.height = rollPagerView.getWidth() * 100 / 345;
                    rollPagerView.setLayoutParams(params);
                    mBannerAdapter.notifyDataSetChanged();
                }
            });

            // The adapter is set right away; the layout listener above only corrects the height
            // later.
            rollPagerView.setAdapter(mBannerAdapter);
        }

        LinearLayout llPanelContainer = helper.getView(R.id.ll_panel_container);
        if (MarketVerifyModel.get().isMarketChecking()) {
            llPanelContainer.setVisibility(View.GONE);
        } else {
            llPanelContainer.setVisibility(View.VISIBLE);
            llPanelContainer.setVisibility(View.GONE);
        }
    }

    private void bindEmpty(BaseViewHolder helper, HomeItem item) {
    }

    /**
     * Binds TYPE_SQUARE_PIC rows: a room card with a live icon, online count, title, lock overlay,
     * an optional label image and a cover.
     */
    private void bindLivingRoom(BaseViewHolder helper, HomeItem item) {
        HomeRoom room = (HomeRoom) item.getData();
        helper.itemView.setOnClickListener((view) -> {
            onHomeRoomClick(room, view);
        });
        LivingIconView ivLiving = helper.getView(R.id.liv_living_icon);
        ivLiving.setColor(Color.WHITE);
        ivLiving.startAnimation();
        // The online count goes into a string resource with a placeholder, not the bare number
        // that bindSvgaRoom shows.
        helper.setText(R.id.tv_online_number, getContext().getString(R.string.online_number_text, room.getOnlineNum()))
                .setText(R.id.tv_title, room.getTitle());
        // The lock overlay appears only when the room has a non-empty password.
        helper.getView(R.id.lock_bg).setVisibility(TextUtils.isEmpty(room.getRoomPwd()) ? View.GONE : View.VISIBLE);

        ImageView ivTabLabel = helper.getView(R.id.iv_tab_label);
        boolean tabMark;
        Drawable label = null;
        // The rank-half icon wins over the room badge. With neither, the label is made INVISIBLE,
        // so it still keeps its space in the layout, and nothing is loaded.
        if (item.isShowRankHalfIcon()) {
            label = getContext().getResources().getDrawable(R.drawable.icon_rank_half);
            tabMark = true;
        } else if (TextUtils.isEmpty(room.badge)) {
            ivTabLabel.setVisibility(View.INVISIBLE);
            tabMark = false;
        } else {
            tabMark = true;
        }
        if (tabMark) {
            ivTabLabel.setVisibility(View.VISIBLE);
            (label != null ? Glide.with(getContext()).load(label) :
                    Glide.with(getContext()).load(room.badge)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    // Keeps the image's aspect ratio at a fixed height; adding 0.0f forces float
                    // division. For example, a 90x30 image with tagHeight 18 gives a ratio of
                    // 30/90 = 0.333 and a width of round(18 / 0.333) = 54. An image with zero
                    // intrinsic width would make the ratio infinite or NaN.
                    float scale_ratio = (0.0f + resource.getIntrinsicHeight()) / resource.getIntrinsicWidth();
                    int newWidth = Math.round(tagHeight / scale_ratio);
                    int newHeight = tagHeight;
                    ViewGroup.LayoutParams layoutParams = ivTabLabel.getLayoutParams();
                    layoutParams.width = newWidth;
                    layoutParams.height = newHeight;
                    ivTabLabel.setLayoutParams(layoutParams);
                    ivTabLabel.setImageDrawable(resource);
                    // Returning true tells Glide the resource has been handled, so Glide does not
                    // set it on the target itself. That is why the drawable is set here, after the
                    // size change.
                    return true;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                            boolean isFirstResource) {
                    // Returning false leaves a failed load to Glide's normal handling on the
                    // target.
                    return false;
                }
            }).into(ivTabLabel);
        }
        // Without an avatar, the default cover is loaded through Glide, which also replaces any
        // image left from a recycled row.
        ImageView ivCover = helper.getView(R.id.iv_cover);
        if (!TextUtils.isEmpty(room.getAvatar())) {
            ImageLoader.loadAvatarWithPlaceholder(room.getAvatar(), ivCover, R.drawable.default_cover);
        } else {
            Glide.with(getContext())
                    .load(R.drawable.default_cover)
                    .placeholder(R.drawable.default_cover)
                    .into(ivCover);
        }
    }

    /**
     * Binds TYPE_TWO_LINES rows. The title shows only when the room list is non-empty. The rooms
     * are laid out in a two-column grid inside the row.
     */
    private void bindRoomGrid(BaseViewHolder helper, HomeItem item) {
        RecommendInfo data = (RecommendInfo) item.getData();
        TextView tvTitle = helper.getView(R.id.tv_title);
        if (!CollectionUtils.isEmpty(data.getRoomList())) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(data.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // Vertical scrolling is turned off on the inner grid so that the outer feed handles every
        // vertical drag. A new layout manager and adapter are created on every bind.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        BaseAdapter adapter = new BaseAdapter<HomeRoom>(R.layout.item_home_two_n, 3) {
            @Override
            protected void convert(BaseViewHolder helper, HomeRoom item) {
                super.convert(helper, item);
                // The binding comes from super.convert. If it is null, the item is left as the
                // base adapter drew it.
                ItemHomeTwoNBinding viewBinding = (ItemHomeTwoNBinding) helper.getBinding();
                if (viewBinding == null)
                    return;

                viewBinding.livLivingIcon.setColor(Color.WHITE);
                viewBinding.livLivingIcon.startAnimation();
                // The title is built as the room's tag picture followed by its title text, in one
                // spanned string.
                MessageView.SpanBuilder spanBuilder = new MessageView.SpanBuilder(viewBinding.tvTitle)
                        .appendImage(item.tagPict)
                        .appendText(item.title);
                viewBinding.tvTitle.setText(spanBuilder.getText());
            }
        };
        // The tapped position is looked up in the same nested adapter to find the room to open.
        adapter.setOnItemClickListener((nestedAdapter, view, position) ->
                onNestedItemClick(adapter, nestedAdapter, view, position));
        recyclerView.setAdapter(adapter);
        ((BaseAdapter<HomeRoom>) recyclerView.getAdapter()).setList(data.getRoomList());
    }

    /**
     * Binds TYPE_BLOCK_SINGLE rows, whose badge may be an animated SVGA file. The row is left
     * untouched when there is no HomeRoom payload.
     */
    private void bindSvgaRoom(BaseViewHolder helper, HomeItem item) {
        // 务必做非空判断
        HomeRoom data = (HomeRoom) item.getData();
        if (data == null) {
            return;
        }

        SVGAImageView ivTabLabel = helper.getView(R.id.iv_tab_label);
        ImageView livLivingIcon = helper.getView(R.id.liv_living_icon);
        TextView tvOnlineNumber = helper.getView(R.id.tv_online_number);
        View lockBg = helper.getView(R.id.lock_bg);
        ImageView ivCover = helper.getView(R.id.iv_cover);
        TextView tvTitle = helper.getView(R.id.tv_title);

        String badge = data.getBadge();
        if (StringUtils.isEmpty(badge)) {
            ivTabLabel.setVisibility(View.GONE);
        } else {
            ivTabLabel.setVisibility(View.VISIBLE);
            // The SVGA parser is kept in the badge view's tag, so each recycled holder gets a
            // parser once and reuses it on later binds.
            SVGAParser parser = (SVGAParser) ivTabLabel.getTag();

            if (parser == null) {
                parser = SvgaLoader.getInstance().getParser();
                ivTabLabel.setTag(parser);
            }

            try {
                // Decoding runs asynchronously. On success the SVGA plays in the badge view. On
                // failure the same URL is loaded again as a plain image, which covers badges that
                // are static pictures.
                parser.decodeFromURL(new URL(badge), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onError() {
                        ImageLoader.loadBitmap(badge, ivTabLabel);
                    }

                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                        Drawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
                        ivTabLabel.setImageDrawable(svgaDrawable);
                        ivTabLabel.startAnimation();
                    }
                }, null);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        // The live icon animates only when its drawable is a frame AnimationDrawable; other
        // drawables stay still.
        Drawable drawable = livLivingIcon.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }

        tvOnlineNumber.setText(String.valueOf(data.getOnlineNum()));
        lockBg.setVisibility(StringUtils.isEmpty(data.getRoomPwd()) ? View.GONE : View.VISIBLE);

        String cover = data.getAvatar();
        // With no cover URL the cover view is removed from the layout (GONE), unlike
        // bindLivingRoom, which loads a default cover.
        if (StringUtils.isEmpty(cover)) {
            ivCover.setVisibility(View.GONE);
        } else {
            ivCover.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(cover, ivCover);
        }

        // The title is the tag picture followed by the title text, the same as the nested items in
        // bindRoomGrid.
        MessageView.SpanBuilder spanBuilder = new MessageView.SpanBuilder(tvTitle)
                .appendImage(data.tagPict)
                .appendText(data.title);

        tvTitle.setText(spanBuilder.getText());

        // A tap opens the room by the payload's uid.
        helper.itemView.setOnClickListener((view) -> {
            onRoomCardClick(data, view);
        });
    }

    /**
     * Binds TYPE_USER_LINEAR rows. The user's status chooses where the text comes from and what a
     * tap does. A payload that is not a RecommendationUserInfo returns before any view is changed.
     */
    private void bindUser(BaseViewHolder helper, HomeItem item) {
        Serializable obj = item.getData();
        if (!(obj instanceof RecommendationUserInfo))
            return;
        RecommendationUserInfo user = (RecommendationUserInfo) obj;
        // These views are reset to hidden before each bind, so a recycled holder does not carry
        // the level icons or count of its previous row. The status branches show them again when
        // they apply.
        helper.setGone(R.id.iv_user_level, true);
        helper.setGone(R.id.iv_charm_level, true);
        helper.setGone(R.id.tv_num, true);
        ImageView ivTag = helper.getView(R.id.iv_tag);
        //显示的文本
        String mNick = "";
        String mDescription = "";
        String imPict = null;
        String mAvatar = null;
        String riverPrompt = null;

        helper.setText(R.id.tv_distance, user.getDistanceStr());
        // Gender is hidden here; only status 0 makes it visible again.
        helper.setGone(R.id.iv_gender, true);
        helper.setImageResource(R.id.iv_gender, user.getGenderIcon());
        View mLlLeftContainer = helper.getView(R.id.ll_left_content);
        // setOnClickListener also makes the container clickable on every bind. The status -1 case
        // turns that off later, so the setting never carries over to a recycled row.
        mLlLeftContainer.setOnClickListener((view) -> {
            onUserLeftClick(user, view);
        });

        TextView mNum = helper.getView(R.id.tv_num);
        HomeRoom mHomeRoomVo = user.getRoomVo();
        // The room's online count is used when there is a room and its count is non-zero;
        // otherwise the user's count. For example, a room showing 0 with a user count of 12 gives
        // 12.
        long num = pickOnlineNum(mHomeRoomVo, user.getOnlineNum());

        // Status 0 shows the user's own profile, and a tap opens chat. Statuses -1, 1 and 3 prefer
        // the room's fields, and a tap enters the room. Status 2 always shows the game label. Any
        // other status returns early, before the shared rendering below.
        switch (user.getStatus()) {
            case 0: {
                mNick = user.getNick();
                mAvatar = user.getAvatar();
                mDescription = user.getDescription();
                helper.setVisible(R.id.iv_gender, true);

                // Each level icon appears only when the level object exists and its URL is
                // non-empty; otherwise it stays hidden from the reset above.
                AppCompatImageView ivUserLevel = helper.getView(R.id.iv_user_level);
                if (user.getUserLevelVo() != null && !TextUtils.isEmpty(user.getUserLevelVo().getExperUrl())) {
                    ivUserLevel.setVisibility(View.VISIBLE);
                    ImageLoader.loadOriginal(user.getUserLevelVo().getExperUrl(), ivUserLevel);
                }
                AppCompatImageView ivCharmLevel = helper.getView(R.id.iv_charm_level);
                if (user.getUserLevelVo() != null && !TextUtils.isEmpty(user.getUserLevelVo().getCharmUrl())) {
                    ivCharmLevel.setVisibility(View.VISIBLE);
                    ImageLoader.loadOriginal(user.getUserLevelVo().getCharmUrl(), ivCharmLevel);
                }
                riverPrompt = user.getSkillTag();
                helper.itemView.setOnClickListener((view) -> {
                    onUserAvatarClick(user, view);
                });
                // The game label takes priority over the count. When the room is not a game room
                // and the count is 0, the count view stays hidden.
                if (isGameRoom(mHomeRoomVo)) {
                    mNum.setVisibility(View.VISIBLE);
                    mNum.setText(AppContextHolder.get().getString(R.string.md5_14641e375354fef668e3dbc10573fc15));
                    mNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_list_game, 0, 0, 0);
                } else if (num > 0) {
                    mNum.setVisibility(View.VISIBLE);
                    mNum.setText(num + AppContextHolder.get().getString(R.string.md5_ab686ef380e36614aaf216aeb9e39823));
                    mNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_list_room, 0, 0, 0);
                }
                break;
            }
            case -1:
            case 1: {
                // Each pick helper falls back to the user's own value when the room lacks that
                // field.
                mNick = pickTitle(mHomeRoomVo, user.getNick());
                riverPrompt = pickSkillTag(mHomeRoomVo, null);
                imPict = pickIcon(mHomeRoomVo, null);
                mDescription = pickDescription(mHomeRoomVo, user.getDescription());
                mAvatar = pickAvatar(mHomeRoomVo, user.getAvatar());
                // For status -1 the row opens the room object directly, and the left area no
                // longer opens chat. Status 1 enters the user's room by user id.
                if (user.getStatus() == -1) {
                    mLlLeftContainer.setClickable(false);
                    helper.itemView.setOnClickListener((view) -> {
                        onRoomVoClick(mHomeRoomVo, view);
                    });
                } else {
                    helper.itemView.setOnClickListener((view) -> {
                        onUserEnterRoomClick(user, view);
                    });
                }
                if (isGameRoom(mHomeRoomVo)) {
                    mNum.setVisibility(View.VISIBLE);
                    mNum.setText(AppContextHolder.get().getString(R.string.md5_14641e375354fef668e3dbc10573fc15));
                    mNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_list_game, 0, 0, 0);
                } else if (num > 0) {
                    mNum.setVisibility(View.VISIBLE);
                    mNum.setText(num + AppContextHolder.get().getString(R.string.md5_ab686ef380e36614aaf216aeb9e39823));
                    mNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_list_room, 0, 0, 0);
                }
                break;
            }
            case 2: {
                //游戏房
                mNick = pickTitle(mHomeRoomVo, user.getNick());
                riverPrompt = pickSkillTag(mHomeRoomVo, null);
                imPict = pickIcon(mHomeRoomVo, null);
                mAvatar = pickAvatar(mHomeRoomVo, user.getAvatar());
                mDescription = pickDescription(mHomeRoomVo, user.getDescription());
                mNum.setVisibility(View.VISIBLE);
                mNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_list_game, 0, 0, 0);
                mNum.setText(AppContextHolder.get().getString(R.string.md5_14641e375354fef668e3dbc10573fc15));
                helper.itemView.setOnClickListener((view) -> {
                    onUserWatchGameClick(user, view);
                });
                break;
            }
            case 3: {
                riverPrompt = pickSkillTag(mHomeRoomVo, null);
                imPict = pickIcon(mHomeRoomVo, null);
                mNick = pickTitle(mHomeRoomVo, user.getNick());
                mDescription = pickDescription(mHomeRoomVo, user.getDescription());
                mAvatar = pickAvatar(mHomeRoomVo, user.getAvatar());
                // Status 3 sends the same statistics event as status 1 before entering the user's
                // room.
                helper.itemView.setOnClickListener((view) -> {
                    onUserRoomClick(user, view);
                });

                if (isGameRoom(mHomeRoomVo)) {
                    mNum.setVisibility(View.VISIBLE);
                    mNum.setText(AppContextHolder.get().getString(R.string.md5_14641e375354fef668e3dbc10573fc15));
                    mNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_list_game, 0, 0, 0);
                } else if (num > 0) {
                    mNum.setVisibility(View.VISIBLE);
                    mNum.setText(num + AppContextHolder.get().getString(R.string.md5_ab686ef380e36614aaf216aeb9e39823));
                    mNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_list_room, 0, 0, 0);
                }
                break;
            }
            // An unknown status leaves the title, tag, badge, avatar and description as the
            // recycled holder last showed them. The distance, gender and left-area listener have
            // already been updated.
            default:
                return;
        }
        helper.setText(R.id.tv_title, mNick);
        // riverPrompt holds either the skill tag or the tag picture URL. An empty value hides the
        // tag image.
        if (StringUtils.isEmpty(riverPrompt)) {
            helper.setGone(R.id.iv_tag, true);
        } else {
            helper.setGone(R.id.iv_tag, false);
            ImageLoader.loadBitmap(riverPrompt, ivTag);
        }
        ImageView ivAvatarBadge = helper.getView(R.id.iv_avatar_badge);
        // The avatar badge (imPict) is filled only by the room-based statuses, so status 0 rows
        // always hide it.
        if (StringUtils.isEmpty(imPict)) {
            ivAvatarBadge.setVisibility(View.GONE);
        } else {
            ivAvatarBadge.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(imPict, ivAvatarBadge);
        }
        ImageView ivAvatar = helper.getView(R.id.noble_avatar_view);
        if (StringUtils.isEmpty(mAvatar)) {
            ivAvatar.setVisibility(View.GONE);
        } else {
            ivAvatar.setVisibility(View.VISIBLE);
            ImageLoader.loadDefault(mAvatar, ivAvatar);
        }
        // isBlank also hides a description that is only whitespace, while the text is still set.
        helper.setGone(R.id.tv_desc, StringUtils.isBlank(mDescription));
        helper.setText(R.id.tv_desc, mDescription);
    }

    /**
     * Returns the room avatar when the room exists and its avatar is non-empty, otherwise the
     * fallback.
     */
    private String pickAvatar(HomeRoom mHomeRoomVo, String s) {
        if (mHomeRoomVo != null && !StringUtils.isEmpty(mHomeRoomVo.getAvatar())) {
            return mHomeRoomVo.getAvatar();
        }
        return s;
    }

    /**
     * Same rule as pickAvatar, for the room's icon.
     */
    private String pickIcon(HomeRoom mHomeRoomVo, String s) {
        if (mHomeRoomVo != null && !StringUtils.isEmpty(mHomeRoomVo.getIcon())) {
            return mHomeRoomVo.getIcon();
        }
        return s;
    }

    /**
     * Same rule as pickAvatar, for the room's description.
     */
    private String pickDescription(HomeRoom mHomeRoomVo, String description) {
        if (mHomeRoomVo != null && !StringUtils.isEmpty(mHomeRoomVo.getDescription())) {
            return mHomeRoomVo.getDescription();
        }
        return description;
    }

    /**
     * A room online count of 0 counts as having no value, so the fallback is returned. A real
     * count of zero is therefore shown the same as having no count.
     */
    private long pickOnlineNum(HomeRoom mHomeRoomVo, long num) {
        if (mHomeRoomVo == null || mHomeRoomVo.getOnlineNum() == 0) {
            return num;
        }
        return mHomeRoomVo.getOnlineNum();
    }

    /**
     * Tries the room's skill tag, then its tag picture, then the fallback. For example, a room
     * with an empty skill tag and a non-empty tag picture returns the picture; a null room returns
     * the fallback.
     */
    private String pickSkillTag(HomeRoom homeRoomVo, String riverPrompt) {
        if (homeRoomVo == null || StringUtils.isEmpty(homeRoomVo.getSkillTag())) {
            return pickTagPict(homeRoomVo, riverPrompt);
        }
        return homeRoomVo.getSkillTag();
    }

    /**
     * Returns the room's tag picture when present, otherwise the fallback.
     */
    private String pickTagPict(HomeRoom homeRoomVo, String riverPrompt) {
        if (homeRoomVo == null || StringUtils.isEmpty(homeRoomVo.getTagPict())) {
            return riverPrompt;
        }
        return homeRoomVo.getTagPict();
    }

    /**
     * Returns the room title when present, otherwise the given nick.
     */
    private String pickTitle(HomeRoom homeRoomVo, String nick) {
        if (homeRoomVo == null || StringUtils.isEmpty(homeRoomVo.getTitle())) {
            return nick;
        }
        return homeRoomVo.getTitle();
    }

    /**
     * All the drawing for TYPE_LINEAR_LITTLE_PIC rows is done by RoomItemView.
     */
    private void bindRoomView(BaseViewHolder helper, HomeItem item) {
        HomeRoom data = (HomeRoom) item.getData();
        ((RoomItemView) helper.getView(R.id.riv_room_view)).bindRoom(data);
    }

    /**
     * Binds TYPE_MAKE_FRIENDS rows. While data.isVmIsLoading() is true, the refresh label changes
     * and the arrow spins; otherwise the animation is cleared so a recycled row stops spinning.
     */
    private void bindMakeFriends(BaseViewHolder helper, HomeItem item) {
        MakeFriendsInfo data = (MakeFriendsInfo) item.getData();
        if (data == null)
            return;
        helper.setText(R.id.tv_title, data.getTitle());
        helper.setText(R.id.tv_sub_title, data.getSubTitle());
        helper.getView(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        TextView tvRefresh = helper.getView(R.id.tv_refresh);
        ImageView ivArrow = helper.getView(R.id.iv_refresh_arrow);
        if (data.isVmIsLoading()) {
            tvRefresh.setText(AppContextHolder.get().getString(R.string.md5_adc807f433e8fbd35b88cf80bc6059bd));
            // The arrow rotates from 0 to 359 degrees around its centre in 300 ms and repeats
            // forever. The linear interpolator keeps the speed even, at about 3.3 turns a second.
            Animation rotateAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(300);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            ivArrow.startAnimation(rotateAnimation);
        } else {
            tvRefresh.setText(AppContextHolder.get().getString(R.string.md5_0e0b0ddfeb11cfc13d9b36c3da2deb47));
            ivArrow.clearAnimation();
        }

        List<HomeRoom> roomInfoList = data.getRoomList();
        RecyclerView recyclerView = helper.getView(R.id.rv_list);
        // Without an item animator, swapping in a new adapter redraws at once with no change
        // animations. Turning off focus keeps the inner grid from taking focus, which could scroll
        // the outer feed to it.
        recyclerView.setItemAnimator(null);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // The spacing decoration is added only once per RecyclerView. Recycled holders keep their
        // decorations, and adding it on each bind would stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(helper.itemView.getContext(), 3, 10));
        }
        recyclerView.setAdapter(new MakeFriendAdapter(getContext(), roomInfoList));
    }

    /**
     * Sends each row to its bind method by item type. Divider rows and types with no case here are
     * left as their inflated layout.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeItem item) {
        if (item == null) return;
        switch (item.getItemType()) {
            case HomeItem.TYPE_BANNER: {
                bindBannerPanel(helper, item);
                break;
            }
            case HomeItem.TYPE_DIV_1:
                //Ignores
                break;
            case HomeItem.TYPE_DIV_2:
                //Ignores
                break;
            case HomeItem.TYPE_RECOMMEND: {
                bindThreeNList(helper, item);
                break;
            }
            case HomeItem.TYPE_CONFIG: {
                bindConfigModule(helper, item);
                break;
            }
            case HomeItem.TYPE_BLOCK_SINGLE:
                bindSvgaRoom(helper, item);
                break;
            case HomeItem.TYPE_USER_LINEAR: {
                bindUser(helper, item);
                break;
            }
            case HomeItem.TYPE_TOP_MESSAGE: {
                bindTopMessage(helper, item);
                break;
            }
            case HomeItem.TYPE_SEARCH_VIEW: {
                bindSearch(helper);
                break;
            }
            case HomeItem.TYPE_HOME_RANK: {
                bindRank(helper, item);
                break;
            }
            case HomeItem.TYPE_KTV: {
                bindKtvRooms(helper, item);
                break;
            }
            case HomeItem.TYPE_TWO_LINES: {
                bindRoomGrid(helper, item);
                break;
            }
            case HomeItem.TYPE_GRID_TWO_COLUMN: {
                bindPlayingRoom(helper, item);
                break;
            }
            case HomeItem.TYPE_SQUARE_PIC: {
                bindLivingRoom(helper, item);
                break;
            }
            case HomeItem.TYPE_LINEAR_LITTLE_PIC: {
                bindRoomView(helper, item);
                break;
            }
            case HomeItem.TYPE_MAKE_FRIENDS: {
                bindMakeFriends(helper, item);
                break;
            }
            case HomeItem.TYPE_BANNER_NO_TOP_BG: {
                bindBanner(helper, item);
                break;
            }
            case HomeItem.TYPE_SQUARE_EMPTY: {
                bindEmpty(helper, item);
                break;
            }
            case HomeItem.TYPE_BLOCK_TITLE: {
                bindTitle(helper, item);
                break;
            }
        }
    }

    /**
     * A room counts as a game room only when its type is 5; a null room never does.
     */
    private boolean isGameRoom(HomeRoom mHomeRoomVo) {
        if (mHomeRoomVo == null) return false;

        return mHomeRoomVo.getType() == 5;
    }

    /**
     * Binds TYPE_TOP_MESSAGE rows. Each bind gives the marquee a new adapter over the message list
     * and restarts it.
     */
    private void bindTopMessage(BaseViewHolder helper, HomeItem item) {
        VMTopMessageInfo data = (VMTopMessageInfo) item.getData();
        BetterMarqueeView marqueeView = helper.getView(R.id.bmv_marquee_view);
        marqueeView.setAdapter(new TopMessageMarqueeAdapter(getContext(), data.getVmTopMessageList()));
        marqueeView.start();
        helper.itemView.setOnClickListener(v -> {
        });
    }

    /**
     * Binds TYPE_HOME_RANK rows as a rank pager with no page indicator. It sets a 500 ms
     * transition but no auto-play delay here.
     */
    private void bindRank(BaseViewHolder helper, HomeItem item) {
        if (item == null) return;
        HomeAllRank data = (HomeAllRank) item.getData();
        RollPagerView rollRankPagerView = helper.getView(R.id.roll_rank);
        rollRankPagerView.setHintView(null);
        rollRankPagerView.setAdapter(new HomeRankBannerAdapter(data, getContext(), rollRankPagerView));
        rollRankPagerView.setAnimationDurtion(500);
    }

    /**
     * Binds TYPE_KTV rows as a pager of rooms plus a matching indicator. The room list must be
     * non-null, because its size sets how many indicator entries the navigator gets.
     */
    private void bindKtvRooms(BaseViewHolder helper, HomeItem item) {
        KTVRoomInfo data = (KTVRoomInfo) item.getData();
        helper.setText(R.id.tv_title, data.getTitle());
        helper.setText(R.id.tv_sub_title, data.getSubTitle());
        helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ViewPager viewPager = helper.getView(R.id.vp_rooms);
        viewPager.setAdapter(new HomeItemVPAdapter(getContext(), data.getRoomList()));

        MagicIndicator magicIndicator = helper.getView(R.id.mi_indicator);
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new DividerAdapter(getContext(), data.getRoomList().size()));
        magicIndicator.setNavigator(navigator);
        // Links the indicator to the pager so that it follows page scrolls and selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void bindSearch(BaseViewHolder helper) {
        helper.getView(R.id.ll_search).setOnClickListener(view -> onSearchClick(view));
    }

    /**
     * All drawing for TYPE_CONFIG rows is done by HomeConfigModule.
     */
    private void bindConfigModule(BaseViewHolder helper, HomeItem item) {
        RecommendInfo data = (RecommendInfo) item.getData();
        HomeConfigModule configModule = helper.getView(R.id.home_config_module);
        configModule.setData(data);
    }

    /**
     * Binds TYPE_GRID_TWO_COLUMN rows. Type 2 rooms that are not live count as scheduled: they
     * show the playing image, hide the hot icon and show a start-time text. Every other room shows
     * the progress bar, the hot icon and its popularity.
     */
    protected void bindPlayingRoom(BaseViewHolder helper, HomeItem item) {
        HomeRoom room = (HomeRoom) item.getData();
        helper.itemView.setOnClickListener((view) -> {
            enterRoom(room, view);
        });
        ImageView ivPlayingAnim = helper.getView(R.id.playing_an_img);
        ProgressBar progressBar = helper.getView(R.id.playing_progress);
        // Both indicators are reset to hidden first, so exactly one of them ends up visible for
        // any room.
        ivPlayingAnim.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (room.getType() == 2 && !room.isLiveStatus()) {
            ivPlayingAnim.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        ImageView ivHot = helper.getView(R.id.img_hot);
        if (room.getType() == 2 && !room.isLiveStatus()) {
            ivHot.setVisibility(View.GONE);
        } else {
            ivHot.setVisibility(View.VISIBLE);
        }

        // For scheduled rooms this is the time text, otherwise the popularity number.
        helper.setText(R.id.tv_online_number, formatTimeText(room));
        helper.setText(R.id.tv_nick, room.getNick() != null ? room.getNick() : "");
        helper.setText(R.id.tv_title, room.getTitle() != null ? room.getTitle() : "");
        helper.getView(R.id.lock_bg).setVisibility(TextUtils.isEmpty(room.getRoomPwd()) ? View.GONE : View.VISIBLE);

        ImageView imgTag = helper.getView(R.id.img_tag);
        if (TextUtils.isEmpty(room.getTagPict())) {
            imgTag.setVisibility(View.GONE);
        } else {
            imgTag.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(room.getTagPict(), imgTag);
        }

        ImageView ivCover = helper.getView(R.id.iv_cover);
        if (!TextUtils.isEmpty(room.getAvatar())) {
            ImageLoader.loadRoundedDefault(room.getAvatar(), ivCover);
        } else {
            Glide.with(getContext())
                    .load(R.drawable.default_cover)
                    .placeholder(R.drawable.default_cover)
                    .into(ivCover);
        }
        // pk 状态图标
        AnimView vapView = helper.getView(R.id.vap_view);
        vapView.setVisibility(View.GONE);
        ImageView mIvPk = helper.getView(R.id.iv_pk);
        mIvPk.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(room.getPkStatusIconSvga())) {
            vapView.post(() -> showPkIcon(vapView, room));
        } else if (!TextUtils.isEmpty(room.getPkStatusIcon())) {
            mIvPk.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(room.getPkStatusIcon(), mIvPk);
        }
        // 段位
        ImageView mIvDan = helper.getView(R.id.iv_pk_dan_icon);
        TextView mTvBadge = helper.getView(R.id.tv_badge);
        ImageView mIvBadgeTail = helper.getView(R.id.iv_badge_tail);
        ImageView ivHourRank = helper.getView(R.id.img_hour_rank);
        mIvDan.setVisibility(View.GONE);
        mTvBadge.setVisibility(View.GONE);
        mIvBadgeTail.setVisibility(View.GONE);
        ivHourRank.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(room.getDanIcon())) {
            mIvDan.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(room.getDanIcon(), mIvDan);
        } else if (!TextUtils.isEmpty(room.getHourRankTopIcon())) {
            ivHourRank.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(room.getHourRankTopIcon(), ivHourRank);
        } else if (!TextUtils.isEmpty(room.getBadge())) {
            mTvBadge.setVisibility(View.VISIBLE);
            mIvBadgeTail.setVisibility(View.VISIBLE);
            mTvBadge.setText(room.getBadge());
        }

        // 国旗
        helper.setGone(R.id.iv_national, TextUtils.isEmpty(room.getNationalFlag()));
        // The flag image is loaded even when the URL is empty; the view has already been hidden in
        // that case.
        ImageLoader2.loadImageDefault((ImageView) helper.getView(R.id.iv_national), room.getNationalFlag());
    }

    /**
     * Shows the animation view and passes the icon string to VapExtKt.playVapWhenIdle. The looping
     * and muting come from onItemViewHolderCreated.
     */
    private static void showPkIcon(AnimView vapView, HomeRoom room) {
        vapView.setVisibility(View.VISIBLE);
        VapExtKt.playVapWhenIdle(vapView, room.getPkStatusIconSvga());
    }

    /**
     * Binds TYPE_RECOMMEND rows. The first three rooms share one row of a three-column grid, and
     * each later room spans the full width. For example, five rooms give one row with positions 0,
     * 1 and 2, then position 3 on its own row, then position 4.
     */
    private void bindThreeNList(BaseViewHolder helper, HomeItem item) {
        RecommendInfo data = (RecommendInfo) item.getData();
        helper.setText(R.id.tv_title, data.getTitle());
        List<HomeRoom> roomInfoList = data.getRoomList();
        RecyclerView recyclerView = helper.getView(R.id.rv_list);
        recyclerView.setItemAnimator(null);
        recyclerView.setFocusable(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        if (recyclerView.getItemDecorationCount() == 0) {
            // The 15 dp padding is converted to pixels once, when the decoration is first added.
            // Later binds keep the existing decoration.
            int padding = ScreenUtil2.dp2px(getContext(), 15);
            recyclerView.addItemDecoration(new RecommendThreeNModelDecoration(padding));
        }
        recyclerView.setAdapter(new ErbanRecommendAdapter(getContext(), roomInfoList));
        // The span lookup is set after the adapter is attached but before the next layout, so the
        // first layout already uses these spans.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < 3) {
                    return 1;
                } else {
                    return layoutManager.getSpanCount();
                }
            }
        });
    }

    /**
     * Binds TYPE_BANNER rows. Unlike bindBanner, the size is computed from the screen before
     * layout. For example, a 1080 px screen at density 3 gives a width of 1080 - 90 = 990 px and a
     * height of 990 * 120 / 345 = 344 px.
     */
    private void bindBannerPanel(BaseViewHolder helper, HomeItem item) {
        ArrayList<BannerInfo> bannerInfoList = (ArrayList<BannerInfo>) item.getData();
        if (!CollectionUtils.isEmpty(bannerInfoList)) {
            // 审核状态处理过滤
            if (MarketVerifyModel.get().isMarketChecking()) {
                Iterator<BannerInfo> iterator = bannerInfoList.iterator();
                while (iterator.hasNext()) {
                    BannerInfo bannerInfo = iterator.next();
                    if (bannerInfo.getSkipType() == 2) {
                        iterator.remove();
                    }
                }
            }
            RollPagerView rollPagerView = helper.getView(R.id.roll_view);
            // The layout params are changed in place and applied again, so both width and height
            // are fixed before the pager measures.
            ViewGroup.LayoutParams layoutParams = rollPagerView.getLayoutParams();
            int mBannerWidth = ScreenUtil2.getScreenWidth(getContext()) - ScreenUtil2.dp2px(getContext(), 30);
            int height = mBannerWidth * 120 / 345;
            layoutParams.width = mBannerWidth;
            layoutParams.height = height;
            rollPagerView.setLayoutParams(layoutParams);
            rollPagerView.setHintView(new ColorPointHintView(getContext(), Color.WHITE,
                    getContext().getResources().getColor(R.color.color_66FFFFFF)) {
                @Override
                public Drawable makeFocusDrawable() {
                    GradientDrawable gd = new GradientDrawable();
                    // 设置填充颜色
                    gd.setColor(Color.WHITE);
                    // 设置圆角半径
                    gd.setCornerRadius(com.jude.rollviewpager.Util.dip2px(getContext(), 2));
                    gd.setSize(com.jude.rollviewpager.Util.dip2px(getContext(), 9), com.jude.rollviewpager.Util.dip2px(getContext(), 4));
                    return gd;
                }

                @Override
                public Drawable makeNormalDrawable() {
                    GradientDrawable gd = new GradientDrawable();
                    // 设置填充颜色
                    gd.setColor(getContext().getResources().getColor(R.color.color_66FFFFFF));
                    // 设置圆角半径
                    gd.setCornerRadius(com.jude.rollviewpager.Util.dip2px(getContext(), 2));
                    gd.setSize(com.jude.rollviewpager.Util.dip2px(getContext(), 4), com.jude.rollviewpager.Util.dip2px(getContext(), 4));
                    return gd;
                }
            });
            // The adapter is set before the play delay and duration; notifyDataSetChanged then
            // redraws the pages at the size set above.
            LoopPagerAdapter mBannerAdapter = new BannerAdapter(bannerInfoList, getContext(), rollPagerView);
            rollPagerView.setAdapter(mBannerAdapter);
            rollPagerView.setPlayDelay(3000);
            rollPagerView.setAnimationDurtion(500);
            rollPagerView.setVisibility(View.VISIBLE);
            mBannerAdapter.notifyDataSetChanged();
        }
        LinearLayout llPanelContainer = helper.getView(R.id.ll_panel_container);
        if (MarketVerifyModel.get().isMarketChecking()) {
            llPanelContainer.setVisibility(View.GONE);
        } else {
            llPanelContainer.setVisibility(View.VISIBLE);
            llPanelContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The payload of a TYPE_BLOCK_TITLE row must be a String.
     */
    private void bindTitle(BaseViewHolder helper, HomeItem item) {
        helper.setText(R.id.tv_title, (String) item.getData());
    }

    /**
     * Handles the result of loading a user's room. A missing room, or one with a uid of 0 or less,
     * counts as no room and shows a toast. An error shows a different toast. The progress dialog
     * is dismissed on every path. It is declared to throw Throwable so it fits the subscribe
     * callback in enterUserRoom.
     */
    private void onUserRoomLoaded(BaseMvpActivity activity, RoomInfo roomInfo, Throwable throwable) throws Throwable {
        if (throwable == null) {
            if (roomInfo == null || roomInfo.getUid() <= 0) {
                ToastUtils2.show(AppContextHolder.get().getString(R.string.md5_b0beca393f5baf4038d09191213d2b74));
            } else {
                AVRoomActivity.openRoom(getContext(), roomInfo.getUid());
            }
        } else {
            ToastUtils2.show(AppContextHolder.get().getString(R.string.md5_403df2d9e4d72bcab214b203e9a0ea6a));
        }
        activity.getDialogManager().dismiss();
    }

    /**
     * Opens the room straight away by its uid, with no throttle, progress dialog or network call,
     * unlike enterUserRoom.
     */
    private void enterRoom(HomeRoom room, View v) {
        AVRoomActivity.openRoom(getContext(), room.getUid());
    }

    /**
     * Opens the tapped TYPE_SQUARE_PIC room directly by uid.
     */
    private void onHomeRoomClick(HomeRoom room, View v) {
        AVRoomActivity.openRoom(getContext(), room.getUid());
    }

    /**
     * The outer adapter and nestedAdapter are the same object here, so the item at the position is
     * the tapped room.
     */
    private void onNestedItemClick(BaseAdapter adapter, BaseQuickAdapter nestedAdapter, View v, int position) {
        AVRoomActivity.openRoom(getContext(), ((HomeRoom) adapter.getItem(position)).getUid());
    }

    /**
     * Opens the TYPE_BLOCK_SINGLE room directly by uid.
     */
    private void onRoomCardClick(HomeRoom room, View v) {
        AVRoomActivity.openRoom(getContext(), room.getUid());
    }

    /**
     * Opening chat by the user's id does not depend on the row's status.
     */
    private void onUserLeftClick(RecommendationUserInfo user, View v) {
        openChat(user.getUid());
    }

    private void onUserAvatarClick(RecommendationUserInfo user, View v) {
        openChat(user.getUid());
    }

    /**
     * Sends a statistics event, then enters the user's room through the throttled path.
     */
    private void onUserEnterRoomClick(RecommendationUserInfo user, View v) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_USER_LIST_STEP_INTO_ROOM,
                "\u9996\u9875-\u7528\u6237\u5217\u8868-\u8e29\u8fdb\u623f\u95f4");
        enterUserRoom(user.getUid());
    }

    /**
     * Sends the game statistics event, then enters the user's room the same way as the other room
     * taps.
     */
    private void onUserWatchGameClick(RecommendationUserInfo user, View v) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_USER_LIST_WATCH_GAMES,
                "\u9996\u9875-\u7528\u6237\u5217\u8868-\u56f4\u89c2\u6e38\u620f");
        enterUserRoom(user.getUid());
    }

    /**
     * Sends the same event as onUserEnterRoomClick and enters the user's room.
     */
    private void onUserRoomClick(RecommendationUserInfo user, View v) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_USER_LIST_STEP_INTO_ROOM,
                "\u9996\u9875-\u7528\u6237\u5217\u8868-\u8e29\u8fdb\u623f\u95f4");
        enterUserRoom(user.getUid());
    }

    /**
     * Enters by the room object's uid rather than the user's; a null room is ignored without an
     * event.
     */
    private void onRoomVoClick(HomeRoom room, View v) {
        if (room == null) {
            return;
        }
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HOME_USER_LIST_STEP_INTO_ROOM,
                "\u9996\u9875-\u7528\u6237\u5217\u8868-\u8e29\u8fdb\u623f\u95f4");
        enterUserRoom(room.getUid());
    }

    /**
     * The chat screen takes the account as a string, so the int uid is converted first.
     */
    private void openChat(int uid) {
        NimP2PMessageActivity.start(getContext(), String.valueOf(uid));
    }

    /**
     * Throttles taps, then loads and opens a user's room. A tap within 1000 ms of the last
     * accepted one is dropped. For example, with the last accepted tap at t=5000, a tap at 5600 is
     * ignored and one at 6000 passes, since 1000 is not less than 1000. The timestamp is recorded
     * only when the context is a BaseMvpActivity, so the toast path does not start the throttle.
     */
    @SuppressLint("CheckResult")
    private void enterUserRoom(long uid) {
        // ignore repeated clicks within one second
        if (System.currentTimeMillis() - lastClickTime < 1000L) {
            return;
        }
        if (getContext() instanceof BaseMvpActivity) {
            if (!TextUtils.isEmpty(pageTag)) {
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_MATCH_MALE_ENTER_ROOM,
                        pageTag + "-\u8fdb\u5165\u623f\u95f4");
            }
            lastClickTime = System.currentTimeMillis();
            BaseMvpActivity activity = (BaseMvpActivity) getContext();
            activity.getDialogManager().showProgressDialog(getContext(),
                    AppContextHolder.get().getString(R.string.md5_9d9b5a79010b6c50349fa0c5f6ed7bfd));
            // Results are delivered on the main thread through the RxHelper transformers, and the
            // subscription is bound to the activity's lifecycle. onUserRoomLoaded receives either
            // the room or the error.
            AvRoomModel.get().getUserRoom(uid).compose(RxHelper.singleMainResult()).compose(RxHelper.handleSchAndExce())
                    .compose(activity.bindToLifecycle())
                    .subscribe((roomInfo, throwable) -> onUserRoomLoaded(activity, roomInfo, throwable));
        } else {
            ToastUtils2.show(AppContextHolder.get().getString(R.string.md5_e1f2942edccf1a3b9516290b65465132));
        }
    }

    /**
     * Text for the time/number label. A scheduled room (type 2, not live) gets a start-time text;
     * any other room gets its popularity. The checks run in order: tomorrow, then today, then
     * already past, then a plain date. A start time earlier today therefore gets the today text,
     * because same day is checked before past.
     */
    private String formatTimeText(HomeRoom homeRoomVo) {
        long liveTime = homeRoomVo.getLiveTime();
        if (homeRoomVo.getType() == 2 && !homeRoomVo.isLiveStatus()) {
            long currentTimeMillis = System.currentTimeMillis();
            if (DateUtils.isTomorrow(liveTime)) {
                return AppContextHolder.get().getString(R.string.md5_234cc5baaa0fbe4d3293bf2c01ca042c) + TimeUtil.getDateTimeString(liveTime, AppContextHolder.get().getString(R.string.md5_2f526f08962fca83e90ccddaac13880e));
            } else if (DateUtils.isSameDay(liveTime, currentTimeMillis)) {
                return AppContextHolder.get().getString(R.string.md5_a75d9a51b309570965bbdc55d74ebf2e) + TimeUtil.getDateTimeString(liveTime, AppContextHolder.get().getString(R.string.md5_2f526f08962fca83e90ccddaac13880e));
            } else if (liveTime < currentTimeMillis) {
                return AppContextHolder.get().getString(R.string.md5_b6b37ab9e5337fa256650e45b872ec4e);
            }
            // A start time more than a day ahead falls through to this date-only format.
            return TimeUtil.getDateTimeString(liveTime, AppContextHolder.get().getString(R.string.md5_6b236ce3334ea0730b16ea4923c95b8c));
        } else {
            return String.valueOf(homeRoomVo.getPopularity());
        }
    }

    /**
     * Registration happens on attach and removal on detach, so events arrive only while the
     * adapter is in a list. The adapter must be attached to one RecyclerView at a time, because
     * EventBus throws when the same subscriber registers twice.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, since the data list and notifications must be changed there. Only
     * payloads that implement IRoomInfo are compared. The scan runs from the end and stops at the
     * first match, so a room listed twice loses only its later row per event.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void onBlockContentRoomEvent(BlockContentRoomEvent event) {
        for (int i = getData().size() - 1; i >= 0; i--) {
            Serializable data = getData().get(i).getData();
            if (data instanceof IRoomInfo) {
                IRoomInfo roomInfo = (IRoomInfo) data;
                if (event.getRoomId() == roomInfo.getRoomId()) {
                    // Logs the list index and room id of each removal.
                    Logger.log("UI", String.format(Locale.CHINA, "Removed room from list. index: %d roomId: %d", i, event.getRoomId()));
                    getData().remove(i);
                    // notifyItemRemoved updates just that position, so the other rows keep their
                    // state.
                    notifyItemRemoved(i);
                    return;
                }
            }
        }
    }

    /**
     * Matches the registration in onAttachedToRecyclerView, so a detached adapter gets no more
     * events.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * 此处是用来初始化特殊viewHolder参数的，不要写业务
     *
     * @param holder
     * @param viewType
     */
    @Override
    protected void onItemViewHolderCreated(@NonNull BaseViewHolder holder,
                                           int viewType) {
        // Runs once per new holder rather than on every bind, so the animation view of each
        // two-column grid item is set to loop effectively forever and to stay muted.
        if (viewType == HomeItem.TYPE_GRID_TWO_COLUMN) {
            AnimView vapView = holder.getView(R.id.vap_view);
            vapView.setLoop(Integer.MAX_VALUE);
            vapView.setMute(true);
        }
    }

    public interface Callback {
    }


}
