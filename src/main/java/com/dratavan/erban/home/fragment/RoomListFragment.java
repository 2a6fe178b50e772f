/*
 * Shows the party tab, which holds the user's own room card and a pager with two child lists,
 * recent rooms and followed rooms. initiate wires the clicks, keeps the pager and the two tab
 * labels in sync in both directions, sets up the horizontal list of mic avatars, and registers for
 * events. The user's room info is re-requested from the presenter on resume, when the fragment
 * becomes visible after initialization, on login success and on a party-head refresh event.
 * showRoomInfo switches the card between the filled room view and the create-room prompt, and
 * records the result in hasRoomInfo, which gates one of the clicks.
 */
package com.dratavan.erban.home.fragment;

import event.RefreshPartyHeadInfoEvent;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.view.RoomInfoView;

import com.my.onichat.R;
import com.solnobex.android.asmr.databinding.FragmentHomeRoomListBinding;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.base.BaseMvpFragment;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.home.adapter.MicAdapter;
import com.dratavan.erban.home.adapter.NewHomeFragmentPagerAdapter;
import com.dratavan.erban.home.presenter.RoomListPresenter;
import com.dratavan.erban.ui.widget.OnPageSelectedListener;
import com.dratavan.xchat_android_core.auth.event.LoginSuccessEvent;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.image.ImageLoader;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:首页数据列表Fragment
 */
@CreatePresenter(RoomListPresenter.class)
public class RoomListFragment extends BaseMvpFragment<RoomInfoView, RoomListPresenter> implements RoomInfoView, View.OnClickListener {

    /**
     * 是否已初始化
     */
    private boolean initialized;

    /**
     * 是否有自己的房间
     */
    private boolean hasRoomInfo;

    private MicAdapter micAdapter;

