package cn.rongcloud.imliao.bean;

/**
 * Full details of one vote, with the same fields as the vote-creation response except that
 * updatedAt is typed as a long.
 */
public class VoteDetailBean {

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
        public long updatedAt;
        public long endedAt;
    }
}
