/*
 * List of claims on a red packet. Each entry has the claimer's id, nickname, portrait, points and
 * claim time.
 */
package cn.rongcloud.imliao.bean;

import java.util.List;

public class RedListBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public int packetId;
        public String userId;
        public int claimedPoints;
        /**
         * The claim time is a String here, while TakeRedBean carries it as a long.
         */
        public String claimedAt;
        public String portraitUri;
        public String nickName;
    }
}
