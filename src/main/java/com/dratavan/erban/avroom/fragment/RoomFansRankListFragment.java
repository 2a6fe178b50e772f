/*
 * Shows the current room's fan ranking as a paged list with pull-to-refresh and load-more. For
 * anyone other than the owner, a card at the bottom shows the logged-in user. onFindViews fills
 * the view fields, which initiate and the callbacks then use. initiate reads the room id once;
 * with no valid room it stops before any loading listener is set. page holds the next page to
 * request: loadFirstPage resets it to 1, and onFansListLoaded takes the page number from the
 * presenter and then steps it forward. Loaded pages post RankUpdateEvent, and the presenter hands
 * the top three to saveTopThreeRank.
 */
package com.dratavan.erban.avroom.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dratavan.erban.avroom.adapter.RoomFansRankListAdapter;
import com.dratavan.erban.avroom.presenter.RoomFansRankListPresenter;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.common.widget.CircleImageView;
import com.dratavan.erban.utils.NickFormatter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.RoomRankDataManager;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.image.ImageLoader;

import rankevent.RankRefreshEvent;

import rankevent.RankUpdateEvent;

import rank.RankIconHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import roomview.FansRankView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import hourrank.HourRankDismissEvent;

@CreatePresenter(RoomFansRankListPresenter.class)
public class RoomFansRankListFragment extends BaseMvpFragment<FansRankView, RoomFansRankListPresenter>
		implements FansRankView {

	private SmartRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private RoomFansRankListAdapter adapter;
	private ConstraintLayout bottomLayout;
	private CircleImageView avatarView;
	private TextView nickView;
	private TextView rankTipsView;
	private TextView numberView;
	private ImageView sexView;
	private ImageView nobleView;
	private ImageView levelView;

	/**
	 * The next page to request. It is 1 before the first load and after each refresh.
	 */
	private int page = 1;

	/**
	 * Set in initiate only when the room is valid; it stays 0 otherwise.
	 */
	private long roomId;


	@Override
	public int getRootLayoutId() {
		return R.layout.fragment_room_fans_rank;
	}

	@Override
	public void initiate() {
		refreshLayout.setEnableLoadMore(false);

		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new RoomFansRankListAdapter();
		recyclerView.setAdapter(adapter);

		// Load-more ends up enabled, so onLoadMore can fetch the pages after the first.
		refreshLayout.setEnableLoadMore(true);

		RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
		// With no room or a non-positive id, refresh is disabled, RankRefreshEvent is posted, and
		// the method returns. No listener is set and the bottom card is not filled, so the list
		// stays empty.
		if (roomInfo == null || roomInfo.getRoomId() <= 0) {
			ToastUtils2.show(AppContextHolder.getContext().getString(R.string.md5_6cf375c063a814b73d245233c40807fd));
			refreshLayout.setEnableRefresh(false);
			EventBus.getDefault().post(new RankRefreshEvent());
			return;
		}
		roomId = roomInfo.getRoomId();
		// Starts a refresh after a 1000 ms delay, which reaches onRefresh and loadFirstPage.
		refreshLayout.autoRefresh(1000);
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout _r) {
				loadFirstPage();
			}

			@Override
			public void onLoadMore(@NonNull RefreshLayout _r) {
				// Requests the stored page, which onFansListLoaded has already moved past the last
				// page loaded.
				getMvpPresenter().loadFansRankList(roomId, AuthModel.get().getCurrentUid(), page);
			}
		});

		// The owner gets no personal card; everyone else sees their avatar, badges and nick.
		if (AvRoomDataManager.get().isRoomOwner()) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
			UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
			// Without a cached user the card is visible but left as inflated.
			if (userInfo == null) return;
			ImageLoader.loadBitmap(userInfo.getAvatar(), avatarView);

			UserLevelVo vo = userInfo.getUserLevelVo();
			if (vo != null) {
				// On a tie the experience badge wins. Experience 6 and charm 6 loads
				// getExperPic(), while 6 and 10 loads getCharmPic().
				int llSeq = vo.getExperLevelSeq();
				int zmlSeq = vo.getCharmLevelSeq();

				String llUrl = vo.getExperPic();
				String zmlUrl = vo.getCharmPic();

				// Show the badge of the higher of the two levels
				String url = llSeq < zmlSeq ? zmlUrl : llUrl;
				ImageLoader.loadBitmap(url, levelView);
			}

			sexView.setImageResource(userInfo.getGenderIcon());
			nickView.setText(NickFormatter.format(userInfo.getNick()));

			// A noble id at or above EARL_LEVEL colors the nick color_ffe019, otherwise white.
			if (userInfo.getNobleInfo() != null && userInfo.getNobleInfo().getNobleId() >= NobleInfo.EARL_LEVEL) {
				nickView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffe019));
			} else {
				nickView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
			}

			if (userInfo.getNobleInfo() != null && !TextUtils.isEmpty(userInfo.getNobleInfo().getNobleIcon())) {
				ImageLoader.loadBitmap(userInfo.getNobleInfo().getNobleIcon(), nobleView);
				nobleView.setVisibility(View.VISIBLE);
			} else {
				nobleView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Clears the shown rank and restarts at page 1, so the next result replaces the list instead
	 * of appending.
	 */
	private void loadFirstPage() {
		numberView.setVisibility(View.GONE);
		rankTipsView.setVisibility(View.VISIBLE);
		page = 1;
		getMvpPresenter().loadFansRankList(roomId, AuthModel.get().getCurrentUid(), page);
	}

	/**
	 * Trace: a refresh requests page 1, the reply with page 1 calls setList and page becomes 2.
	 * Load-more then requests 2, the reply calls addData and page becomes 3.
	 */
	@Override
	public void onFansListLoaded(List<RoomContributeUserInfo> list, int page) {
		if (refreshLayout != null) {
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
		// Without an adapter the method returns before the page counter changes or the event is
		// posted.
		if (adapter == null) return;
		this.page = page;
		if (page == 1) {
			adapter.setList(list);
		} else {
			adapter.addData(list);
		}
		this.page++;
		EventBus.getDefault().post(new RankUpdateEvent());
	}

	@Override
	public void onLoadFailed(String message) {
		if (refreshLayout != null) {
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
	}

	@Override
	public void saveTopThreeRank(List<RoomContributeUserInfo> topList) {
		// Stored under the fixed key "rank_fans", not under a room type.
		RoomRankDataManager.get().setTopThreeRankList("rank_fans", topList);
	}

	@Override
	public void showMyRankNumber(int rank) {
		rankTipsView.setVisibility(View.GONE);
		numberView.setVisibility(View.VISIBLE);

		RankIconHelper.showRank(rank, numberView);
	}

	@Override
	public void onFindViews() {
		refreshLayout = mView.findViewById(R.id.refresh_layout);
		recyclerView = mView.findViewById(R.id.recycler_view);
		bottomLayout = mView.findViewById(R.id.cl_bottom);
		avatarView = mView.findViewById(R.id.avatar_view);
		nickView = mView.findViewById(R.id.tv_nick);
		rankTipsView = mView.findViewById(R.id.tv_rank_tips);
		numberView = mView.findViewById(R.id.tv_number);
		sexView = mView.findViewById(R.id.iv_sex);
		nobleView = mView.findViewById(R.id.img_noble);
		levelView = mView.findViewById(R.id.img_level);
		// The coin and tips texts are hidden for this list. A send-gift text takes their place.
		TextView coinTextView = mView.findViewById(R.id.coin_text);
		TextView tipsTextView = mView.findViewById(R.id.tv_tips);
		tipsTextView.setVisibility(View.GONE);
		coinTextView.setVisibility(View.GONE);

		TextView sendGiftTextView = mView.findViewById(R.id.tv_send_gift);
		sendGiftTextView.setVisibility(View.VISIBLE);
		sendGiftTextView.setOnClickListener(v -> onSendGiftClick(v));
	}

	/**
	 * Static because it uses no fragment state. It posts RankRefreshEvent and then
	 * HourRankDismissEvent for their subscribers.
	 */
	private static void onSendGiftClick(View v) {
		EventBus.getDefault().post(new RankRefreshEvent());
		EventBus.getDefault().post(new HourRankDismissEvent());
	}
}
