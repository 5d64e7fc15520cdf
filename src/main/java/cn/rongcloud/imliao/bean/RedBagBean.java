/*
 * Response to creating a points red packet. It holds the totals, the packet count, the remaining
 * counts and points, the status, and the expiry and creation times.
 */
package cn.rongcloud.imliao.bean;

public class RedBagBean {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int id;
        public String groupId;
        public String creatorUserId;
        public int distributionType;
        public int totalPoints;
        public int packetCount;
        public int remainingCount;
        public int remainingPoints;
        public int status;
        public long expiredAt;
        public long createdAt;
    }


}
