/*
 * Response whose result is a single int, with both a message and a msg field so either text key
 * can be read.
 */
package cn.rongcloud.imliao.bean;

public class JifenBean {

    public int code;
    public String message;
    public String msg;
    public int result;

}
