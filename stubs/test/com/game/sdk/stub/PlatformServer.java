// Stand-in for the game SDK's platform server, which can't be had here: a MockWebServer on
// loopback that answers the ad report and pay report paths and prints each request it gets.
package com.game.sdk.stub;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class PlatformServer extends Dispatcher {
    /** The ad reports (type, event, extra, value and the record info) and pay reports received. */
    public final BlockingQueue<Map<String, String>> reports = new LinkedBlockingQueue<>();
    public final BlockingQueue<Map<String, String>> payReports = new LinkedBlockingQueue<>();
    private final Set<String> reportedOrders = ConcurrentHashMap.newKeySet();
    private final MockWebServer server = new MockWebServer();

    /** Starts on loopback and returns the base address. */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start();
        return server.url("").toString().replaceAll("/$", "");
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Map<String, String> form = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        System.out.println("platform server: " + request.getPath() + " " + form);
        if ("/sdk/ad/report".equals(request.getPath())) {
            reports.add(form);
            return answer(200, "ok", null);
        }
        if ("/paycenter/pay/v2/report".equals(request.getPath())) {
            payReports.add(form);
            if (form.get("uid") == null || form.get("orderNo") == null) {
                return answer(400, "uid and orderNo are required", null);
            }
            return answer(200, "ok", "{\"needreport\":" + reportedOrders.add(form.get("orderNo")) + "}");
        }
        return new MockResponse().setResponseCode(404);
    }

    private static MockResponse answer(int code, String msg, String data) {
        return new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}");
    }
}
