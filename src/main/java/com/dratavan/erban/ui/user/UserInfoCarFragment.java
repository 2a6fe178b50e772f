/*
 * Shows the cars a user owns in a three-column grid, with a title row holding the count and then
 * one cell per car. The user id comes from the arguments. initiate sets up the grid and requests
 * the list, and bindCars rebuilds the shared items list from each result. A login-user update
 * either rebinds from the event data or fetches the list again. Tapping a car picture opens the
 * user's own decoration page or the store, unless parent mode or an off-shelf car stops it.
 */
package com.dratavan.erban.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.databinding.LayoutUserCarStoreBinding;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.dratavan.erban.base.BaseBindingFragment;
import com.dratavan.erban.decoration.activity.DecorationStoreActivity;
import com.dratavan.erban.decoration.activity.MyDecorationActivity;
import com.dratavan.erban.ui.user.adapter.UserInfoCarAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.GiftTitleInfo;
import com.dratavan.xchat_android_core.bean.UserInfoItem;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.car.CarModel;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.LoginUserInfoUpdateEvent;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import observer.ResultObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;

import parentmode.ParentModeChangedEvent;

@annotation.FragmentLayout(R.layout.layout_user_car_store)
public class UserInfoCarFragment extends BaseBindingFragment<LayoutUserCarStoreBinding> {

    private long userId;
    private UserInfoCarAdapter carAdapter;
    /**
     * Backing list for carAdapter. bindCars clears and refills it on each result.
     */
    private List<UserInfoItem> items = new ArrayList<>();

    @Override
    public void onSetListener() {
        super.onSetListener();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<UserInfoItem> data = carAdapter.getData();
        // Guards against a click that arrives while the adapter has no data.
        if (CollectionUtils.isEmpty(data)) return;

        UserInfoItem item = data.get(position);
        if (item.getItemType() == 7) {
            UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
            // In parent mode the tap only posts ParentModeChangedEvent and goes no further.
            if (userInfo != null && userInfo.isParentMode()) {
                EventBus.getDefault().post(new ParentModeChangedEvent());
                return;
            }
            // On the user's own profile, the tap opens MyDecorationActivity whatever the car's
            // status.
            if (AuthModel.get().getCurrentUid() == userId) {
                MyDecorationActivity.start(mContext);
                return;
            }
            // For another user, a car with status 1 shows the off-shelf toast, and any other
            // status opens the store at position 2 for that user.
            if (((CarInfo) item.getData()).getStatus() == 1) {
                toast(R.string.car_user_info_off_shelf);
                return;
            }
            DecorationStoreActivity.startWithPosition(mContext, userId, 2);
        }
    }


    private void bindCars(List<CarInfo> list) {
        // Starts from an empty list each time, so a repeated result replaces the items rather than
        // appending to them.
        items.clear();
        if (CollectionUtils.isEmpty(list)) {
            // An empty list hides the section for other users, while the owner still sees a header
            // with a count of 0.
            if (!AuthModel.get().isSelf(userId)) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            addCarHeader(0);
        } else {
            // With four cars, items becomes one header plus four type 7 entries. In the
            // three-column grid the header fills the first row, three cars fill the second and one
            // car sits in the third.
            addCarHeader(list.size());
            for (CarInfo carItem : list) {
                UserInfoItem userInfoItem = new UserInfoItem<>(7,
                        carItem);
                items.add(userInfoItem);
            }
        }
        // The adapter is given the same list object before the full redraw.
        carAdapter.setList(items);
        carAdapter.notifyDataSetChanged();
    }

    private void addCarHeader(int num) {
        GiftTitleInfo giftTitleInfo = new GiftTitleInfo();
        giftTitleInfo.setTitle(
                AppContextHolder.getContext().getString(R.string.md5_332ee66e94ebb428d850a05c484527b7));
        // Count shown in the header: bindCars passes the list size, or 0 for an empty list.
        giftTitleInfo.setNum(String.valueOf(num));
        giftTitleInfo.setShowNum(true);
        giftTitleInfo.setTipId(R.drawable.ic_my_car_tip);
        UserInfoItem userInfoItem = new UserInfoItem<>(2,
                giftTitleInfo);
        items.add(userInfoItem);
    }


    private void loadUserCars() {
        // bindUntilEvent ends the request at DESTROY_VIEW, so results that arrive after the view
        // is gone are not delivered.
        CarModel.get().getUserCarsV2(userId).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new ResultObserver<ServiceResult<List<CarInfo>>>() {
            @Override
            public void onSuccess(ServiceResult<List<CarInfo>> serviceResult) {
                // A result that is not successful is ignored and leaves the current items in
                // place.
                if (serviceResult.isSuccess()) {
                    bindCars(serviceResult.getData());
                }
            }

            @Override
            public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {

            }

            // Errors are dropped, and the grid keeps whatever it already showed.
            @Override
            public void onError(Throwable th) {

            }
        });
    }

    @Override
    public void initiate() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        mBinding.recyclerView.setLayoutManager(layoutManager);
        carAdapter = new UserInfoCarAdapter(mContext, items);
        mBinding.recyclerView.setAdapter(carAdapter);

        // Header items take the full row, car items one cell
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                List<UserInfoItem> data = carAdapter.getData();
                // With no data yet, every position spans the full row.
                if (CollectionUtils.isEmpty(data)) return layoutManager.getSpanCount();
                int itemType = data.get(position).getItemType();
                // Types 2 and 1 take all three columns; anything else, such as the type 7 car
                // items, takes one.
                if (itemType == 2 || itemType == 1)
                    return layoutManager.getSpanCount();
                return 1;
            }
        });
        carAdapter.addChildClickViewIds(R.id.user_info_car_pic);
        carAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            onItemChildClick(adapter1, view, position);
        });

        // The first load starts once the adapter and grid are ready, since bindCars writes into
        // carAdapter.
        loadUserCars();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Registered for the view's lifetime, and onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(LoginUserInfoUpdateEvent event) {
        if (event != null) {
            // If the signed-in user is the one shown, the event's car list is used directly when
            // it is present; for any other user the list is fetched again.
            if (UserModel.get().getCacheLoginUserInfo().getUid() == userId) {
                if (event.getData() != null) {
                    bindCars(event.getData());
                }
            } else {
                loadUserCars();
            }
        }
    }

    @Override
    protected void onInitArguments(Bundle arguments) {
        super.onInitArguments(arguments);
        if (arguments != null) {
            // Defaults to 0 when the argument is missing.
            userId = arguments.getLong("userId", 0);
        }
    }

}
