/*
 * Stores one user's game record: game id, win count, picture and a first flag, with Lombok
 * accessors and a hand-written toString.
 */
package com.dratavan.xchat_android_core.user.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserGameInfo {
    private long uid;
    private String gameId;
    private int winCount;
    private String gamePicture;
    private boolean first;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null gameId prints as 'null'.
        return "UserGameInfo{uid=" + uid + ", gameId='" + gameId + "', winCount=" + winCount + ", gamePicture='"
                + gamePicture + "', first=" + first + "}";
    }
}
