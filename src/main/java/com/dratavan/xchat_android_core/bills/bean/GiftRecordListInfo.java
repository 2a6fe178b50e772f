package com.dratavan.xchat_android_core.bills.bean;

import java.util.List;
import java.util.Map;
import lombok.Data;

/**
 * Server data: a page of gift records, grouped by day.
 */
@Data
public class GiftRecordListInfo {
    private List<Map<String, List<GiftRecordInfo>>> billList;
}
