/*
 * Response to creating a two-option vote. It holds the code, message and the created vote's
 * options, answer, point rewards, duration, status and timestamps.
 */
package cn.rongcloud.imliao.bean;

public class CreateVoteBean {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int id;
        public String groupId;
        public String creatorUserId;
        public String title;
        public String optionA;
        public String optionB;
        public int correctAnswer;
        public int participationPoints;
        public int winningPoints;
        public int durationMinutes;
        public int totalParticipants;
        public int status;
        public long createdAt;
        /**
         * Declared as Object, so Gson keeps whatever JSON value arrives here, including null,
         * without a fixed type.
         */
        public Object updatedAt;
        public long endedAt;
    }


}
