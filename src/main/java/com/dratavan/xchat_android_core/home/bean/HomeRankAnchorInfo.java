package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: home rank anchor info.
 */
@Data
public class HomeRankAnchorInfo implements Serializable {
}
