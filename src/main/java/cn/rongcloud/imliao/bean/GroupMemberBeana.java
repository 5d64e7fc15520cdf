/*
 * Per-member profile data within a group, such as nickname, activity level name, contact fields,
 * region and a deleted flag.
 */
package cn.rongcloud.imliao.bean;

public class GroupMemberBeana {

    public int code;
    public ResultBean result;

    public static class ResultBean {

        /**
         * The capitalised field names must match the JSON keys exactly for default field-name
         * mapping to fill them.
         */
        public String WeChat;
        public String groupNickname;
        public String activityLevelName;
        public Object memberDesc;
        public String phone;
        public String Alipay;
        public int isDeleted;
        public String region;
    }
}
