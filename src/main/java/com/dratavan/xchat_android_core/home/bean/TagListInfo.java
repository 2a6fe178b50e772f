package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: tag list info.
 */
@Data
public class TagListInfo implements Serializable {
}
