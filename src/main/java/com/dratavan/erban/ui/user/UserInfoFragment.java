/*
 * Shows the "info" tab of a user's profile: it hosts two child fragments for basic details and
 * gifts, and fills a relationship grid and a medal-wall grid from two separate server calls. The
 * owner passes a UserInfo through setUserInfo, which may arrive before or after the view exists;
 * the fragment caches it and forwards it to the children once they have been created in initiate.
 * Both grids are hidden when empty unless the profile belongs to the signed-in user. Clicks on the
 * two sections open the full relationship list or the medal page.
 */
package com.dratavan.erban.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.solnobex.android.asmr.databinding.FragmentUserInfoBinding;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.dratavan.erban.base.BaseFragment;
import com.dratavan.erban.medal.activity.MedalActivity;
import com.dratavan.erban.medal.dialog.MedalAchievementDialog;
import com.dratavan.erban.ui.user.adapter.RelationshipAdapter;
import com.dratavan.erban.ui.user.adapter.UserCenterMedalWallAdapter;
import com.dratavan.erban.ui.webview.CommonWebViewActivity;
import com.dratavan.erban.ui.widget.recyclerview.decoration.SpacingDecoration;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.medal.bean.HonorMedal;
import com.dratavan.xchat_android_core.medal.bean.MedalWall;
import com.dratavan.xchat_android_core.medal.model.MedalModel;
import com.dratavan.xchat_android_core.room.relationship.RelationshipModel;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.DensityUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import java.util.List;

import tab.TitleProvider;

public class UserInfoFragment extends BaseFragment implements TitleProvider, View.OnClickListener {

    private FragmentUserInfoBinding binding;

    /**
     * Profile owner's uid; it is read back from savedInstanceState only, so on a first creation it
     * keeps its default until something else sets it.
     */
    private long userId;
    /**
     * Last value given to setUserInfo, kept so initiate can pass it to the child fragments if it
     * arrived before they existed; also supplies the nick for the relationship list.
     */
    private UserInfo userInfo;
    private MedalAchievementDialog medalDialog;

    private UserInfoBasicFragment basicInfoFragment;
    private UserGiftFragment giftFragment;

    public static UserInfoFragment newInstance(long uid) {
        Bundle args = new Bundle();
        args.putLong("userId", uid);
        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentUserInfoBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    protected void onInitArguments(Bundle savedInstanceState) {
        super.onInitArguments(savedInstanceState);
        if (null != savedInstanceState) {
            userId = savedInstanceState.getLong("userId", 0);
        }

        // Built once with the current userId and reused by every medal tap; onMedalClicked returns
        // early while this is null.
        medalDialog = new MedalAchievementDialog(requireContext(), userId);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;

        // Before the view is created or after it is destroyed the child fragments are absent or
        // stale, so the value is only cached here and initiate forwards it later.
        if (isDestroyView) {
            return;
        }
        if (!mIsViewCreated) {
            return;
        }

        basicInfoFragment.setUserInfo(userInfo);
        giftFragment.setUserInfo(userInfo);
    }

    @Override
    public String getTitle() {
        return BasicConfig.INSTANCE.getString(R.string.info);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_user_info;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initiate() {
        basicInfoFragment = UserInfoBasicFragment.newInstance(userId);
            // The 2 is passed unchanged to UserGiftFragment.newInstance.
            giftFragment = UserGiftFragment.newInstance(userId, 2);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_basic_info, basicInfoFragment)
                .replace(R.id.fl_gift_info, giftFragment)
                .commit();

        // Covers the case where setUserInfo ran before the view was ready and therefore only
        // cached the value.
        if (null != userInfo) {
            basicInfoFragment.setUserInfo(userInfo);
            giftFragment.setUserInfo(userInfo);
        }

        loadRelationships();

        loadMedalWall();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cl_medal_wall) {
            MedalActivity.Launcher.start(mContext, userId);
            return;
        } else if (id != R.id.cl_relationship) {
            return;
        }

        // The relationship list page needs the owner's nick, so the tap does nothing until
        // setUserInfo has supplied a UserInfo.
        if (userInfo == null) {
            return;
        }
        RelationshipListActivity.start(mContext, userId, userInfo.getNick());
    }

