package com.dratavan.xchat_android_core.noble;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A noble level's resources from the resource config: the files of its open effect.
 */
@Data
public class NobleConfig implements Serializable {
    private List<String> openEffect;
}
