/*
 * Carries mini world info, a user and a joined flag, with Lombok's @Data generating the accessors.
 * It overrides neither packData nor parseData, so this class itself does not convert these fields
 * to or from JSON.
 */
package com.dratavan.xchat_android_core.im.custom.attachment;

import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.miniworld.bean.MiniWorldInWorldInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import lombok.Data;

@Data
public class JoinMiniWorldAttachment extends CustomAttachment {

    /**
     * 小世界信息
     */
    private MiniWorldInWorldInfo miniWorldInfo;

    private UserInfo userInfo;

    private boolean joined;

    public JoinMiniWorldAttachment() {
        this(46,
                464);
    }

    public JoinMiniWorldAttachment(int main, int sub) {
        super(main, sub);
    }
}
