/*
 * Pages the NIM blacklist into user profiles for a list screen. A lazily created single instance
 * keeps a snapshot of blacklisted account ids. Loading page 1 refreshes that snapshot from
 * FriendService, and later pages slice the same snapshot, so page 1 has to be loaded first. Each
 * page's ids are parsed to longs, looked up through UserModel and gathered into one list.
 */
package com.dratavan.erban.ui.im.avtivity;

import android.annotation.SuppressLint;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

public class BlackListManager {

    private static BlackListManager instance;

    private BlackListManager() {
    }

    public static BlackListManager getInstance() {
        if (instance == null) {
            synchronized (BlackListManager.class) {
                if (instance == null) {
                    instance = new BlackListManager();
                }
            }
        }
        return instance;
    }

    /**
     * Snapshot of blacklisted account ids, replaced only when page 1 is requested; isInBlackList
     * asks the service directly instead of reading this list.
     */
    private List<String> blackList = new ArrayList<>();

    /**
     * Pages are 1-based with 20 ids each. With 45 ids, page 2 takes indices 20–39, page 3 takes
     * 40–44, and page 4 gets an empty slice, which collect turns into an empty list.
     */
    @SuppressLint("CheckResult")
    public Single<List<UserInfo>> loadBlackListUsers(int page) {
        List<String> subBlackList = new ArrayList<>();
        if (page == 1) {
            blackList = fetchBlackList();
        }
        if (!CollectionUtils.isEmpty(blackList)) {
            int endIndex = page * 20;
            if (blackList.size() > endIndex) {
                subBlackList = blackList.subList((page - 1) * 20, endIndex);
            } else {
                // last page: only the remaining accounts
                int startIndex = (page - 1) * 20;
                subBlackList = startIndex < blackList.size()
                        ? blackList.subList(startIndex, blackList.size())
                        : new ArrayList<>();
            }
        }
        // An error from any single profile lookup fails the whole page.
        return Observable.fromIterable(subBlackList)
                .flatMap(s -> UserModel.get().getUserInfo(NumberParseUtils.parseLong(s)).toObservable())
                .collect(ArrayList::new, List::add);
    }

    public List<String> fetchBlackList() {
        return NIMClient.getService(FriendService.class).getBlackList();
    }

    public boolean isInBlackList(String account) {
        return NIMClient.getService(FriendService.class).isInBlackList(account);
    }

}
