/*
 * Profile description adapter with view types 10 to 17, each mapped to a section layout. Photo,
 * description and tag sections read the adapter-wide userInfo and userId instead of the item, and
 * the family and game sections read the item's data. setUserInfo rebinds every row, so setUserId
 * has to be called first for the "is this my profile" checks to see the right id. Photo taps come
 * back through onItemClick, which opens a preview built from copies of the photo list.
 */
package com.dratavan.erban.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.bindadapter.BaseAdapter;
import com.dratavan.erban.ui.user.ShowPhotoActivity;
import com.dratavan.erban.ui.user.UserPhotoAdapter;
import com.dratavan.erban.ui.widget.SquareImageView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.UserInfoItem;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class UserDesAdapter extends UserTabBaseAdapter implements UserPhotoAdapter.OnPhotoClickListener {

    /**
     * Shared by the photo and description sections. Those binds do nothing while it is null, which
     * it is until setUserInfo is called.
     */
    private UserInfo userInfo;
    /**
     * Compared with the logged-in uid to decide own-profile behaviour. While it stays 0, that
     * check can only match a current uid of 0.
     */
    private long userId = 0;

    public UserDesAdapter(Context context, List<UserInfoItem> items) {
        super(context, items);
        addItemType(10, R.layout.layout_des_photo);
        addItemType(11, R.layout.layout_des_personal);
        addItemType(12, R.layout.layout_desc_voice);
        addItemType(13, R.layout.layout_user_family);
        addItemType(15, R.layout.layout_desc_game);
        addItemType(16, R.layout.layout_desc_tag);
        addItemType(17, R.layout.layout_des_mini_world);

    }

    /**
     * Only the most recently created manager is kept here; each game list still owns the manager
     * attached to it.
     */
    private LinearLayoutManager gameLayoutManager;

    private LinearLayoutManager tagLayoutManager;

    @Override
    protected void convert(BaseViewHolder helper, UserInfoItem item) {

        // A null item returns before the base binding runs, so the holder is left as it was.
        if (item == null) {
            return;
        }

        super.convert(helper, item);
        switch (item.getItemType()) {
            case 10:
                bindPhotos(helper);
                break;
            case 11:
                bindDesc(helper);
                break;
            case 13:
                bindFamily(helper, item);
                break;
            case 15:
                bindGames(helper, item);
                break;
            case 16:
                bindTags(helper, item);
                break;
            // Types 12 and 17, and any other code, get only the base binding.
            default:
                break;
        }
    }

    private void bindFamily(BaseViewHolder helper, UserInfoItem item) {
        if (item == null) {
            return;
        }
        FamilyInfo data = ((FamilyInfo) item.getData());
        if (data == null) {
            // Missing family data hides the whole container. The false branch below re-shows it on
            // a recycled holder.
            helper.setGone(R.id.ll_my_family_container, true);
            return;
        }
        helper.setGone(R.id.ll_my_family_container, false);
        SquareImageView imageView = helper.itemView.findViewById(R.id.iv_family_cover);
        // The icon is centre-cropped, then its corners are rounded by 10 pixels. The same drawable
        // is used while loading and on failure.
        Glide.with(getContext())
                .load(data.getFamilyIcon())
                .dontAnimate()
                .placeholder(R.drawable.default_cover)
                .transform(new CenterCrop(), new RoundedCorners(10))
                .error(R.drawable.default_cover)
                .into(imageView);
        helper.setText(R.id.tv_family_name, data.getFamilyName());
        helper.setText(R.id.tv_family_id, String.format(getContext().getString(R.string.family_id), data.getFamilyId()));
        // The member count is converted to a String before formatting, so the family_member_count
        // format needs a %s placeholder; %d would throw IllegalFormatConversionException.
        helper.setText(R.id.tv_family_member_count, String.format(getContext().getString(R.string.family_member_count), String.valueOf(data.getMemberCount())));
    }

    private void bindGames(BaseViewHolder helper, UserInfoItem item) {
        if (item == null) {
            return;
        }
        // The raw cast requires the item's data to be an ArrayList. A null or empty list hides
        // both the title and the list.
        ArrayList data = ((ArrayList) item.getData());
        if (CollectionUtils.isEmpty(data)) {
            helper.setGone(R.id.tv_game, true);
            helper.setGone(R.id.rv_game, true);
        } else {
            helper.setGone(R.id.tv_game, false);
            helper.setGone(R.id.rv_game, false);

            RecyclerView rvGame = helper.itemView.findViewById(R.id.rv_game);
            // Each game list gets a layout manager of its own on its first bind and keeps it on
            // later binds; one manager can't serve two lists.
            if (rvGame.getLayoutManager() == null) {
                gameLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                rvGame.setLayoutManager(gameLayoutManager);
            }
            rvGame.setFocusableInTouchMode(false);
            rvGame.requestFocus();
            // A new adapter is built and filled on every bind, so the list always reflects the
            // current data and never keeps earlier rows.
            BaseAdapter gameAdapter = new BaseAdapter(R.layout.item_user_game, 2);
            rvGame.setAdapter(gameAdapter);
            gameAdapter.setNewData(data);
        }
    }

    private void bindDesc(BaseViewHolder helper) {

        if (userInfo == null) {
            return;
        }

        // With an empty description no text is set, so the view keeps the layout's text. That text
        // is greyed only on your own profile.
        if (!TextUtils.isEmpty(userInfo.getUserDesc())) {
            helper.setText(R.id.tv_desc, userInfo.getUserDesc());
        } else {
            if (UserModel.get().isMyself(userId)) {
                helper.setTextColor(R.id.tv_desc, ContextCompat.getColor(getContext(), R.color.color_bbbbbb));
            }
        }
        // The edit icon shows only when userId is the logged-in user.
        helper.setGone(R.id.iv_user_desc_edit, !UserModel.get().isMyself(userId));
    }

    private void bindPhotos(BaseViewHolder helper) {
        if (userInfo == null) {
            return;
        }
        RecyclerView ry_photo = helper.itemView.findViewById(R.id.photo_recyclerView);
        List<UserPhoto> datas = userInfo.getPrivatePhoto();

        // A fresh horizontal manager is made per bind and replaces the old one when set.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        UserPhotoAdapter photoAdapter;
        // On your own profile the photo list is always shown with the my_photo title, even when
        // empty. For others, an empty or null list hides the row.
        if (AuthModel.get().getCurrentUid() == userId) {
            helper.setGone(R.id.photo_recyclerView, false);
            helper.setText(R.id.tvMyPhoto, R.string.my_photo);
            // Both branches build the same adapter and route its clicks back to onItemClick on
            // this adapter.
            photoAdapter = new UserPhotoAdapter(datas, 101, userInfo.getUid());
            ry_photo.setLayoutManager(linearLayoutManager);
            ry_photo.setAdapter(photoAdapter);
            photoAdapter.setOnPhotoClickListener(this);
        } else {
            if (CollectionUtils.isEmpty(datas)) {
                helper.setGone(R.id.photo_recyclerView, true);
            } else {
                helper.setGone(R.id.photo_recyclerView, false);
                helper.setText(R.id.tvMyPhoto, R.string.his_photo);
                photoAdapter = new UserPhotoAdapter(datas, 101, userInfo.getUid());
                ry_photo.setLayoutManager(linearLayoutManager);
                ry_photo.setAdapter(photoAdapter);
                photoAdapter.setOnPhotoClickListener(this);
            }
        }
    }

    /**
     * 语聊标签
     */
    private void bindTags(BaseViewHolder helper, UserInfoItem item) {
        if (item == null) {
            return;
        }
        ArrayList data = ((ArrayList) item.getData());
        // Null data returns early and leaves the tag views as they were. An empty list still shows
        // the tag row and list.
        if (data == null) {
            return;
        }
        RecyclerView rvTag = helper.itemView.findViewById(R.id.rv_tag);
        if (rvTag == null) {
            return;
        }

        if (rvTag.getLayoutManager() == null) {
            tagLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            rvTag.setLayoutManager(tagLayoutManager);
        }
        rvTag.setFocusableInTouchMode(false);
        rvTag.requestFocus();
        // A new adapter per bind, using the item_live_tag layout, replaces any previous one.
        BaseAdapter gameAdapter = new BaseAdapter(R.layout.item_live_tag, 7);
        rvTag.setAdapter(gameAdapter);
        // Both tag views are shown explicitly, so a recycled holder that hid them becomes visible
        // again.
        helper.setGone(R.id.rv_tag, false);
        helper.setGone(R.id.ll_tag, false);
        gameAdapter.setNewData(data);

        //标签  如果是自己，则显示编辑按钮
        helper.setGone(R.id.tv_edit, !(AuthModel.get().getCurrentUid() == userId));
    }

    /**
     * Setting the id does not trigger a rebind; rows bound earlier keep the old ownership checks
     * until the next rebind.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }


    /**
     * notifyDataSetChanged rebinds every row, which is how the photo and description sections pick
     * up the new info.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        notifyDataSetChanged();
    }

    /**
     * 我的相册点击查看功能
     */
    @Override
    public void onItemClick(int pos, UserPhoto photo, boolean isAdd) {
        // This event is logged on every tap, before the branch adds a second, branch-specific
        // event.
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HIS_HOMEPAGE_ALBUM,
                AppContextHolder.get().getString(R.string.md5_5145e5be167687d3478142ba74ea60f3));
        // Both branches open the same preview at pos; they differ only in which statistics event
        // they log.
        if (isAdd) {
            showPhotoPreview(pos);
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_INDIVIDUAL_HOMEPAGE_PHOTO, "点击查看相册的总次数");
        } else {
            showPhotoPreview(pos);
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_HIS_HOMEPAGE_PHOTO, "点击查看客态页相册的总次数");
        }
    }

    /**
     * 查看
     */
    private void showPhotoPreview(int pos) {
        // The preview gets new UserPhoto objects holding only pid and photoUrl, so userInfo's own
        // list is not handed over. userInfo and its photo list have to be non-null here, and pos
        // indexes this copied list.
        ArrayList<UserPhoto> list = new ArrayList<>();
        for (UserPhoto up : userInfo.getPrivatePhoto()) {
            UserPhoto userPhoto = new UserPhoto();
            userPhoto.setPid(up.getPid());
            userPhoto.setPhotoUrl(up.getPhotoUrl());
            list.add(userPhoto);
        }
        ShowPhotoActivity.launch(getContext(), pos, list, userId);
    }
}
