/*
 * Shows a user profile card message: avatar, nickname, a gender badge with the age, the zodiac
 * sign, a one-line description and a four-column grid of the user's moments. Head image, bubble,
 * time and receipt are hidden. The whole card is built in inflateContentView, which reads the
 * attachment's result, inflates the card layout and places it in the row's widget slot;
 * bindContentView is empty and getContentResId returns 0. Tapping the card background opens that
 * user's profile page.
 */
package com.dratavan.erban.ui.im.chat;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.bralavan.melrevik.core.moments.bean.MomentBean;
import com.bralavan.melrevik.core.moments.bean.MomentListResult;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.ui.im.adapter.LocationCardAdapter;
import com.dratavan.xchat_android_core.im.custom.attachment.LocationCardCustomAttachment;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import app.util.DateUtils;

import java.util.Date;
import java.util.List;

import app.image.ImageLoader;

/**
 * @Description 名片
 */
public class LocationCardCustomViewHolder extends MsgViewHolderBase {

    public LocationCardCustomViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        // Adds 6 dp of bottom padding to the shared row root. The widget slot is emptied here,
        // before the user check, so an earlier card is gone even if this call returns early.
        RelativeLayout rlRoot = findViewById(R.id.rl_root);
        rlRoot.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp_6));
        ViewGroup viewGroup = findViewById(R.id.rl_widget);
        viewGroup.removeAllViews();

        // Inflated with no parent; its layout params are supplied when it is added to the widget
        // slot at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.view_holder_location_card, null, false);
        View viewBackground = view.findViewById(R.id.view_background);
        CircleImageView cirImg = view.findViewById(R.id.cir_img);
        TextView tvNick = view.findViewById(R.id.tv_nick);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvGender = view.findViewById(R.id.tv_gender);
        TextView tvConstellation = view.findViewById(R.id.tv_constellation);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        // The attachment and its result are used without checks, so both must be present. A null
        // user ends the method with the slot left empty.
        LocationCardCustomAttachment attachment = (LocationCardCustomAttachment) message.getAttachment();
        MomentListResult result = attachment.getResult();
        UserInfo userInfo = result.getUsers();
        List<MomentBean> dynamicList = result.getDynamicList();

        if (userInfo == null) {
            return;
        }

        // The moments grid is shown only when the list has entries, and removed from layout
        // otherwise.
        if (!CollectionUtils.isEmpty(dynamicList)) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // The lambda captures this call's userInfo, so the tap opens the profile of the user shown
        // on this card.
        viewBackground.setOnClickListener(v -> {
            //点击事件
            PageNavigator.openUserCenter(context, userInfo.getUid());
        });

        ImageLoader.loadWithPlaceholder(userInfo.getAvatar(), cirImg, R.drawable.default_cover);
        tvNick.setText(userInfo.getNick() != null ? userInfo.getNick() : "");
        // Gender 1 picks the male badge and icon, 2 the female ones, and any other value the
        // unknown ones.
        if (1 == userInfo.getGender()) {
            tvGender.setBackgroundResource(R.drawable.bg_gender_male);
            tvGender.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_user_male), null, null, null);
        } else if (2 == userInfo.getGender()) {
            tvGender.setBackgroundResource(R.drawable.bg_gender_famale);
            tvGender.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_user_female), null, null, null);

        } else {
            tvGender.setBackgroundResource(R.drawable.bg_gender_unknow);
            tvGender.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_gender_unknow_age), null, null, null);
        }
        // The badge text is the age computed from the birth timestamp; the zodiac line is derived
        // from the same timestamp.
        tvGender.setText(String.valueOf(DateUtils.getAge(new Date(userInfo.getBirth()))));
        tvConstellation.setText(com.dratavan.xchat_android_library.utils.DateUtils.getConstellation(userInfo.getBirth()));

        if (!TextUtils.isEmpty(userInfo.getUserDesc())) {
            String desc = userInfo.getUserDesc();
            // Line breaks become spaces so the description reads as one line. A null or empty
            // description clears the field.
            if (desc.contains("\n")) {
                desc = desc.replace("\n", " ");
            }
            tvContent.setText(desc);
        } else {
            tvContent.setText("");
        }

        // A new grid layout manager and adapter are created on every call, with four moments per
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        BaseQuickAdapter<MomentBean, BaseViewHolder> adapter = new LocationCardAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(dynamicList);

        // Cleared again right before adding, so the slot holds only this card.
        viewGroup.removeAllViews();
        viewGroup.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    /**
     * Empty because the card is fully built in inflateContentView.
     */
    @Override
    protected void bindContentView() {
    }

    @Override
    protected boolean showTime() {
        return false;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
