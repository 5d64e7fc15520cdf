/*
 * List of group levels. Each entry is parsed as an AddLevelBean, so only the name and the required
 * score come through, both as strings.
 */
package cn.rongcloud.imliao.bean;

import java.util.List;

public class LevelListBean {

    public int code;
    public String message;
    public List<AddLevelBean> data;

    public static class DataBean {

        public int id;
        public String groupId;
        public String levelName;
        public int levelOrder;
        public int requiredActivityScore;
        public long createdAt;
    }
}