    private FragmentHomeRoomListBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeRoomListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initiate() {
        // This flag lets setUserVisibleHint request room info only after the views and listeners
        // below exist.
        initialized = true;
        binding.imgOpenRoom.setOnClickListener(this);
        binding.imgOpenRoomBg.setOnClickListener(this);
        binding.tvRecent.setOnClickListener(this);
        binding.tvFollow.setOnClickListener(this);
        binding.tvRecent.setSelected(true);
        binding.tvFollow.setSelected(false);
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(new PartyRoomHistoryFragment());
        fragments.add(new RoomFollowFragment());
        NewHomeFragmentPagerAdapter mPagerAdapter = new NewHomeFragmentPagerAdapter(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(mPagerAdapter);
        // The limit equals the page count (2), so both child fragments stay created while the user
        // switches tabs.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setCurrentItem(0);
        // This keeps the tab labels in sync when the user swipes. Position 0 selects the recent
        // tab, and any other position selects the follow tab.
        binding.viewPager.addOnPageChangeListener(new OnPageSelectedListener(){
            @Override
            public void onPageSelected(int position) {
                if (position == 0){
                    binding.tvRecent.setSelected(true);
                    binding.tvFollow.setSelected(false);
                }else{
                    binding.tvRecent.setSelected(false);
                    binding.tvFollow.setSelected(true);
                }
            }
        });

        // 房主信息初始化
        binding.recyclerViewAnchor.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerViewAnchor.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Every item after the first gets a left offset equal to the dp_m_8 dimension. The
                // first item, and any view without an adapter position, keeps its default offsets.
                if (position == 0 || position == RecyclerView.NO_POSITION) {
                    return;
                }
                outRect.left = getResources().getDimensionPixelOffset(R.dimen.dp_m_8);
            }
        });
        micAdapter = new MicAdapter();
        binding.recyclerViewAnchor.setAdapter(micAdapter);
        // Registration happens here and is undone in onDestroyView, so events are received only
        // while this view hierarchy exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        // The create-room button works only when the initial config's room switch is on. The open
        // action runs only when the host activity is a BaseActivity, but the statistic event is
        // logged either way.
        if (view == binding.imgOpenRoom && InitialModel.get().isRoomSwitch()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).handleOpenRoom();
            }
            StatisticManager.Instance().onEvent(
                StatisticsProtocol.Event.event_party_creat,
                "创建房间"
            );
        }
        // Tapping the room card background opens the room only after showRoomInfo has found a room
        // with an avatar.
        if (view == binding.imgOpenRoomBg && hasRoomInfo) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).handleOpenRoom();
            }
            StatisticManager.Instance().onEvent(
                StatisticsProtocol.Event.event_party_creat,
                "创建房间"
            );
        }
        // Tapping a tab label updates both selections and moves the pager. The page listener then
        // applies the same selection again.
        if (view == binding.tvRecent) {
            binding.tvRecent.setSelected(true);
            binding.tvFollow.setSelected(false);
            binding.viewPager.setCurrentItem(0);
        }
        if (view == binding.tvFollow) {
            binding.tvRecent.setSelected(false);
            binding.tvFollow.setSelected(true);
            binding.viewPager.setCurrentItem(1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Room info is refreshed every time the fragment resumes, for example when returning from
        // a created room.
        getMvpPresenter().getPartyRoomInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showRoomInfo(RoomInfo info) {
        // A non-empty avatar is taken to mean the user owns a room. Otherwise the card falls back
        // to the create-room prompt and hides every room field, including the tag image.
        if (!TextUtils.isEmpty(info.getAvatar())) {
            hasRoomInfo = true;
            binding.recyclerViewAnchor.setVisibility(View.VISIBLE);
            binding.playingProgress.setVisibility(View.VISIBLE);
            binding.imgRoomAvatar.setVisibility(View.VISIBLE);
            binding.tvRoomName.setVisibility(View.VISIBLE);
            binding.tvNumber.setVisibility(View.VISIBLE);
            binding.tvMyRoom.setVisibility(View.GONE);
            binding.tvRoomTips.setVisibility(View.GONE);
            binding.imgOpenRoom.setVisibility(View.GONE);
            // The mic avatar list replaces the adapter contents. Popularity is shown as plain
            // digits, and the cover falls back to the default image while loading.
            micAdapter.setList(info.getMicAvatars());
            binding.tvNumber.setText(String.valueOf(info.getPopularity()));
            binding.tvRoomName.setText(info.getTitle());
            ImageLoader.loadWithPlaceholder(info.getAvatar(), binding.imgRoomAvatar, R.drawable.default_cover);
            // The tag image appears only when the room has a tag picture URL, and it stays hidden
            // otherwise.
            if (TextUtils.isEmpty(info.getTagPict())) {
                binding.imgTag.setVisibility(View.GONE);
            } else {
                binding.imgTag.setVisibility(View.VISIBLE);
                ImageLoader.loadBitmap(info.getTagPict(), binding.imgTag);
            }
        } else {
            hasRoomInfo = false;
            binding.recyclerViewAnchor.setVisibility(View.GONE);
            binding.playingProgress.setVisibility(View.GONE);
            binding.imgRoomAvatar.setVisibility(View.GONE);
            binding.tvRoomName.setVisibility(View.GONE);
            binding.tvNumber.setVisibility(View.GONE);
            binding.imgTag.setVisibility(View.GONE);
            binding.imgOpenRoom.setVisibility(View.VISIBLE);
            binding.tvRoomTips.setVisibility(View.VISIBLE);
            binding.tvMyRoom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This is ignored until initiate has run, because earlier visibility changes arrive before
        // the binding and listeners are set up.
        if (isVisibleToUser && initialized) {
            getMvpPresenter().getPartyRoomInfo();
        }
    }

    @Override
    public void showRoomInfoError(String msg) {
        ToastUtils2.show(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        // Both events trigger the same room-info request, so the card reflects the logged-in user
        // or the updated party head.
        getMvpPresenter().getPartyRoomInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPartyHeadInfoEvent(RefreshPartyHeadInfoEvent event) {
        getMvpPresenter().getPartyRoomInfo();
    }

}
