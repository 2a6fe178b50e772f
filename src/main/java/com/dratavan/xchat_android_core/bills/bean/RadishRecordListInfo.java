package com.dratavan.xchat_android_core.bills.bean;

import java.util.List;
import java.util.Map;
import lombok.Data;

/**
 * Server data: a page of radish records.
 */
@Data
public class RadishRecordListInfo {
    private List<Map<String, List<RadishRecordInfo>>> billList;
}
