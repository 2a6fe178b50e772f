/*
 * Carries a friend-list change from publisher to listeners. The fields are public and also reached
 * through setters that return the event, for chained building.
 */
package com.dratavan.xchat_android_core.manager;

import java.util.List;

/**
 * 好友关系变化：event 是事件码（2 为好友列表更新），accounts 是相关的账号
 */
public class RelationShipEvent {
    public int event;
    public List<String> accounts;

    public int getEvent() {
        return event;
    }

    public RelationShipEvent setEvent(int event) {
        this.event = event;
        return this;
    }

    public List<String> getAccounts() {
        return accounts;
    }

    public RelationShipEvent setAccounts(List<String> accounts) {
        this.accounts = accounts;
        return this;
    }
}
