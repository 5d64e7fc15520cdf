/*
 * Stand-in for NoHttp's rest.Request (the NoHttp library is not served): what the app sets on a
 * request, sent by RequestQueue.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Request<T> {

    final String url;
    final RequestMethod method;
    final Map<String, String> headers = new LinkedHashMap<>();
    String jsonBody;

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /**
     * Sent as the body with Content-Type application/json.
     */
    public void setDefineRequestBodyForJson(String jsonBody) {
        this.jsonBody = jsonBody;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    protected abstract T parseResponse(byte[] body);
}
