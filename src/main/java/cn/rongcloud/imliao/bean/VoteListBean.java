package cn.rongcloud.imliao.bean;

import java.util.List;

/**
 * List of vote participation records, each giving the user, the game id, the chosen option and the
 * points awarded.
 */
public class VoteListBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String userId;
        public int gameId;
        public int selectedOption;
        public int pointsAwarded;
        public long createdAt;
    }


}
