/*
 * Result of claiming a red packet: the claim record with the points received and the claim time as
 * a long.
 */
package cn.rongcloud.imliao.bean;

public class TakeRedBean {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int id;
        public int packetId;
        public String userId;
        public int claimedPoints;
        public long claimedAt;
        /**
         * Typed as Object, so any JSON value, including null, is accepted.
         */
        public Object portraitUri;
        public Object nickName;
    }
}
