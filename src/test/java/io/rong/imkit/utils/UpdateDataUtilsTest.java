/*
 * Tests UpdateDataUtils.toUpdate against AppServer and against an HTTPS server of the test's own.
 * It then reads the outcome from the SpUtil keys textbean, text_word and is_text_money. Each call
 * is awaited by watching the log lines under the tag miki, which grow once the answer has been
 * handled.
 */
package io.rong.imkit.utils;

import static cn.rongcloud.imliao.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

import appserver.AppServer;
import io.rong.imkit.conversation.extension.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class UpdateDataUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String stored(String key) {
        // Missing keys read as empty, so joining the three values shows at once whether all of
        // them were cleared.
        return SpUtil.getData(app, key, "").toString();
    }

    private void storeAll(String value) {
        for (String key : new String[]{"textbean", "text_word", "is_text_money"}) {
            SpUtil.saveData(app, key, value);
        }
    }

    private static long queueThreads() {
        // Counts live threads named RequestQueue, so the test can see whether handling an answer
        // made another queue.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().equals("RequestQueue")).count();
    }

    /** Calls toUpdate and waits until its answer has been handled. */
    private void update(String targetId) throws InterruptedException {
        // Counting before the call makes the wait end on the next log line, whatever earlier calls
        // logged.
        int answers = ShadowLog.getLogsForTag("miki").size();
        UpdateDataUtils.toUpdate(targetId, app);
        idleUntil(() -> ShadowLog.getLogsForTag("miki").size() > answers);
    }

    @Test
    public void memberWithTextSettingsIsStored() throws Exception {
        AppServer server = AppServer.start(8080, 443);
        try {
            update("1001");
        } finally {
            server.stop();
        }
        // textbean holds the text settings as JSON, which Gson turns back into a TextBean.
        MessageLimitBean.DataBean.TextBean text = new Gson().fromJson(stored("textbean"), MessageLimitBean.DataBean.TextBean.class);
        assertEquals("发消息需要消耗金币", text.text_word);
        assertEquals("发消息需要消耗金币", stored("text_word"));
        assertEquals("1", stored("is_text_money"));
    }

    @Test
    public void answerCodesDecideWhatIsKept() throws Exception {
        AppServer server = AppServer.start(8080, 443);
        try {
            storeAll("old");
            // For targetId 1002 the answer clears all three keys.
            update("1002");
            assertEquals("", stored("textbean") + stored("text_word") + stored("is_text_money"));
            long queueThreads = queueThreads();
            storeAll("old");
            // For 9999 no new queue thread appears, and the keys are cleared as well.
            update("9999");
            assertEquals(queueThreads, queueThreads());
            assertEquals("", stored("textbean") + stored("text_word") + stored("is_text_money"));
        } finally {
            server.stop();
        }

        // a server of the test's own answers "2001" and records the headers it was sent
        List<String> headers = new ArrayList<>();
        // Binds loopback port 443, which AppServer held above, so the port is free only once that
        // server has stopped.
        HttpsServer own = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        own.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        own.createContext("/api/Message/getMessageInfo", exchange -> {
            headers.add(exchange.getRequestHeaders().getFirst("memberid"));
            headers.add(exchange.getRequestHeaders().getFirst("membertoken"));
            byte[] body = "{\"code\":\"2001\",\"msg\":\"无变化\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        own.start();
        try {
            // These stored values are expected back as the memberid and membertoken request
            // headers.
            SpUtil.saveData(app, "memberid", "m42");
            SpUtil.saveData(app, "membertoken", "token42");
            storeAll("kept");
            update("1001");
        } finally {
            own.stop(0);
        }
        // Code 2001 leaves the stored values untouched.
        assertEquals("keptkeptkept", stored("textbean") + stored("text_word") + stored("is_text_money"));
        assertEquals(List.of("m42", "token42"), headers);
    }
}
