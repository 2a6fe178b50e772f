/*
 * Serializable medal record with Lombok accessors. currentHonorIcon appends the level, so base
 * "medal" at level 3 gives "medal_3.png".
 */
package com.dratavan.xchat_android_core.medal;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class MedalInfo implements Serializable {

    private int honorId;
    private String honorIcon;
    private String honorName;
    private int currentLevel;

    public String currentHonorIcon() {
        return honorIcon + "_" + currentLevel + ".png";
    }

}
