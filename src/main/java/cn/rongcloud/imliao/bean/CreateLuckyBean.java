package cn.rongcloud.imliao.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Response to creating a lucky-wheel game. It holds the code, message and the created wheel's
 * settings, point counts and timestamps.
 */
public class CreateLuckyBean {

    public int code;
    public String message;
    /**
     * Gson fills this field from either the "result" key or the "data" key in the JSON.
     */
    @SerializedName(value = "result", alternate = "data")
    public DataBean data;

    public static class DataBean {

        public int id;
        public String groupId;
        public String creatorUserId;
        public int spinCostPerTime;
        public int maxSpinTimes;
        public String wheelItems;
        public int status;
        public Object finishedAt;
        public int usedPoints;
        public int preDeductedPoints;
        public long createdAt;
    }
}
