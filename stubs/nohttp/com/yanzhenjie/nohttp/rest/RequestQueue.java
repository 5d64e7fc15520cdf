/*
 * Stand-in for NoHttp's rest.RequestQueue (the NoHttp library is not served): sends each request
 * with HttpURLConnection on a worker thread and calls the listener on the main thread.
 */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    /**
     * Requests here run one at a time on a single daemon thread, so a slow request holds back
     * every later one; NoHttp's default queue from newRequestQueue runs several requests in
     * parallel on its own worker threads.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RequestQueue");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Calls onStart, then onSucceed with the body of any HTTP answer or onFailed when none came,
     * then onFinish.
     */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        mainHandler.post(() -> listener.onStart(what));
        executor.execute(() -> {
            Runnable answer;
            try {
                Response<T> response = new Response<>(request.parseResponse(send(request)));
                answer = () -> listener.onSucceed(what, response);
            } catch (IOException e) {
                answer = () -> listener.onFailed(what, new Response<>(null));
            }
            final Runnable deliver = answer;
            mainHandler.post(() -> {
                deliver.run();
                listener.onFinish(what);
            });
        });
    }

    private static byte[] send(Request<?> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(request.method.name());
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.method == RequestMethod.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    if (request.jsonBody != null) {
                        out.write(request.jsonBody.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    stream.transferTo(body);
                }
            }
            return body.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
