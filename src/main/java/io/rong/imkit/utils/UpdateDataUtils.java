/*
 * Asks a message-info endpoint about one target member and caches the text-related settings from
 * the reply in SpUtil storage. toUpdate builds a JSON body and login headers from stored values,
 * then enqueues the request on a shared NoHttp queue and returns at once. The listener parses the
 * reply with Gson into MessageLimitBean. The keys text_word, textbean and is_text_money are always
 * written as a group, either all from data.text or all as empty strings.
 */
package io.rong.imkit.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import io.rong.imkit.conversation.extension.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdateDataUtils {
    /**
     * A single queue is created when the class loads and shared by every call; requests run
     * asynchronously and results arrive through the listener.
     */
    private static final RequestQueue mQueue = NoHttp.newRequestQueue();

    //    更新数据
    public static void toUpdate(String targetid, final Context context) {
        try {
            Request<String> stringRequest = NoHttp.createStringRequest("https://app.example/api/Message/getMessageInfo", RequestMethod.POST);
            Map<String, String> map = new HashMap<>();
            map.put("d_member_id", targetid);
            stringRequest.setDefineRequestBodyForJson(new Gson().toJson(map));
            // Header values are read from values saved earlier in SpUtil, with an empty string as
            // the default.
            stringRequest.addHeader("memberid", SpUtil.getData(context, "memberid", "").toString());
            stringRequest.addHeader("membertoken", SpUtil.getData(context, "membertoken", "").toString());
            // The what id 0 is passed back to each callback, and none of them reads it.
            mQueue.add(0, stringRequest, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.e("miki", "更新成功了" + response.get());
                    try {
                        MessageLimitBean bean = new Gson().fromJson(response.get(), MessageLimitBean.class);
                        // Codes other than 200 and 2001 clear the cached text settings, while a
                        // 2001 reply leaves whatever was cached before untouched.
                        if (!bean.code.equals("200")) {
                            if (!bean.code.equals("2001")) {
                                SpUtil.saveData(context, "text_word", "");
                                SpUtil.saveData(context, "textbean", "");
                                SpUtil.saveData(context, "is_text_money", "");
                            }

                        } else {
                            // A 200 reply with no text section also clears the three keys, so
                            // settings from an earlier reply are not kept.
                            if (bean.data.text == null) {
                                SpUtil.saveData(context, "text_word", "");
                                SpUtil.saveData(context, "textbean", "");
                                SpUtil.saveData(context, "is_text_money", "");
                            } else {
                                // Stores the full text section as one JSON string, alongside its
                                // two fields saved as separate keys.
                                SpUtil.saveData(context, "textbean", new Gson().toJson(bean.data.text));
                                SpUtil.saveData(context, "text_word", bean.data.text.text_word);
                                SpUtil.saveData(context, "is_text_money", bean.data.text.is_text_money);
                            }
                        }
                    } catch (Exception e) {
                        // Malformed JSON, an empty body or a missing code or data ends up here,
                        // and the cache keeps its earlier values.
                        e.printStackTrace();
                    }


                }

                // Failed requests are ignored, so the cache also keeps its earlier values.
                @Override
                public void onFailed(int what, Response<String> response) {


                }


                @Override
                public void onFinish(int what) {

                }
            });

        } catch (Exception e) {
            // Only errors thrown while building or enqueuing the request reach this point; errors
            // in the reply are handled inside the listener.
            Log.e("miki", "更新失败了");
        }


    }
}
