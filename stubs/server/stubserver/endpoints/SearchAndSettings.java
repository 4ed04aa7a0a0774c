package stubserver.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer;

/**
 * Search, film library, settings, feedback: searches and filters the small library in
 * stubs/data/search_library.json, keeps each user's history-sync flag, and takes feedback uploads.
 */
public class SearchAndSettings {

    public static void register(StubServer s) {
        s.route("carplay/recommend/v1", req -> {
            JSONArray words = new JSONArray();
            for (Object w : data().getJSONArray("recommend")) {
                JSONObject o = new JSONObject(true);
                o.put("title", w);
                o.put("sobody", w);
                words.add(o);
            }
            JSONObject out = new JSONObject(true);
            out.put("interval", 10);
            out.put("recommend", words);
            return StubServer.ok(out);
        });
        s.route("carplay/suggest/v1", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject v : match(req.param("q"), null)) {
                JSONObject o = new JSONObject(true);
                o.put("showTitle", v.getString("title"));
                o.put("title", v.getString("title"));
                o.put("cid", v.getString("channelId"));
                o.put("sobody", v.getString("title"));
                list.add(o);
            }
            return StubServer.ok(list);
        });
        s.route("carplay/search/v1", req -> {
            String q = req.param("q");
            String ty = req.param("ty");
            List<JSONObject> all = match(q, null);
            List<JSONObject> hits = match(q, "-99".equals(ty) ? null : ty);
            int pn = toInt(req.param("pn"), 1);
            int pc = toInt(req.param("pc"), 36);
            JSONArray colls = new JSONArray();
            for (JSONObject v : page(hits, pn, pc)) {
                colls.add(coll(req, v));
            }
            JSONArray tabs = new JSONArray();
            if (!all.isEmpty()) {
                tabs.add(tab("All", "-99"));
                Set<String> seen = new LinkedHashSet<>();
                for (JSONObject v : all) {
                    if (seen.add(v.getString("channelId"))) {
                        tabs.add(tab(channelName(v.getString("channelId")), v.getString("channelId")));
                    }
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("totalHits", hits.size());
            out.put("hasMore", pn * pc < hits.size() ? 1 : 0);
            out.put("listItems", tabs);
            out.put("colls", colls);
            return StubServer.ok(out);
        });
        s.route("rider/config/channel/v1", req -> {
            JSONObject channel = channel(req.param("channelId"));
            return channel == null ? StubServer.err("-1", "unknown channel") : StubServer.ok(sortInfo(channel));
        });
        s.route("rider/list/carplay", req -> {
            String channelId = req.param("channelId");
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject v : videos()) {
                boolean ok = channelId == null || channelId.equals(v.getString("channelId"));
                for (String key : new String[]{"kind", "area", "year"}) {
                    String want = req.param(key);
                    ok &= want == null || want.isEmpty() || want.equals(v.getString(key));
                }
                if (ok) {
                    hits.add(v);
                }
            }
            JSONArray docs = new JSONArray();
            for (JSONObject v : page(hits, toInt(req.param("pn"), 1), toInt(req.param("pc"), 24))) {
                JSONObject d = new JSONObject(true);
                d.put("clipId", v.getString("clipId"));
                d.put("playPartId", v.getString("clipId") + "1");
                d.put("img", MainScreens.imageUrl(req, "img/poster_" + v.getString("clipId") + ".png"));
                d.put("title", v.getString("title"));
                d.put("updateInfo", v.getString("updateInfo"));
                d.put("rightCorner", corner(v));
                docs.add(d);
            }
            JSONObject out = new JSONObject(true);
            out.put("totalHits", hits.size());
            out.put("hitDocs", docs);
            return StubServer.ok(out);
        });
        s.route("playHistory/v2/getSync", req -> {
            JSONObject out = new JSONObject(true);
            out.put("sync", sync(s).getOrDefault(String.valueOf(req.param("uid")), "1"));
            return StubServer.ok(out);
        });
        s.route("playHistory/v2/setSync", req -> {
            String sync = req.param("sync");
            JSONObject out = new JSONObject(true);
            if (!"0".equals(sync) && !"1".equals(sync)) {
                out.put("code", 400);
                out.put("msg", "sync must be 0 or 1");
            } else {
                sync(s).put(String.valueOf(req.param("uid")), sync);
                out.put("code", 200);
                out.put("msg", "ok");
            }
            return StubServer.Resp.json(out);
        });
        s.route("inott/feedback/getUserFeedBackList", req -> {
            JSONArray types = new JSONArray();
            for (Object o : data().getJSONArray("feedback")) {
                JSONObject t = (JSONObject) o;
                JSONArray questions = new JSONArray();
                int i = 1;
                for (Object q : t.getJSONArray("questions")) {
                    JSONObject item = new JSONObject(true);
                    item.put("feedBackId", t.getString("feedBackId") + "0" + i++);
                    item.put("questionName", q);
                    questions.add(item);
                }
                JSONObject type = new JSONObject(true);
                type.put("feedBackId", t.getString("feedBackId"));
                type.put("typeName", t.getString("typeName"));
                type.put("feedBackList", questions);
                types.add(type);
            }
            JSONObject out = new JSONObject(true);
            out.put("feedBackAllList", types);
            return StubServer.ok(out);
        });
        // The feedback upload: a multipart POST with the zipped logs; answered with the id of the stored report.
        s.route("OTT/report", req -> {
            String body = new String(req.body, java.nio.charset.StandardCharsets.ISO_8859_1);
            JSONObject out = new JSONObject(true);
            if (!body.contains("name=\"appLog\"")) {
                out.put("errCode", "400");
                out.put("errMsg", "appLog missing");
                return StubServer.Resp.json(out);
            }
            JSONObject data = new JSONObject(true);
            data.put("id", String.valueOf(s.received("OTT/report").size()));
            data.put("deviceId", field(body, "deviceId"));
            out.put("errCode", "200");
            out.put("errMsg", "ok");
            out.put("data", data);
            return StubServer.Resp.json(out);
        });
    }

    private static JSONObject data() throws Exception {
        return JSON.parseObject(StubServer.readData("search_library.json"));
    }

    private static List<JSONObject> videos() throws Exception {
        return data().getJSONArray("videos").toJavaList(JSONObject.class);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> sync(StubServer s) {
        return (Map<String, String>) s.state().computeIfAbsent("search.sync", k -> new ConcurrentHashMap<String, String>());
    }

    /** Videos whose title contains the query (case-insensitive), optionally of one channel. */
    private static List<JSONObject> match(String q, String channelId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        if (q == null || q.trim().isEmpty()) {
            return out;
        }
        for (JSONObject v : videos()) {
            if (v.getString("title").toLowerCase().contains(q.trim().toLowerCase())
                    && (channelId == null || channelId.isEmpty() || channelId.equals(v.getString("channelId")))) {
                out.add(v);
            }
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, int pn, int pc) {
        int from = Math.max(0, (pn - 1) * pc);
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + pc));
    }

    private static JSONObject coll(StubServer.Req req, JSONObject v) {
        JSONObject c = new JSONObject(true);
        c.put("clipId", v.getString("clipId"));
        c.put("name", v.getString("title"));
        c.put("img", MainScreens.imageUrl(req, "img/poster_" + v.getString("clipId") + ".png"));
        c.put("rightTopCorner", corner(v));
        c.put("rightBottomCorner", v.getString("updateInfo"));
        return c;
    }

    private static JSONObject corner(JSONObject v) {
        JSONObject c = new JSONObject(true);
        c.put("color", v.getBooleanValue("vip") ? "#E5B35A" : "");
        c.put("text", v.getBooleanValue("vip") ? "VIP" : "");
        return c;
    }

    private static JSONObject tab(String name, String value) {
        JSONObject t = new JSONObject(true);
        t.put("name", name);
        t.put("value", value);
        return t;
    }

    private static String channelName(String channelId) throws Exception {
        JSONObject c = channel(channelId);
        return c == null ? channelId : c.getString("channelName");
    }

    private static JSONObject channel(String channelId) throws Exception {
        List<JSONObject> channels = data().getJSONArray("channels").toJavaList(JSONObject.class);
        for (JSONObject c : channels) {
            if (channelId == null || channelId.isEmpty() || c.getString("channelId").equals(channelId)) {
                return c;
            }
        }
        return null;
    }

    /** A channel's filter rows, each with the values the library holds for it. */
    private static JSONObject sortInfo(JSONObject channel) throws Exception {
        JSONObject names = data().getJSONObject("filterNames");
        JSONArray rows = new JSONArray();
        int typeId = 1;
        for (Object f : channel.getJSONArray("filters")) {
            String key = (String) f;
            Set<String> values = new LinkedHashSet<>();
            for (JSONObject v : videos()) {
                if (channel.getString("channelId").equals(v.getString("channelId"))) {
                    values.add(v.getString(key));
                }
            }
            JSONArray items = new JSONArray();
            JSONObject all = new JSONObject(true);
            all.put("tagId", "");
            all.put("tagName", "All");
            items.add(all);
            for (String value : values) {
                JSONObject item = new JSONObject(true);
                item.put("tagId", value);
                item.put("tagName", value);
                items.add(item);
            }
            JSONObject row = new JSONObject(true);
            row.put("eName", key);
            row.put("typeId", String.valueOf(typeId++));
            row.put("typeName", names.getString(key));
            row.put("items", items);
            rows.add(row);
        }
        JSONObject out = new JSONObject(true);
        out.put("channelId", channel.getString("channelId"));
        out.put("channelName", channel.getString("channelName"));
        out.put("listItems", rows);
        return out;
    }

    private static String field(String multipart, String name) {
        int i = multipart.indexOf("name=\"" + name + "\"");
        if (i < 0) {
            return "";
        }
        int start = multipart.indexOf("\r\n\r\n", i);
        int end = start < 0 ? -1 : multipart.indexOf("\r\n", start + 4);
        return end < 0 ? "" : multipart.substring(start + 4, end);
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }
}
