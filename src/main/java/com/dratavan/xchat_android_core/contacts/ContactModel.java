package com.dratavan.xchat_android_core.contacts;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import di.u_2;

import java.util.List;

import network.ServiceFactory;

import pk.f_2;
import pk.t_2;

/**
 * Searches the current user's fans by keyword.
 */
public class ContactModel implements IContactModel{

    /**
     * The instance is created at class load, so get() returns it without creating a new one.
     */
    private volatile static ContactModel instance = new ContactModel();

    private ContactModel() {
    }

    public static ContactModel get() {
        if (instance == null) {
            synchronized (ContactModel.class) {
                if (instance == null) {
                    instance = new ContactModel();
                }
            }
        }
        return instance;
    }

    private Api api = ServiceFactory.create(Api.class);


    interface Api {
        @f_2("/fans/search/fans")
        u_2<ServiceResult<List<SearchRoomInfo>>> searchContact(
                @t_2("uid") String uid,
                @t_2("searchKey") String searchKey);
    }

    @Override
    public u_2<ServiceResult<List<SearchRoomInfo>>> searchContacts(String searchKey) {
        // The current uid is sent as its decimal string. searchKey is passed through unchanged,
        // with no null or empty check here.
        return api.searchContact(String.valueOf(AuthModel.get().getCurrentUid()), searchKey).e(RxHelper.handleSchedulers());
    }
}
