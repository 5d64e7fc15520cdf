/*
 * Stand-in for NoHttp's RequestMethod (the NoHttp library is not served): the methods the app uses.
 */
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
