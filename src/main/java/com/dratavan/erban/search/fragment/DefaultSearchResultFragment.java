/*
 * Lists rooms that match a keyword so the user can pick a person for an action chosen by the
 * "key_type" argument. onInitArguments reads that type and an optional second operator, and for
 * types 1 and 2 also the car or the head-wear decoration. onViewCreated asks the presenter for
 * rooms using the keyword held by the parent class. Tapping a row's send button or container
 * passes its uid, avatar and nick to onUserSelected. That opens a confirm dialog for type 4, or a
 * decoration purchase dialog for types 1 and 2. returnResult ends the host activity with the
 * chosen uid and name, and outside code reaches it through finishWithTarget.
 */
package com.dratavan.erban.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.my.onichat.R;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.search.SearchAdapter;
import com.dratavan.erban.search.presenter.SearchPresenter;
import com.dratavan.erban.ui.widget.recyclerview.decoration.HorizontalDecoration;
import com.dratavan.xchat_android_core.decoration.bean.BaseDecoration;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.search.db.bean.CompositeSearchResult;
import com.dratavan.xchat_android_core.search.db.bean.SearchDataInfo;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.DensityUtils;

import java.util.List;

import callback.UserSelectionCallback;

import searchview.SearchView;

import decoration.purchase.DecorationDialogHelper;

@CreatePresenter(SearchPresenter.class)
public class DefaultSearchResultFragment
        extends SearchResultFragment<SearchView, SearchPresenter>
        implements SearchView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SearchAdapter adapter;
    /**
     * List type read from the arguments; it is 0 when absent and is handed to the adapter in
     * initiate.
     */
    private int type = 0;
    /**
     * Second operator read from the arguments; it is -1 when absent, and the value 101 adds the
     * invite slogan to the type 4 dialog.
     */
    private int secondOperator = -1;
    private CarInfo carInfo;
    private HeadWearInfo headWearInfo;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_default_search_result;
    }

    @Override
    public void initiate() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Spaces items 26dp apart, converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new HorizontalDecoration(DensityUtils.dpToPx(getContext(), 26f), true, true));
        adapter = new SearchAdapter(getContext(), null);
        adapter.setListType(type);
        // Only clicks on these two child views reach onChildClick; taps elsewhere on a row do
        // nothing here.
        adapter.addChildClickViewIds(R.id.tv_send, carbon.R.id.container);
        adapter.setOnItemChildClickListener(this::onChildClick);
        recyclerView.setAdapter(adapter);
    }

    private void onChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Each row is read as a SearchRoomInfo, and its numeric uid is turned into a string for
        // onUserSelected.
        SearchRoomInfo item = (SearchRoomInfo) baseQuickAdapter.getData().get(position);
        String uid = "" + item.getUid();
        onUserSelected(uid, item.getAvatar(), item.getNick());
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        // When the keys are missing, the values fall back to 0 and -1, and carInfo and
        // headWearInfo both stay null.
        type = bundle.getInt("key_type", 0);
        secondOperator = bundle.getInt("KEY_SECOND_OPERATOR", -1);
        // Only the decoration that matches the type is read; with any other type both decoration
        // fields stay null.
        switch (type) {
            case 1:
                carInfo = (CarInfo) bundle.getSerializable("carInfo");
                break;

            case 2:
                headWearInfo = (HeadWearInfo) bundle.getSerializable("wearInfo");
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMvpPresenter().searchRooms(keyword);
    }

    public void onUserSelected(String uid, String avatar, String nick) {
        // 4: confirm dialog for the picked user, 2: head wear, 1: car
        switch (type) {

            case 4:
                // Example: type 4 with secondOperator 101 shows the family invite slogan; any
                // other operator gives empty content.
                String content = 101 == secondOperator ?
                        getResources().getString(R.string.family_invite_friends_slogan) : "";
                getDialogManager().showUserConfirmDialog(avatar, nick, content,
                        new UserSelectionCallback(this, uid, nick));
                break;

            case 2:
                // Field type 2 maps to purchase dialog type 3, and field type 1 maps to dialog
                // type 4; types other than 1, 2 and 4 fall through with no action.
                showPurchaseDialog(headWearInfo, 3, uid, nick);
                break;

            case 1:
                showPurchaseDialog(carInfo, 4, uid, nick);
                break;
        }
    }

    @Override
    public void onError(String error) {
        toast(error);
    }

    @Override
    public void onSearchDataResult(SearchDataInfo data) {
        SearchView.super.onSearchDataResult(data);
    }

    @Override
    public void onListChanged(List data) {
        SearchView.super.onListChanged(data);
    }

    @Override
    public void onListReceived(List data) {
        SearchView.super.onListReceived(data);
    }

    @Override
    public void onListLoaded(List friendList) {
        SearchView.super.onListLoaded(friendList);
    }

    @Override
    public void onSearchPageResult(SearchDataInfo data, int userType) {
        List<SearchRoomInfo> user = data.getSearchVoList();
        // userType 1 replaces the list with a non-empty page, or calls showNoData when the page is
        // empty.
        if(userType == 1) {
            if (!CollectionUtils.isEmpty(user)) {
                adapter.setList(user);
            } else {
                showNoData();
            }
        } else {
            // Later pages append only non-empty results, but load-more is marked complete either
            // way so its indicator always ends.
            if (!CollectionUtils.isEmpty(user)) {
                adapter.addData(user);
            }
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void onSearchRoomResult(SearchDataInfo data) {
        SearchView.super.onSearchRoomResult(data);
    }

    @Override
    public void onListUpdated(List data) {
        SearchView.super.onListUpdated(data);
    }

    @Override
    public void onCompositeResult(CompositeSearchResult compositeSearchResult) {
        SearchView.super.onCompositeResult(compositeSearchResult);
    }

    @Override
    public void onSearchMessage(String s) {
        SearchView.super.onSearchMessage(s);
    }

    @Override
    public void onSearchCompleted() {
        SearchView.super.onSearchCompleted();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showNoData() {
        // Always shows the shared search no-data text.
        super.showNoData(getString(R.string.tips_search_result_no_data));
    }

    private void showPurchaseDialog(BaseDecoration info, int type, String uid, String nick) {
        // With no decoration, such as type 1 opened without a carInfo argument, no dialog appears.
        if (info == null) return;
        // The uid string is parsed back to a long for the dialog options.
        long uidLong = NumberParseUtils.parseLong(uid);
        DecorationDialogHelper.Options options = new DecorationDialogHelper.OptionsBuilder()
                .setTargetUid(uidLong)
                .setNick(nick)
                .setType(type)
                .setDecoration(info)
                .build();
        new DecorationDialogHelper(getContext(), getDialogManager(), options).show();
    }

    private void returnResult(String uid, String nick) {
        Intent intent = new Intent();
        // The activity that started this screen receives the picked uid and nick in these extras,
        // together with RESULT_OK, and the host activity then closes.
        intent.putExtra("EXTRA_TARGET_UID", uid);
        intent.putExtra("EXTRA_TARGET_NAME", nick);
        getBaseActivity().setResult(Activity.RESULT_OK, intent);
        getBaseActivity().finish();
    }

    /**
     * Static route to the private returnResult for code that holds a fragment instance.
     */
    public static void finishWithTarget(DefaultSearchResultFragment fragment, String uid, String nick) {
        fragment.returnResult(uid, nick);
    }
}
