/*
 * Group detail response. It holds the group's identity, membership flags, counts, and an optional
 * nested point-operation record with its own status and point totals.
 */
package cn.rongcloud.imliao.bean;

public class GroupDetailBean {

    public int code;
    public ResultBean result;

    public static class ResultBean {

        public String id;
        public String name;
        public String portraitUri;
        public int isMute;
        public int isIn;
        public int maxMemberCount;
        public String creatorId;
        public int isManager;
        public int certiStatus;
        public int memberCount;
        public Object bulletin;
        public int memberProtection;
        public Object deletedAt;
        /**
         * Flag sent alongside pointOperation; callers may check it before reading the nested
         * object.
         */
        public boolean hasPointOperation;
        public PointOperationBean pointOperation;

        public static class PointOperationBean {

            public int id;
            public int ownerUserId;
            /**
             * The group id is an int here, while ResultBean.id is a String, so comparing the two
             * requires converting one of them.
             */
            public int groupId;
            public int status;
            public int usedPoints;
            public long createdAt;
            public long updatedAt;
            public int operationPoints;
        }
    }
}
