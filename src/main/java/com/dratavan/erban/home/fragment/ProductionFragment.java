/*
 * Shows one user's works as a six-column grid of mixed item types (section titles, albums, media,
 * videos and an add-voice entry), built from a uid and an item list passed as fragment arguments.
 * newInstance writes both into a Bundle and onInitArguments reads them back under the same keys.
 * initiate then sets up the grid, its spacing decoration and the adapter. Child clicks are sent by
 * item type to the handlers that open albums, title-specific pages, the audio player, the
 * recording page or a video dialog. The title constants are resolved once from application
 * resources and compared with the text of title items.
 */
package com.dratavan.erban.home.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import player.AudioPlayerManager2;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.bralavan.melrevik.audio.player.activity.AudioPlayingActivity;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.audio.VoiceMatchActivity;
import com.dratavan.erban.base.BaseFragment;
import com.dratavan.erban.home.activity.UserCenterActivity;
import com.dratavan.erban.home.activity.VideoMoreActivity;
import com.dratavan.erban.ui.user.adapter.PersonalWorkAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.GiftTitleInfo;
import com.dratavan.xchat_android_core.bean.UserInfoItem;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_core.home.bean.Video;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import screen.ScreenUtil2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tab.TitleProvider;

import app.video.VideoPlayUtils;

public class ProductionFragment extends BaseFragment implements TitleProvider {

    /**
     * These are resolved when the class is initialised, so they hold the strings for the locale
     * active at that moment; most destinations accept two different titles.
     */
    public static final String TITLE_USER_CENTER = AppContextHolder.getContext().getString(R.string.md5_590d1b99905b4e631ee3b8e77c82a152);
    public static final String TITLE_USER_CENTER_ALT = AppContextHolder.getContext().getString(R.string.md5_e924b11930075abe8c1e293974196914);
    public static final String TITLE_VIDEO_MORE = AppContextHolder.getContext().getString(R.string.md5_be4c53fb4e7df3ce7c7ac68a1e022887);
    public static final String TITLE_VIDEO_MORE_ALT = AppContextHolder.getContext().getString(R.string.md5_7180234f6a5376091d62a9d756704b84);
    public static final String TITLE_FOLLOW = AppContextHolder.getContext().getString(R.string.md5_1637b837fea3b1163b0a6f3a4a6337ba);
    public static final String TITLE_FOLLOW_ALT = AppContextHolder.getContext().getString(R.string.md5_56e3da41f3b6cfb8e782e0eaa6a4de30);
    public static final String TITLE_SOUND_MORE = AppContextHolder.getContext().getString(R.string.md5_30fa3d4fa8fdea60d2f74591bc70d41e);

    /**
     * Assigned by ProductionFragment_ViewBinding.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The same list instance goes to the adapter and is edited in place by onAlbumClick.
     */
    private List<UserInfoItem> items;
    private PersonalWorkAdapter adapter;
    /**
     * The user whose works are shown; it is forwarded to the pages opened on click.
     */
    private long uid;

    public static ProductionFragment newInstance(long uid, List<UserInfoItem> items) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        // The raw cast requires the caller to pass an ArrayList; any other List type fails with
        // ClassCastException.
        bundle.putParcelableArrayList("data", (ArrayList) items);
        ProductionFragment fragment = new ProductionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle() {
        return BasicConfig.INSTANCE.getString(R.string.production);
    }

