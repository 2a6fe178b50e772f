package com.dratavan.xchat_android_core.home.bean;

import java.util.List;
import lombok.Data;

/**
 * Server data: home more data.
 */
@Data
public class HomeMoreData {
    private List<HomeRoom> rooms;
}
