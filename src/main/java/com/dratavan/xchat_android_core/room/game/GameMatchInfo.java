/*
 * Plain data holder for a game match result: two ints, a message and a payload. The payload names
 * an AI uid, a room uid and two players. Each player carries a nick, an avatar, a gender code, a
 * game URL, a start match time and a uid. Getters return the fields as stored, with no defaults or
 * checks, so an unset object field reads as null and an unset number as zero.
 */
package com.dratavan.xchat_android_core.room.game;

public class GameMatchInfo {

    /**
     * Null until set; nothing here fills it in, so callers must check it before reading players or
     * the room.
     */
    private DataBean data;
    /**
     * No rule for this value or for second is enforced here; both read 0 if never set.
     */
    private int first;
    private String message;
    private int second;

    public DataBean getData() {
        return data;
    }

    public int getFirst() {
        return first;
    }

    public String getMessage() {
        return message;
    }

    public int getSecond() {
        return second;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    /**
     * Static nested type, so it holds no reference to the outer object and can be built on its
     * own.
     */
    public static class DataBean {

        /**
         * Stored as an int, while player uids below are longs; the two are never compared here.
         */
        private int aiUid;
        private PlayerBean player1;
        private PlayerBean player2;
        private int roomUid;

        public int getAiUid() {
            return aiUid;
        }

        public PlayerBean getPlayer1() {
            return player1;
        }

        public PlayerBean getPlayer2() {
            return player2;
        }

        /**
         * This accessor pair is named RoomId but reads and writes the roomUid field. Anything that
         * maps by field name sees roomUid, while code that uses these methods sees RoomId.
         */
        public int getRoomId() {
            return roomUid;
        }

        public void setAiUid(int aiUid) {
            this.aiUid = aiUid;
        }

        public void setPlayer1(PlayerBean player1) {
            this.player1 = player1;
        }

        public void setPlayer2(PlayerBean player2) {
            this.player2 = player2;
        }

        public void setRoomId(int roomUid) {
            this.roomUid = roomUid;
        }

        /**
         * Shared by player1 and player2, so both sides have the same shape.
         */
        public static class PlayerBean {

            private String avatar;
            private String gameUrl;
            private int gender;
            private String nick;
            /**
             * Kept as a long; no unit is set or converted here.
             */
            private long startMatchTime;
            private long uid;

            public String getAvatar() {
                return avatar;
            }

            public String getGameUrl() {
                return gameUrl;
            }

            public int getGender() {
                return gender;
            }

            public String getNick() {
                return nick;
            }

            public long getStartMatchTime() {
                return startMatchTime;
            }

            public long getUid() {
                return uid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setGameUrl(String gameUrl) {
                this.gameUrl = gameUrl;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public void setStartMatchTime(long startMatchTime) {
                this.startMatchTime = startMatchTime;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }
        }
    }
}
