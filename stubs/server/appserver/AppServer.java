/*
 * Stand-in for the app's servers, which can't be had here: api.example:8080 (the poll paths under
 * /friendship/guessing) and app.example over HTTPS (/api/Message/getMessageInfo). Polls and
 * message settings come from polls.json and members.json beside this file; votes are kept in
 * memory. HTTPS uses the key store named by javax.net.ssl.keyStore (target/appserver.p12, made by
 * the build). Run it alone with the command in the README; tests start it in-process.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.net.ssl.SSLContext;

public class AppServer {

    private static final String DATA_DIR = "stubs/server/appserver/";
    private static final String GUESSING = "/friendship/guessing/";

    private final JsonArray polls;
    private final JsonObject members;
    private final JsonArray votes = new JsonArray();
    private final HttpServer http;
    private final HttpsServer https;

    private AppServer(int httpPort, int httpsPort) throws Exception {
        polls = JsonParser.parseString(Files.readString(Paths.get(DATA_DIR + "polls.json"))).getAsJsonArray();
        members = JsonParser.parseString(Files.readString(Paths.get(DATA_DIR + "members.json"))).getAsJsonObject();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext(GUESSING, this::guessing);
            server.createContext("/api/Message/getMessageInfo", this::messageInfo);
            server.start();
        }
    }

    /**
     * Serves api.example on httpPort and app.example on httpsPort, both on loopback.
     */
    public static AppServer start(int httpPort, int httpsPort) throws Exception {
        return new AppServer(httpPort, httpsPort);
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    public static void main(String[] args) throws Exception {
        start(8080, 443);
        System.out.println("AppServer: http://api.example:8080 and https://app.example on 127.0.0.1");
    }

    private synchronized void guessing(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(GUESSING.length());
        JsonObject answer;
        if ("POST".equals(exchange.getRequestMethod()) && path.equals("participate")) {
            answer = vote(readBody(exchange));
        } else if (path.startsWith("participants/")) {
            int id = toId(path.substring("participants/".length()));
            answer = poll(id) == null ? error(404, "投票不存在") : ok(votesOf(id));
        } else {
            JsonObject poll = poll(toId(path));
            answer = poll == null ? error(404, "投票不存在") : ok(poll);
        }
        send(exchange, answer);
    }

    private JsonObject vote(JsonObject body) {
        int gameId = toId(body.has("gameId") ? body.get("gameId").getAsString() : "");
        JsonObject poll = poll(gameId);
        if (poll == null) {
            return error(404, "投票不存在");
        }
        int option = body.has("selectedOption") ? body.get("selectedOption").getAsInt() : 0;
        if (option != 1 && option != 2) {
            return error(400, "选项无效");
        }
        JsonObject vote = new JsonObject();
        vote.addProperty("id", votes.size() + 1);
        vote.addProperty("gameId", gameId);
        vote.addProperty("selectedOption", option);
        vote.addProperty("pointsAwarded", poll.get("participationPoints").getAsInt());
        vote.addProperty("createdAt", System.currentTimeMillis());
        votes.add(vote);
        poll.addProperty("totalParticipants", votesOf(gameId).size());
        return ok(vote);
    }

    private void messageInfo(HttpExchange exchange) throws IOException {
        JsonElement memberId = readBody(exchange).get("d_member_id");
        JsonObject answer = new JsonObject();
        if (memberId != null && members.has(memberId.getAsString())) {
            answer.addProperty("code", "200");
            answer.addProperty("msg", "获取成功");
            answer.add("data", members.get(memberId.getAsString()));
        } else {
            answer.addProperty("code", "404");
            answer.addProperty("msg", "用户不存在");
        }
        answer.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        send(exchange, answer);
    }

    private JsonObject poll(int id) {
        for (JsonElement poll : polls) {
            if (poll.getAsJsonObject().get("id").getAsInt() == id) {
                return poll.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray votesOf(int gameId) {
        JsonArray found = new JsonArray();
        for (JsonElement vote : votes) {
            if (vote.getAsJsonObject().get("gameId").getAsInt() == gameId) {
                found.add(vote);
            }
        }
        return found;
    }

    private static int toId(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject readBody(HttpExchange exchange) {
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static void send(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
