// Replacement server: the start-up endpoints (getConfig, startAuth, getmac, getPlayerConfig, getSysTime, encryptTalk, GUID) and a report sink.
package stubserver.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/**
 * Network and app config: the start-up endpoints. getConfig points every apiType the app uses back at this
 * server (host taken from the request), startAuth always refuses (empty licence), and reports are taken in and counted.
 * Data: stubs/data/startup_config.json.
 */
public class Startup {

    public static void register(StubServer s) {
        s.route("inott/start/getConfig", req -> StubServer.ok(config(req)));
        s.route("inott/start/startAuth", req -> {
            // The licence check: nothing passes it, so the licence is always empty.
            JSONObject auth = new JSONObject(true);
            auth.put("ip", host(req).replaceAll(":\\d+$", ""));
            auth.put("isWithin", "0");
            auth.put("license", "");
            auth.put("netId", "");
            return StubServer.ok(auth);
        });
        s.route("facserver/license/getmac", req -> {
            String device = req.param("device_id");
            if (device == null || device.isEmpty()) {
                return StubServer.err("-1", "device_id missing");
            }
            JSONObject mac = new JSONObject(true);
            mac.put("mac", md5(device).substring(0, 12).toUpperCase());
            mac.put("macType", data().getString("macType"));
            return StubServer.ok(mac);
        });
        s.route("inott/start/getPlayerConfig", req -> {
            JSONObject config = data().getJSONObject("playerConfig").getJSONObject(req.param("terminal_id"));
            return config == null ? StubServer.err("-1", "unknown terminal_id") : StubServer.ok(config);
        });
        s.route("inott/start/getSysTime", req -> {
            JSONObject time = new JSONObject();
            time.put("time", System.currentTimeMillis() / 1000);
            return StubServer.ok(time);
        });
        s.route("inott/start/encryptTalk", req -> StubServer.ok(data().getJSONObject("encrypt")));
        // GUID calls: one guid per device id, the same on every call.
        StubServer.Handler guid = req -> {
            String device = req.param("deviceid");
            if (device == null || device.isEmpty()) {
                return StubServer.err("-1", "deviceid missing");
            }
            return StubServer.ok(UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString()
                    .replace("-", ""));
        };
        s.route("ott/distribute.do", guid);
        s.route("mobile/distribute.do", guid);
        // Report sink: every report is recorded by the server; the answer counts them.
        AtomicInteger reports = new AtomicInteger();
        s.state().put("startup.reports", reports);
        StubServer.Handler sink = req -> {
            JSONObject count = new JSONObject();
            count.put("received", reports.incrementAndGet());
            return StubServer.ok(count);
        };
        s.route("dispatcher.do", sink);
        s.route("info.php", sink);
    }

    /** The getConfig answer: apiAddr and commonApiConfig URLs on this server, one path prefix per apiType. */
    static JSONObject config(StubServer.Req req) throws Exception {
        JSONObject data = data();
        String base = "http://" + host(req) + "/";
        JSONArray apiAddr = new JSONArray();
        for (Object type : data.getJSONArray("apiTypes")) {
            JSONObject addr = new JSONObject(true);
            addr.put("apiType", type);
            addr.put("isEncrypt", "0");
            addr.put("url", new JSONArray().fluentAdd(base + type + "/"));
            apiAddr.add(addr);
        }
        JSONArray common = new JSONArray();
        for (Object o : data.getJSONArray("commonApiConfig")) {
            JSONObject api = ((JSONObject) o).clone();
            api.put("url", new JSONArray().fluentAdd(base + api.getString("apiType") + "/"));
            common.add(api);
        }
        JSONArray single = data.getJSONArray("singleKeyConfig");
        if (req.param("configAppId") != null) {
            JSONObject appId = new JSONObject(true);
            appId.put("configKey", "app_id");
            appId.put("configValue", req.param("configAppId"));
            single.add(appId);
        }
        JSONObject out = new JSONObject(true);
        out.put("singleKeyConfig", single);
        out.put("commonApiConfig", common);
        out.put("apiAddr", apiAddr);
        return out;
    }

    static String host(StubServer.Req req) {
        String host = req.headers != null && req.headers.get("Host") != null ? req.headers.get("Host").get(0) : null;
        return host != null ? host : "127.0.0.1";
    }

    static JSONObject data() throws Exception {
        return JSON.parseObject(StubServer.readData("startup_config.json"));
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
