/*
 * Funnels the app's HTTP requests into one NoHttp request queue, created on first use and kept for
 * the life of the process. Callers get the shared instance from getRequestInstance and pass
 * add_noheader a built request, its what code and an HttpListener. The queue's success and failure
 * callbacks go to that listener, and its start and finish events are ignored.
 */
package cn.rongcloud.imliao.network;

import android.content.Context;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Map;

/**
 * Sends the app's requests through one NoHttp queue.
 */
public class CallServer {

    private static CallServer callServer;

    private final RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * Synchronized so that two threads asking for the first time at once cannot each build a
     * queue.
     */
    public static synchronized CallServer getRequestInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    /**
     * Sends the request as the caller built it, adding no headers; a JSON body is already set on
     * it, so params is not added again. No loading dialog is shown: every caller passes false for
     * canCancel and isLoading.
     */
    public <T> void add_noheader(Context context, int what, Map<String, Object> params, Request<T> request,
                                 final HttpListener<T> listener, boolean canCancel, boolean isLoading) {
        requestQueue.add(what, request, new OnResponseListener<T>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<T> response) {
                // The what passed back is the one the request was added under, so one listener can
                // tell several requests apart.
                listener.onSucceed(what, response);
            }

            @Override
            public void onFailed(int what, Response<T> response) {
                listener.onFailed(what, response);
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }
}
