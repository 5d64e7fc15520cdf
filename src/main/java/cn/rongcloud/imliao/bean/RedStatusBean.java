/*
 * Response whose data is a single boolean status flag.
 */
package cn.rongcloud.imliao.bean;

public class RedStatusBean {

    public int code;
    public String message;
    public boolean data;
}
