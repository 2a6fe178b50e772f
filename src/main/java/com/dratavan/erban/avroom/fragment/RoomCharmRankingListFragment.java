/*
 * Shows a room's charm ranking in a pull-to-refresh list, with a card at the bottom for the
 * logged-in user. Each refresh, whether automatic at setup or pulled by the user, resets the
 * user's card and asks the presenter for the ranking of the current room's uid and the room type
 * argument. The presenter answers through showRankList, onRankListLoaded, updateMyRank or
 * onRankError. The binding is assigned only in onCreateView, and initiate and every callback use
 * it.
 */
package com.dratavan.erban.avroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.my.onichat.R;
import com.solnobex.android.asmr.databinding.LayoutRoomRankCommonBinding;
import com.dratavan.erban.avroom.adapter.RoomConsumerListAdapter;
import com.dratavan.erban.avroom.presenter.RoomCharmRankingPresenter;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.utils.NickFormatter;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.RoomRankDataManager;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.NumberFormatUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import app.image.ImageLoader;

import rankevent.RankUpdateEvent;

import rank.RankIconHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import roomview.CharmRankingView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

@CreatePresenter(RoomCharmRankingPresenter.class)
public class RoomCharmRankingListFragment extends BaseMvpFragment<CharmRankingView, RoomCharmRankingPresenter>
		implements CharmRankingView {

	private RoomConsumerListAdapter mAdapter;
	/**
	 * Replaced in onInitArguments by the "ROOM_TYPE" argument, which can be null if the key was
	 * never put. It is passed to the presenter and used as the top-three storage key.
	 */
	private String roomType = "";
	private LayoutRoomRankCommonBinding binding;

	private void onRefresh(RefreshLayout refreshLayout) {
		loadCharmRank();
	}

	/**
	 * Puts the card back into its tips state before the request, so an old rank is not shown while
	 * loading. updateMyRank switches it back. With no current room the spinner is stopped at once.
	 */
	private void loadCharmRank() {
		binding.layoutMyRank.tvRankTips.setVisibility(View.VISIBLE);
		binding.layoutMyRank.tvNumber.setVisibility(View.GONE);
		RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
		if (roomInfo != null) {
			getMvpPresenter().loadCharmRanking(roomInfo.getUid(), roomType);
		} else {
			binding.refreshLayout.finishRefresh();
		}
	}

	/**
	 * The type is stored under "ROOM_TYPE", the key that onInitArguments reads back.
	 */
	public static RoomCharmRankingListFragment newInstance(String type) {
		RoomCharmRankingListFragment fragment = new RoomCharmRankingListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("ROOM_TYPE", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onRankListLoaded(List<RoomContributeUserInfo> list) {
		// The list is stored under this fragment's room type, and RankUpdateEvent is posted so
		// that subscribers can read the new list.
		RoomRankDataManager.get().setTopThreeRankList(roomType, list);
		EventBus.getDefault().post(new RankUpdateEvent());
	}

	@Override
	public void initiate() {
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mAdapter = new RoomConsumerListAdapter();
		binding.recyclerView.setAdapter(mAdapter);
		// Loading more is off because the whole ranking comes from one request per refresh.
		binding.refreshLayout.setEnableLoadMore(false);
		binding.refreshLayout.setEnableRefresh(true);
		binding.refreshLayout.autoRefresh();
		binding.refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));

		UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
		// Without a cached user the card keeps its inflated look, but the list still loads.
		if (userInfo == null) return;
		ImageLoader.loadBitmap(userInfo.getAvatar(), binding.layoutMyRank.avatarView);

		// On a tie the experience badge wins. Experience 4 and charm 4 gives getExperPic(), while
		// experience 4 and charm 9 gives getCharmPic().
		UserLevelVo vo = userInfo.getUserLevelVo();
		if (vo != null) {
			int llSeq = vo.getExperLevelSeq();
			int zmlSeq = vo.getCharmLevelSeq();

			String llUrl = vo.getExperPic();
			String zmlUrl = vo.getCharmPic();

			// Show the badge of the higher of the two levels
			String url = llSeq < zmlSeq ? zmlUrl : llUrl;
			ImageLoader.loadBitmap(url, binding.layoutMyRank.imgLevel);
		}

		binding.layoutMyRank.ivSex.setImageResource(userInfo.getGenderIcon());
		binding.layoutMyRank.tvNick.setText(NickFormatter.format(userInfo.getNick()));

		// A noble id at or above EARL_LEVEL gives the nick color_ffe019. Missing noble info or a
		// lower id gives white.
		if (userInfo.getNobleInfo() != null && userInfo.getNobleInfo().getNobleId() >= NobleInfo.EARL_LEVEL) {
			binding.layoutMyRank.tvNick.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffe019));
		} else {
			binding.layoutMyRank.tvNick.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
		}

		// The noble icon shows only when noble info exists and its icon string is non-empty.
		// Otherwise the view is removed from the layout.
		if (userInfo.getNobleInfo() != null && !TextUtils.isEmpty(userInfo.getNobleInfo().getNobleIcon())) {
			ImageLoader.loadBitmap(userInfo.getNobleInfo().getNobleIcon(), binding.layoutMyRank.imgNoble);
			binding.layoutMyRank.imgNoble.setVisibility(View.VISIBLE);
		} else {
			binding.layoutMyRank.imgNoble.setVisibility(View.GONE);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater _i, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The fragment's own inflater is used and nothing is attached to the container; the root
		// is returned for the fragment to host.
		binding = LayoutRoomRankCommonBinding.inflate(getLayoutInflater());
		return binding.getRoot();
	}

	@Override
	protected void onInitArguments(Bundle bundle) {
		roomType = bundle.getString("ROOM_TYPE");
	}

	@Override
	public void updateMyRank(int rank, int charmValue) {
		// A charm value of zero or less leaves the card in the tips state set by loadCharmRank.
		if (charmValue <= 0) return;
		binding.layoutMyRank.tvRankTips.setVisibility(View.GONE);
		binding.layoutMyRank.tvNumber.setVisibility(View.VISIBLE);

		RankIconHelper.showRank(rank, binding.layoutMyRank.tvNumber);

		// Rank 0 means unranked, so the number is hidden again and "--" shown. Rank 1 shows "NO.1"
		// instead of a value. Any other rank, such as 5 with 12000 charm, shows
		// NumberFormatUtils.format(12000).
		if (rank == 0) {
			binding.layoutMyRank.tvTips.setVisibility(View.VISIBLE);
			binding.layoutMyRank.coinText.setText("--");
			binding.layoutMyRank.tvRankTips.setVisibility(View.VISIBLE);
			binding.layoutMyRank.tvNumber.setVisibility(View.GONE);
		} else if (rank == 1) {
			binding.layoutMyRank.tvTips.setVisibility(View.GONE);
			binding.layoutMyRank.coinText.setText("NO.1");
		} else {
			binding.layoutMyRank.tvTips.setVisibility(View.VISIBLE);
			String ticketNum = NumberFormatUtils.format(charmValue);
			binding.layoutMyRank.coinText.setText(ticketNum);
		}
	}

	@Override
	public void onRankError(String message) {
		// The spinner is stopped before the toast so it does not keep spinning after a failure.
		binding.refreshLayout.finishRefresh();
		ToastUtils2.show(message);
	}

	@Override
	public void showRankList(List<RoomContributeUserInfo> list) {
		binding.refreshLayout.finishRefresh();
		// Guards against results that arrive before initiate has created the adapter.
		if (mAdapter != null) {
			mAdapter.setList(list);
		}
	}
}
