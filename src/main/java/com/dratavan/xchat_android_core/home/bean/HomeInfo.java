/*
 * One home section whose data stays raw JSON, so the reader parses it according to type; a title
 * and two counts travel alongside.
 */
package com.dratavan.xchat_android_core.home.bean;

import com.google.gson.JsonElement;

import java.io.Serializable;

import java.util.List;
import lombok.Data;

/**
 * Server data: home info.
 */
@Data
public class HomeInfo implements Serializable {
    private int type;
    private JsonElement data;
    private String title;
    private int maxNum;
    private int listNum;
}
