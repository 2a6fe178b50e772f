package com.dratavan.xchat_android_core.bills.bean;

import java.util.List;
import java.util.Map;
import lombok.Data;

/**
 * Server data: income list info.
 */
@Data
public class IncomeListInfo<T> {
    private List<Map<String, List<T>>> billList;
}
