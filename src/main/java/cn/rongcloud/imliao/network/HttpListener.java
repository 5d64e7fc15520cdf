/*
 * Receives what CallServer forwards from its queue, with the what code the request was added
 * under.
 */
package cn.rongcloud.imliao.network;

import com.yanzhenjie.nohttp.rest.Response;

/**
 * Answer to a request sent through CallServer, delivered on the main thread.
 */
public interface HttpListener<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
