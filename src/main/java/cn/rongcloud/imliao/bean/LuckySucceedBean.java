package cn.rongcloud.imliao.bean;

/**
 * Result of one wheel spin, giving the outcome text, its index, whether it was a points item and
 * the points won.
 */
public class LuckySucceedBean {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String spinResult;
        public boolean isPointItem;
        public int selectedIndex;
        public int pointsWon;
    }
}
