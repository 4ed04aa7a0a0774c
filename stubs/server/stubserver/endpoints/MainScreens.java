// Stand-in for the channel, recommendation and play-history servers of the main screens, computed from main_catalogue.json.
package stubserver.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class MainScreens {

    public static void register(final StubServer s) {
        try {
            // the catalogue's users have their history before anybody asks for it
            for (String uid : catalogue(s).getJSONObject("history").keySet()) {
                history(s, uid);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.route("tvapp/channel/getChannels", req -> {
            JSONArray out = new JSONArray();
            for (Object o : catalogue(s).getJSONArray("channels")) {
                JSONObject c = (JSONObject) o;
                JSONObject t = new JSONObject(true);
                t.put("title", c.getString("title"));
                t.put("vclassId", c.getString("vclassId"));
                out.add(t);
            }
            JSONObject data = new JSONObject(true);
            data.put("mainChannels", out);
            return StubServer.ok(data);
        });
        s.route("channel/index", req -> {
            JSONObject cat = catalogue(s);
            JSONObject channel = channel(cat, req.param("vclassId"));
            if (channel == null) {
                return StubServer.err("404", "no channel " + req.param("vclassId"));
            }
            JSONArray modules = channel.getJSONArray("modules");
            int from = toInt(req.param("next_index"), 0);
            int to = Math.min(modules.size(), from + cat.getIntValue("pageSize"));
            JSONArray list = new JSONArray();
            for (int i = from; i < to; i++) {
                JSONObject m = modules.getJSONObject(i);
                JSONObject module = new JSONObject(true);
                module.put("moduleId", m.getString("moduleId"));
                module.put("moduleTitle", m.getString("moduleTitle"));
                module.put("ottModuleType", m.getString("ottModuleType"));
                JSONArray videos = new JSONArray();
                for (Object id : m.getJSONArray("videos")) {
                    videos.add(videoData(req, cat, (String) id));
                }
                module.put("videoTotal", videos.size());
                module.put("videoList", videos);
                list.add(module);
            }
            JSONObject page = new JSONObject(true);
            page.put("hasNextPage", to < modules.size() ? "1" : "0");
            page.put("nextIndex", String.valueOf(to));
            page.put("pageSize", cat.getString("pageSize"));
            JSONObject data = new JSONObject(true);
            data.put("vclassId", channel.getString("vclassId"));
            data.put("title", channel.getString("title"));
            data.put("bgImgUrl", imageUrl(req, channel.getString("bgImgUrl")));
            data.put("pageInfo", page);
            data.put("moduleList", list);
            return StubServer.ok(data);
        });
        s.route("car/channel/rec", req -> {
            JSONObject cat = catalogue(s);
            JSONArray list = new JSONArray();
            for (Object c : cat.getJSONArray("channels")) {
                for (Object o : ((JSONObject) c).getJSONArray("modules")) {
                    JSONObject m = (JSONObject) o;
                    if (!m.getBooleanValue("rec")) {
                        continue;
                    }
                    JSONArray videos = new JSONArray();
                    for (Object id : m.getJSONArray("videos")) {
                        JSONObject v = cat.getJSONObject("videos").getJSONObject((String) id);
                        JSONObject item = new JSONObject(true);
                        item.put("title", v.getString("title"));
                        item.put("imgUrl", imageUrl(req, v.getString("img")));
                        item.put("jumpDefaultTypeId", v.getString("jumpDefaultTypeId"));
                        item.put("jumpDefaultParam", keyFields(v.getJSONObject("params")));
                        videos.add(item);
                    }
                    JSONObject module = new JSONObject(true);
                    module.put("title", m.getString("moduleTitle"));
                    module.put("subTitle", m.getString("subTitle"));
                    module.put("ottModuleType", m.getString("ottModuleType"));
                    module.put("videoList", videos);
                    list.add(module);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("moduleList", list);
            return StubServer.ok(data);
        });
        s.route("playHistory/v2/delete", req -> {
            String ids = req.param("playId");
            if (ids == null || ids.isEmpty()) {
                return StubServer.err("400", "playId missing");
            }
            Map<String, JSONObject> all = history(s, req.param("uid"));
            int removed = 0;
            synchronized (all) {
                for (String id : ids.split(",")) {
                    // a record's playId is its vid, the key of the history store
                    if (all.remove(id) != null) {
                        removed++;
                    }
                }
            }
            return removed == 0 ? StubServer.err("404", "no such play record") : StubServer.ok(String.valueOf(removed));
        });
    }

    private static JSONObject catalogue(StubServer s) throws Exception {
        Object c = s.state().get("main.catalogue");
        if (c == null) {
            c = JSON.parseObject(StubServer.readData("main_catalogue.json"));
            s.state().put("main.catalogue", c);
        }
        return (JSONObject) c;
    }

    /**
     * The user's play history as the history endpoints of VideoDetail keep it (vid -> record, newest last), seeded
     * with the catalogue's records, so that what the player adds and what
     * the history screen lists and deletes are one history.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, JSONObject> history(StubServer s, String uid) throws Exception {
        final JSONArray seed = catalogue(s).getJSONObject("history").getJSONArray(uid == null ? "" : uid);
        return (Map<String, JSONObject>) s.state().computeIfAbsent("history." + (uid == null ? "" : uid), k -> {
            Map<String, JSONObject> m = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());
            for (int i = seed == null ? -1 : seed.size() - 1; i >= 0; i--) {
                m.put(seed.getJSONObject(i).getString("vid"), seed.getJSONObject(i));
            }
            return m;
        });
    }

    private static JSONObject channel(JSONObject cat, String vclassId) {
        for (Object o : cat.getJSONArray("channels")) {
            if (((JSONObject) o).getString("vclassId").equals(vclassId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject videoData(StubServer.Req req, JSONObject cat, String id) {
        JSONObject v = cat.getJSONObject("videos").getJSONObject(id);
        JSONObject item = new JSONObject(true);
        item.put("jumpId", id);
        item.put("ottTitle", v.getString("title"));
        item.put("name", v.getString("name"));
        item.put("ottImgUrl", imageUrl(req, v.getString("img")));
        item.put("rightCorner", v.getString("corner"));
        item.put("jumpKind", v.getString("jumpKind"));
        item.put("jumpDefaultTypeId", v.getString("jumpDefaultTypeId"));
        item.put("jumpDefaultParam", keyFields(v.getJSONObject("params")));
        JSONObject meta = new JSONObject(true);
        meta.put("source_id", id);
        meta.put("source_title", v.getString("title"));
        item.put("offset_menta_data", meta.toJSONString());
        return item;
    }

    private static JSONArray keyFields(JSONObject params) {
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            JSONObject kv = new JSONObject(true);
            kv.put("key", e.getKey());
            kv.put("value", e.getValue());
            out.add(kv);
        }
        return out;
    }

    /** Images are named relative to this server, as the app's real image hosts would be. */
    static String imageUrl(StubServer.Req req, String path) {
        List<String> host = req.headers.get("Host");
        return host == null || host.isEmpty() ? path : "http://" + host.get(0) + "/" + path;
    }

    private static int toInt(String v, int def) {
        try {
            return Integer.parseInt(v);
        } catch (Exception e) {
            return def;
        }
    }

}
