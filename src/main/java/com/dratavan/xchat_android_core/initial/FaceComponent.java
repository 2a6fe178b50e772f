package com.dratavan.xchat_android_core.initial;

import lombok.Data;

/**
 * Server data: face component.
 */
@Data
public class FaceComponent {
}
