package com.dratavan.xchat_android_core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: title index info.
 */
@Data
public class TitleIndexInfo implements Serializable {
}
