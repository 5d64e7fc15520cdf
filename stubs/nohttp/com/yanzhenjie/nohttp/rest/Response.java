/*
 * Stand-in for NoHttp's rest.Response (the NoHttp library is not served): the parsed answer.
 */
package com.yanzhenjie.nohttp.rest;

public class Response<T> {

    private final T result;

    Response(T result) {
        this.result = result;
    }

    /**
     * The parsed body; null when the request failed.
     */
    public T get() {
        return result;
    }
}
