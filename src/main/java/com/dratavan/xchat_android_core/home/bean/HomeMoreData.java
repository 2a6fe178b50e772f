package com.dratavan.xchat_android_core.home.bean;

import java.util.List;
import java.io.Serializable;

import lombok.Data;

/**
 * Server data: home more data.
 */
@Data
public class HomeMoreData implements Serializable {
    private List<HomeRoom> rooms;
}
