/*
 * Binds discovery entrance tiles, each with a center-cropped picture, a name, a mission-count
 * badge and a sign-in marker, all chosen from the entry's activity type. A tap goes through
 * handleEntranceClick. It picks a destination from the entry's type and param: a web page, a voice
 * room, the decoration store, or a router jump. It shows an error toast for any type or route it
 * cannot open. Tile width can also be forced for every new holder.
 */
package com.dratavan.erban.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.my.onichat.R;
import com.dratavan.erban.avroom.activity.AVRoomActivity;
import com.dratavan.erban.decoration.activity.DecorationStoreActivity;
import com.dratavan.erban.ui.im.ImJumpHelper;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.erban.ui.widget.RedPointView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.home.bean.FindEntranceInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import com.bumptech.glide.load.Transformation;

import app.constants.AppConstants;

public class FindAdapter extends BaseRecyclerViewAdapter<FindEntranceInfo> {

    /**
     * Forced tile width in pixels; only a value above 0 overrides the layout's own width.
     */
    private int itemWidth;
    private Context context;

    protected FindAdapter() {
        super(0);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // When itemWidth is set, every new holder gets its width forced to it, so all tiles
        // share one width whatever the layout file says.
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (itemWidth > 0) {
            layoutParams.width = itemWidth;
        }
        holder.itemView.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindEntranceInfo entranceInfo) {
        // Glide loads the small picture center-cropped to the view and with animation turned off,
        // so a rebound tile swaps images with no fade.
        ImageView imageView = helper.getView(R.id.iv_pic);
        ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(getContext())
                .load(entranceInfo.getMinPic())
                .transform(new Transformation[]{new CenterCrop()}))
                .dontAnimate())
                .into(imageView);

        helper.setText(R.id.tv_name, entranceInfo.getName());
        RedPointView redPointView = helper.getView(R.id.tv_task_number);
        // The badge shows only for activity type 2 with at least one mission. Counts above 99 are
        // capped as text: 150 shows "99+" and 42 shows "42".
        if (entranceInfo.getActivityType() == 2 && entranceInfo.getMissionNum() > 0) {
            redPointView.setNumber(String.valueOf(entranceInfo.getMissionNum() > 99 ? "99+" : String.valueOf(entranceInfo.getMissionNum())));
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }

        // The sign-in marker stays visible only for activity type 1 when signStatus is false. Type
        // 1 with signStatus true, or any other type, hides it.
        helper.setGone(R.id.stv_has_sign_stutas, !(entranceInfo.getActivityType() == 1 && !entranceInfo.isSignStatus()));

        // The listener is set again on every bind, so a recycled holder opens the entry it shows
        // now.
        helper.itemView.setOnClickListener(view -> onEntranceItemClick(entranceInfo, view));
    }

    private void onEntranceItemClick(FindEntranceInfo info, View view) {
        handleEntranceClick(info);
    }

    /**
     * Switches on the entry's type and treats param differently per type; a tap never throws for a
     * bad room id.
     */
    private void handleEntranceClick(FindEntranceInfo info) {
        int type = info.getType();
        String param = info.getParam();
        switch (type) {
            // Types 1 and 3 both open param as a web page.
            case 1:
            case 3:
                CommonWebViewActivity.start(getContext(), param);
                break;
            // Type 2 reads param as a room id. An empty param does nothing, and a non-numeric one
            // is only printed as a stack trace, so no room opens.
            case 2:
                if (TextUtils.isEmpty(param)) {
                    return;
                }
                try {
                    AVRoomActivity.openRoom(getContext(), Long.valueOf(param));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            // Type 4 opens the decoration store for the uid currently signed in.
            case 4:
                long uid = AuthModel.get().getCurrentUid();
                DecorationStoreActivity.start(getContext(), uid);
                break;
            // Type 5 passes routerType and routerValue to ImJumpHelper, and a false return shows
            // the error toast. Router type 26 also records a sign-in click statistic before the
            // jump.
            case 5:
                if (info.getRouterType() == 26) {
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_FIND_SIGN_CLICK,"签到-发现页");
                }
                if (!ImJumpHelper.jumpByType(getContext(), info.getRouterType(), info.getRouterValue())) {
                    ToastUtils2.show(AppConstants.errorText);
                }
                break;
            // Any other type shows the error toast and opens nothing.
            default:
                ToastUtils2.show(AppConstants.errorText);
        }
    }
}
