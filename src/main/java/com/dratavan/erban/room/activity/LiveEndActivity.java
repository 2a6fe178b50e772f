/*
 * Shows the end-of-live summary screen. On creation it registers with EventBus, builds a row of
 * share buttons from ShareOptions and asks LiveEndPresenter for the close data, which comes back
 * through showCloseInfo. Share choices arrive as ShareEvents: type 0 opens a friend picker whose
 * result is handled in onActivityResult, while types 1 to 4 ask the presenter to share and report
 * success through showShareSuccess. Both successful paths record a statistics event tagged with
 * the last share type.
 */
package com.dratavan.erban.room.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.my.onichat.R;
import com.dratavan.erban.avroom.widget.UserCardMenuItem;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.friend.view.SelectFriendActivity;
import com.dratavan.erban.room.presenter.LiveEndPresenter;
import com.dratavan.erban.room.view.LiveEndView;
import com.dratavan.erban.share.ShareOptions;
import com.dratavan.erban.ui.widget.ShareDialog;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.bean.LiveCloseInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.image.ImageLoader;

import event.ShareEvent;

import screen.ScreenUtil2;

import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(LiveEndPresenter.class)
public class LiveEndActivity extends BaseMvpActivity<LiveEndView, LiveEndPresenter> implements LiveEndView,
        ShareDialog.ShareDialogListener {

    @BindView(R.id.iv_background)
    ImageView backgroundView;

    @BindView(R.id.iv_avatar)
    ImageView avatarView;

    @BindView(R.id.tv_nick)
    TextView nickView;

    @BindView(R.id.tv_id)
    TextView idView;

    @BindView(R.id.tv_collect_count)
    TextView collectCountView;

    @BindView(R.id.tv_fans_count)
    TextView fansCountView;

    @BindView(R.id.tv_member_count)
    TextView memberCountView ;

    @BindView(R.id.tv_live_end_duration)
    TextView liveEndDurationView;

    @BindView(R.id.tv_live_end_income)
    TextView liveEndIncomeView;

    @BindView(R.id.flex_box_layout)
    FlexboxLayout flexboxLayout;

    /**
     * Last share type received from a ShareEvent, kept so reportShareStatistics can tag the event;
     * it stays 0 until an event arrives.
     */
    private volatile int shareType;

    @Override
    protected boolean isTitleBarAutoSteep() {
        return true;
    }

    @Override
    protected int getStatusBarType() {
        return 5;
    }

    @Override                              
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_end);
        // Paired with the unregister in onDestroy; onShareItemClickEvent needs this registration
        // to receive events on the main thread.
        EventBus.getDefault().register(this);
        for (UserCardMenuItem menuItem : ShareOptions.getErbanFriendsOptions(this)) {
            View view = LayoutInflater.from(this).inflate(menuItem.layoutRes, flexboxLayout, false);
            // Each option is a fifth of the screen width and 50dp tall, so five options fit per
            // flexbox row; on a 1080px-wide screen each is 216px wide.
            view.getLayoutParams().width=ScreenUtil2.getScreenWidth(this) / 5;
            view.getLayoutParams().height=ScreenUtil2.dip2px(this, 50.0);
            ((TextView) view.findViewById(carbon.R.id.text)).setText(menuItem.title);
            ((ImageView) view.findViewById(carbon.R.id.image)).setImageResource(menuItem.iconRes);
            view.setOnClickListener(v -> onShareOptionClick(menuItem, v));
            flexboxLayout.addView(view);
        }
        // Starts loading close info; the presenter delivers it to showCloseInfo.
        getMvpPresenter().loadCloseInfo();
    }

    /**
     * Options without a click listener do nothing when tapped.
     */
    private static void onShareOptionClick(UserCardMenuItem menuItem, View v) {
        UserCardMenuItem.ClickListener clickListener = menuItem.clickListener;
        if (clickListener != null) {
            clickListener.onClick();
        }
    }

    @OnClick({R.id.room_close})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.room_close) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareItemClickEvent(ShareEvent event) {
        shareType = event.getShareType();
        // Type 0 goes to the friend picker, 1 through 4 all take the same external share path, and
        // any other type is ignored.
        switch (event.getShareType()) {
            case 0:
                onSaveRequested();
                break;
            case 1:
                onShareCompleted();
                break;
            case 2:
                onShareCompleted();
                break;
            case 3:
                onShareCompleted();
                break;
            case 4:
                onShareCompleted();
                break;
            default:
                break;

        }
    }

    @Override
    public void onDeleteRequested(long uid) {
        // nothing
    }

    @Override
    public void onSaveRequested() {
        // The pick result returns through onActivityResult, which acts only on request code 100
        // with RESULT_OK.
        SelectFriendActivity.startForPick(this);
    }

    @Override
    public void onActionSelected(int action) {
        // nothing
    }

    //=== 分享 =======================================================================================
    @Override
    public void onShareCompleted() {
        // Success comes back through showShareSuccess, which toasts and records statistics.
        getMvpPresenter().shareLiveEnd();
    }

    @Override
    public void showShareSuccess() {
        toast(R.string.ssdk_oks_share_completed);
        reportShareStatistics();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The picked target's uid and session type, defaulting to 1 when absent, decide where
            // the live-sharing message is sent.
            String sessionId = data.getStringExtra("EXTRA_TARGET_UID");
            data.getStringExtra("EXTRA_TARGET_NAME");
            int sessionType = data.getIntExtra("EXTRA_SESSION_TYPE", 1);
            IMNetEaseManager.get().sendSharingLiveMessage(sessionType, sessionId);
            reportShareStatistics();
        }
    }

    protected void reportShareStatistics() {
        // Sends the current shareType as a string, so a friend share that began with event type 0
        // is reported as "0".
        Map<String, String> map = new HashMap<>();
        map.put("shareType", String.valueOf(shareType));
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_SHARE_DATA,"主播数据分享",map);
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy so no further ShareEvents reach the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showToast(String msg) {
        toast(msg);
    }

    @Override
    public void showCloseInfo(LiveCloseInfo closeInfo) {
        // The same avatar URL feeds both the blurred backdrop and the round portrait.
        ImageLoader.loadBlurred(closeInfo.getAvatar(), backgroundView);
        ImageLoader.loadCircleDefault(closeInfo.getAvatar(), avatarView);
        nickView.setText(closeInfo.getNick());
        // Numbers are converted to strings and placed into formatted resources; for example, a
        // duration of 45 fills text_mins with "45".
        idView.setText(getString(R.string.text_user_id, String.valueOf(closeInfo.getErbanNo())));
        collectCountView.setText(String.valueOf(closeInfo.getCollectionNum()));
        fansCountView.setText(String.valueOf(closeInfo.getFansNum()));
        memberCountView.setText(String.valueOf(closeInfo.getFootprintNum()));
        liveEndDurationView.setText(getString(R.string.text_mins, String.valueOf(closeInfo.getDuration())));
        liveEndIncomeView.setText(getString(R.string.text_income_notes, String.valueOf(closeInfo.getIncomeNum())));
    }
}
