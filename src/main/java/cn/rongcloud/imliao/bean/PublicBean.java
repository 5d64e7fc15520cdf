/*
 * Generic response holding a code, a message and untyped data for calls whose payload is not read
 * as a fixed structure.
 */
package cn.rongcloud.imliao.bean;

public class PublicBean {
    public int code;
    public String message;
    public Object data;
}
