package com.dratavan.xchat_android_core.radish;

import lombok.Data;

/**
 * The user's radish wallet: how many radishes they hold.
 */
@Data
public class RadishWalletInfo {
    private long amount;
}
