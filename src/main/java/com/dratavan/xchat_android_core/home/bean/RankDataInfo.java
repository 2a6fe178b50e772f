package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: rank data info.
 */
@Data
public class RankDataInfo implements Serializable {
}
