/*
 * Multi-type user-tab adapter that maps item type codes 20 to 24 to their own layouts. Each bind
 * first runs the base adapter's binding, then casts the item's data to the type that code implies
 * (media, album, video or voice) and fills that layout. Type 23 has a layout registered but only
 * gets the base binding.
 */
package com.dratavan.erban.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.erban.audio.widget.VoiceBar;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.bean.UserInfoItem;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_core.home.bean.HomeVideoKt;
import com.dratavan.xchat_android_core.home.bean.Video;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;

import app.util.DateUtils;

import java.util.List;

import app.image.ImageLoader;
import app.image.ImageLoader2;

import player.PlayListener;

public class PersonalWorkAdapter extends UserTabBaseAdapter {


    public PersonalWorkAdapter(Context context, List<UserInfoItem> items) {
        super(context, items);
        // addItemType links the value returned by UserInfoItem.getItemType() to the layout
        // inflated for it. An item with an unregistered code has no layout here.
        addItemType(20, R.layout.item_user_center_work);
        addItemType(21, R.layout.item_home_recommend_collection);
        addItemType(24, R.layout.item_home_video);
        addItemType(22, R.layout.item_user_center_voice);
        addItemType(23, R.layout.item_user_center_voice_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoItem item) {
        // The base binding runs before the type-specific one, so these setters win if both touch
        // the same view.
        super.convert(helper, item);
        switch (item.getItemType()) {
            case 20:
                bindMedia(helper, item);
                break;
            case 21:
                bindAlbum(helper, item);
                break;
            case 24:
                bindVideo(helper, item);
                break;
            case 22:
                bindVoice(helper, item);
                break;
            // Type 23 and any other code reach this branch, so they get no extra binding.
            default:
                break;
        }
    }

    private void bindAlbum(BaseViewHolder helper, UserInfoItem<HomeAlbumInfo> item) {
        HomeAlbumInfo data = item.getData();
        // If there is no cover, the placeholder is set explicitly so a recycled view does not keep
        // the previous album's image.
        if (!TextUtils.isEmpty(data.getCover())) {
            ImageLoader.loadBitmap(data.getCover(), (ImageView) helper.getView(R.id.ivAvatar));
        } else {
            ImageLoader.setPlaceholder((ImageView) helper.getView(R.id.ivAvatar), R.drawable.icon_audio_list_default);
        }
        //设置作品数量
        helper.setText(R.id.tv_number, String.valueOf(data.getChildNum()));
        helper.setText(R.id.tv_name, data.getAlbumName());
        helper.setVisible(R.id.img_label, data.isShowLabel());
        // setGone(id, true) hides the view, so the lock shows only when isShowStatus() is false,
        // the opposite sense from the label above.
        helper.setGone(R.id.img_lock, data.isShowStatus());
        View root = helper.getView(R.id.item_collection);
        // The cast assumes the list uses a GridLayoutManager; params of another layout manager's
        // type would throw ClassCastException. The top margin is zeroed on every bind, overriding
        // the layout's value.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) root.getLayoutParams();
        params.topMargin = 0;
        root.setLayoutParams(params);
    }

    private void bindVideo(BaseViewHolder helper, UserInfoItem<Video> item) {
        Video data = item.getData();
        ImageLoader2.loadImageDefault((ImageView) helper.getView(R.id.iv_video_cover), data.getOpusCover());
        // HomeVideoKt.formatPoint turns the raw point count into the display text.
        helper.setText(R.id.tv_point, HomeVideoKt.formatPoint(data.getOpusPoint()));

        // Duration and title are set on every bind, so recycled holders are fully overwritten.
        helper.setText(R.id.tv_duration, DateUtils.formatDurationShort(data.getOpusDuration()));
        helper.setText(R.id.tv_title, data.getOpusTitle());
    }

    private void bindVoice(BaseViewHolder helper, UserInfoItem<VoiceMatchInfo> item) {
        VoiceMatchInfo data = item.getData();
        VoiceBar view = helper.getView(R.id.voice_bar);
        view.setVoiceMatchInfo(data);
        // A new listener replaces the previous one on each bind, so a recycled VoiceBar reports
        // plays only for its current item. Each onPrepared logs one EVENT_SOUND_PLAY event.
        view.setOnPlayListener(new PlayListener() {
            @Override
            public void onPrepared() {
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SOUND_PLAY);

            }
        });
    }

    private void bindMedia(BaseViewHolder helper, UserInfoItem<MediaInfo> item) {
        MediaInfo data = item.getData();
        // default_cover is shown while the cover loads, and stays if it cannot be loaded.
        ImageLoader.loadWithPlaceholder(data.getCover(), (ImageView) helper.getView(R.id.iv_cover), R.drawable.default_cover);
        helper.setText(R.id.tv_time, DateUtils.formatDurationShort(data.getSeconds()));
        helper.setText(R.id.tv_title, data.getTitle());
    }
}
