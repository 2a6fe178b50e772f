/*
 * Holds one double diamondNum, with accessors made by Lombok @Data.
 */
package com.dratavan.xchat_android_core.withdraw.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Server data: exchanger info.
 */
@Data
public class ExchangerInfo implements Serializable {
    private double diamondNum;
}
