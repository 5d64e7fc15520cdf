/*
 * Response whose data is a single int count.
 */
package cn.rongcloud.imliao.bean;

public class RegiseterDayBean {

    public int code;
    public String message;
    public int data;
}
