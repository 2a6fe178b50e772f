/*
 * Holds a bill listing as a list of string-keyed maps whose values are lists of entries, each
 * entry carrying two display strings, a record time and a user id behind plain getters and
 * setters.
 */
package com.dratavan.xchat_android_core.bills.bean;

import java.util.List;
import java.util.Map;

public class NobleBillListInfo {

    /**
     * Each list element maps string keys to their own entry lists; the field is public with no
     * accessor and stays null until assigned.
     */
    public List<Map<String, List<NobleBillInfo>>> billList;

    public static class NobleBillInfo {

        private String optStr;
        private String payStr;
        private long recordTime;
        private long uid;

        public String getOptStr() {
            return optStr;
        }

        public String getPayStr() {
            return payStr;
        }

        public long getRecordTime() {
            return recordTime;
        }

        public long getUid() {
            return uid;
        }

        public void setOptStr(String optStr) {
            this.optStr = optStr;
        }

        public void setPayStr(String payStr) {
            this.payStr = payStr;
        }

        public void setRecordTime(long recordTime) {
            this.recordTime = recordTime;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }
}