    @SuppressLint("CheckResult")
    private void loadRelationships() {
        binding.rvRelationship.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Starts at 0 and is overwritten with the full size in filterRelationships, so a failed or
        // empty load still shows a count.
        binding.tvRelationshipCount.setText(getString(R.string.list_num, 0));

        RelationshipModel.getInstance().loadRelationshipList(userId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(this::filterRelationships)
                .subscribe(
                this::showRelationships,
                this::onRelationshipError);

        // For the signed-in user's own profile the medal wall is made clickable right away, even
        // before the medal request returns or when it comes back empty.
        if (UserModel.get().isMyself(userId)) {
            binding.medalWallMore.setVisibility(View.VISIBLE);
            binding.clMedalWall.setOnClickListener(this);
        }
    }

    private void showRelationships(List<Relationship> relationships) throws Throwable {
        if (CollectionUtils.isEmpty(relationships)) {
            // An empty list hides the section only on someone else's profile; on one's own profile
            // it stays visible with a count of 0.
            if (!AuthModel.get().isSelf(userId)) {
                binding.clRelationship.setVisibility(View.GONE);
            }
            return;
        }
        binding.relationshipMore.setVisibility(View.VISIBLE);
        binding.clRelationship.setOnClickListener(this);

        BaseQuickAdapter adapter = new RelationshipAdapter();
        adapter.addChildClickViewIds(R.id.iv_avatar);
        adapter.setOnItemClickListener((adapter1, view, position) ->
        {
            // position indexes the same list given to setList, so it maps straight to a
            // Relationship and its id and type for the details page.
            CommonWebViewActivity.start(mContext, UriProvider.getRelationshipDetails(userId, relationships.get(position).getRelationId(), relationships.get(position).getRelationType()));
        });
        adapter.setList(relationships);
        binding.rvRelationship.setAdapter(adapter);
    }

    private void onRelationshipError(Throwable throwable) throws Throwable {
        toast(throwable.getMessage());
    }

    private List<Relationship> filterRelationships(List<Relationship> list) throws Throwable {
        if (!CollectionUtils.isEmpty(list)) {
            binding.tvRelationshipCount.setText(getString(R.string.list_num, list.size()));
            binding.relationshipMore.setVisibility(View.VISIBLE);
        }
        // Matches the three-column grid: with 5 relationships the label reads 5 but only the first
        // 3 are displayed.
        return list.size() > 3 ? list.subList(0, 3) : list;
    }


    @SuppressLint("CheckResult")
    private void loadMedalWall() {
        binding.rvMedalWall.setLayoutManager(new GridLayoutManager(mContext, 4));
        binding.rvMedalWall.addItemDecoration(new SpacingDecoration(DensityUtils.dpToPx(15), 0, true));
        binding.tvMedalWallCount.setText(getString(R.string.list_num, 0));

        MedalModel.INSTANCE.medalWall(userId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(
                        this::showMedalWall,
                        this::onMedalWallError);
    }

    private void showMedalWall(MedalWall wall) throws Throwable {
        List<HonorMedal> medalList = wall.getRecords();
        if (CollectionUtils.isEmpty(medalList)) {
            if (!AuthModel.get().isSelf(userId)) {
                binding.clMedalWall.setVisibility(View.GONE);
            }
            return;
        }

        // The label uses the server's honor count, not the size of the records list.
        binding.tvMedalWallCount.setText(getString(R.string.list_num, wall.getHonorCount()));
        binding.medalWallMore.setVisibility(View.VISIBLE);
        binding.clMedalWall.setOnClickListener(this);

        UserCenterMedalWallAdapter adapter = new UserCenterMedalWallAdapter();
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onMedalClicked(adapter, quickAdapter, view, position));
        adapter.setList(medalList);
        binding.rvMedalWall.setAdapter(adapter);
    }

    private void onMedalWallError(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
        AbsNimLog.e(this.getClass().getSimpleName(), "initMedalWall error: " + throwable.getMessage());
    }

    private void onMedalClicked(UserCenterMedalWallAdapter adapter, BaseQuickAdapter quickAdapter, View view, int position) {
        if (medalDialog == null) {
            return;
        }

        // Reads the adapter's own data rather than the list passed in, so the position lines up
        // with what is drawn.
        HonorMedal medal = adapter.getData().get(position);
        if (medal == null) {
            return;
        }

        // The dialog is shown before the medal is set on it, and the second argument is the
        // negation of isHonor.
        this.medalDialog.show();
        this.medalDialog.setMedal(medal.getHonorId(), !medal.isHonor());
    }
}