    /**
     * In a 6-span grid, types 2, 22 and 23 take the full row, type 24 takes 3 spans (two per row),
     * and every other type takes 2 spans (three per row).
     */
    private static int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
        switch (viewType) {
            case 2:
            case 22:
            case 23:
                return gridLayoutManager.getSpanCount();
            case 24:
                //视频大小
                return 3;
            default:
                return 2;
        }
    }

    private void onAlbumClick(UserInfoItem item, int position) {
        HomeAlbumInfo album = (HomeAlbumInfo) item.getData();
        if (album.isMyFavorVideoAlbum()) {
            VideoMoreActivity.start(mContext, album.getAlbumName(), 2, uid);
        } else if (album.isVideoType()) {
            toast(getString(R.string.please_update_app_version));
        } else {
            // A labelled album has its label cleared: every entry holding the same data object is
            // removed, then a new entry of the same type is inserted at position, so an album at
            // index 5 returns to index 5 with label 0.
            if (album.isShowLabel() && adapter != null) {
                // The size check keeps the insert at position within bounds.
                if (items != null && items.size() > position) {
                    int type = item.getItemType();
                    Iterator<UserInfoItem> iterator = items.iterator();
                    while (iterator.hasNext()) {
                        UserInfoItem entity = iterator.next();
                        if (entity.getData() == item.getData()) {
                            iterator.remove();
                        }
                    }
                    album.setLabel(0);
                    items.add(position, new UserInfoItem(type, album));
                    adapter.setList(items);
                }
            }
            // The album page opens in editable mode only when the album's owner is the logged-in
            // user.
            PageNavigator.openEditableAlbumInfo(mContext, album.getUid(), album.getAlbumId(), album.getUid() == AuthModel.get().getCurrentUid());
        }
    }

    private void onTitleClick(UserInfoItem item) {
        GiftTitleInfo titleInfo = (GiftTitleInfo) item.getData();
        // A title that matches none of the constants opens nothing.
        if (TITLE_USER_CENTER.equals(titleInfo.getTitle()) || TITLE_USER_CENTER_ALT.equals(titleInfo.getTitle())) {
            UserCenterActivity.Companion.start(mContext, uid, 2);
        } else if (TITLE_FOLLOW.equals(titleInfo.getTitle()) || TITLE_FOLLOW_ALT.equals(titleInfo.getTitle())) {
            PageNavigator.openAlbumCollection(mContext, uid);
        } else if (TITLE_SOUND_MORE.equals(titleInfo.getTitle())) {
            // The user's own voice page opens for their own uid, and voice match opens otherwise;
            // the statistics event is logged in both cases.
            if (AuthModel.get().isSelf(uid)) {
                PageNavigator.openMyVoice(mContext);
            } else {
                VoiceMatchActivity.start(mContext);
            }
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SOUND_MORE);
        } else if (TITLE_VIDEO_MORE.equals(titleInfo.getTitle()) || TITLE_VIDEO_MORE_ALT.equals(titleInfo.getTitle())) {
            VideoMoreActivity.start(mContext, AppContextHolder.getContext().getString(R.string.md5_1b26b52316bb1548085925f764ccf145), 1, uid);
        }
    }

    private void playMedia(UserInfoItem item) {
        MediaInfo mediaInfo = (MediaInfo) item.getData();
        AudioPlayingActivity.start(mContext, mediaInfo);
    }


    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item types here match those in getSpanSize. Positions index the items list, which
        // is the list handed to the adapter in initiate.
        switch (items.get(position).getItemType()) {
            case 2:
                onTitleClick(items.get(position));
                break;
            case 21:
                onAlbumClick(items.get(position), position);
                break;
            case 20:
                playMedia(items.get(position));
                break;
            case 23:
                PageNavigator.openRecordingVoice(getActivity(), 1, -1L);
                break;
            case 24:
                VideoPlayUtils.playVideoWithDialog(((Video) items.get(position).getData()), mContext, getDialogManager());
                break;
            default:
                break;
        }
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_production;
    }

    @Override
    public void initiate() {
        // Six spans let items of span 2 form three columns and items of span 3 form two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 6);
        mRecyclerView.setLayoutManager(layoutManager);
        final int large = ScreenUtil2.dp2px(mContext, 8.0F);
        final int small = ScreenUtil2.dp2px(mContext, 4.0F);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Views with no adapter position, such as during removal, get no offsets.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);
                // Three columns get right 8dp; 4dp on each side; and left 8dp. Each item loses 8dp
                // in total, so the columns stay equal width with 12dp gaps between them (8 + 4).
                if (spanSize == 2) {
                    int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(position, layoutManager.getSpanCount());
                    if (spanIndex == 0) {
                        outRect.set(0, 0, large, 0);
                    } else if (spanIndex == 2) {
                        outRect.set(small, 0, small, 0);
                    } else {
                        outRect.set(large, 0, 0, 0);
                    }
                }
                // Two columns get 4dp on the inner side of each, making an 8dp gap between them.
                if (spanSize == 3) {
                    int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(position, layoutManager.getSpanCount());
                    if (spanIndex == 0) {
                        outRect.set(0, 0, small, 0);
                    } else {
                        outRect.set(small, 0, 0, 0);
                    }
                }
            }
        });
        // Uses the list read from the arguments in onInitArguments.
        setupAdapter(items);
    }

    public void setupAdapter(List<UserInfoItem> items) {
        // Each call creates a new adapter and replaces the old one, including its click wiring,
        // footer and empty view.
        adapter = new PersonalWorkAdapter(mContext, items);
        adapter.setGridSpanSizeLookup((gridLayoutManager, viewType, position) ->
                getSpanSize(gridLayoutManager, viewType, position));
        mRecyclerView.setAdapter(adapter);
        // Child clicks are reported only for these view ids; the ids cover title "more" links,
        // works, collections, the add-voice bottle and video covers.
        adapter.addChildClickViewIds(R.id.view_more,
                R.id.item_work,
                R.id.item_collection,
                R.id.v_add_voice_bottle,
                R.id.iv_video_cover);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) ->
                onItemChildClick(baseQuickAdapter, view, position));

        View footer = new View(mContext);
        // Adds at least 150dp of blank space after the last item.
        footer.setMinimumHeight(ScreenUtil2.dp2px(mContext, 150.0F));
        adapter.addFooterView(footer);

        // Shown by the adapter when the item list is empty.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.fragment_no_data_large_iv, null);
        TextView tvEmptyTips = emptyView.findViewById(R.id.no_data_text);
        tvEmptyTips.setText(R.string.empty_production_tips);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared audio player instance when this fragment is destroyed.
        AudioPlayerManager2.getInstance().release();
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        // Reads back the same keys that newInstance writes.
        items = (List) bundle.getParcelableArrayList("data");
        uid = bundle.getLong("uid");
    }
}
