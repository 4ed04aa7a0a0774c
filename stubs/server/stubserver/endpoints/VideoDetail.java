package stubserver.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import stubserver.StubServer;

/**
 * Video detail, episode lists, play history: video/info, the episode list path the categoryList URLs name,
 * the VIP put/entry, coupon and icon endpoints, and the play history endpoints (kept per uid in the server's state).
 */
public class VideoDetail {

    /** Host and path that the categoryList URLs carry; the app maps the host to its vod api address. */
    static final String EPG_URL = "http://vod.service.example/ott/v2/episode/list";

    private static final AtomicLong SEQ = new AtomicLong();

    public static void register(StubServer s) {
        s.route("video/info", req -> videoInfo(s, req));
        s.route("episode/list", req -> episodeList(req));
        s.route("inottpay/client/vip/put", req -> vipPut(req));
        s.route("client/coupon_use", req -> couponUse(s, req));
        s.route("aaa/useViewCoupon", req -> useViewCoupon(req));
        s.route("cms/get_icons", req -> icons(req));
        s.route("playHistory/v2/heartbeat", req -> heartbeat(s, req));
        s.route("playHistory/v2/add", req -> add(s, req));
        s.route("playHistory/v2/get", req -> get(s, req));
        s.route("playHistory/v2/getHistoryInfo", req -> historyInfo(req));
        s.route("playHistory/getWatchedVideo", req -> watched(s, req));
    }

    static JSONObject catalogue() throws Exception {
        return JSON.parseObject(StubServer.readData("video_catalogue.json"));
    }

    /** The clip holding the video (as episode or extra), or the clip itself when only the clip id is known. */
    static JSONObject findClip(String videoId, String clipId) throws Exception {
        for (Object o : catalogue().getJSONArray("clips")) {
            JSONObject clip = (JSONObject) o;
            if (videoId != null && (find(clip.getJSONArray("episodes"), videoId) != null
                    || find(clip.getJSONArray("extras"), videoId) != null)) {
                return clip;
            }
            if (videoId == null && clip.getString("clipId").equals(clipId)) {
                return clip;
            }
        }
        return null;
    }

    static JSONObject find(JSONArray list, String videoId) {
        for (Object o : list) {
            if (((JSONObject) o).getString("videoId").equals(videoId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static String positive(String v) {
        return v == null || v.isEmpty() || v.startsWith("-") || "0".equals(v) ? null : v;
    }

    static StubServer.Resp envelope(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("seqid", "vod-" + SEQ.incrementAndGet());
        o.put("server_time", System.currentTimeMillis());
        o.put("data", data);
        return StubServer.Resp.json(o);
    }

    static StubServer.Resp videoInfo(StubServer s, StubServer.Req req) throws Exception {
        String partId = positive(req.param("partId"));
        JSONObject clip = findClip(partId, positive(req.param("clipId")));
        if (clip == null) {
            return envelope(404, "video not found", null);
        }
        JSONArray episodes = clip.getJSONArray("episodes");
        JSONObject video = partId != null ? find(episodes, partId) : null;
        boolean extra = false;
        if (partId != null && video == null) {
            video = find(clip.getJSONArray("extras"), partId);
            extra = true;
        }
        if (video == null) {
            video = episodes.getJSONObject(0);
        }
        JSONObject d = new JSONObject(true);
        d.put("videoId", video.getString("videoId"));
        d.put("videoName", video.getString("name"));
        d.put("title", video.getString("title"));
        d.put("showTitle", video.getString("name"));
        d.put("clipId", clip.getString("clipId"));
        d.put("clipName", clip.getString("clipName"));
        d.put("fstlvlId", clip.getString("fstlvlId"));
        d.put("fstlvlName", clip.getString("fstlvlName"));
        d.put("kind", clip.getString("kind"));
        d.put("publishYear", clip.getString("publishYear"));
        d.put("info", clip.getString("info"));
        d.put("detail", clip.getJSONArray("detail"));
        d.put("duration", video.getLongValue("duration"));
        // episode numbers count from 1
        d.put("index", extra ? 0 : episodes.indexOf(video) + 1);
        d.put("serialno", String.valueOf(episodes.indexOf(video) + 1));
        d.put("totalSize", episodes.size());
        d.put("totalNumber", String.valueOf(episodes.size()));
        d.put("updateInfo", episodes.size() + "");
        d.put("showMode", episodes.size() > 1 ? "2" : "1");
        d.put("isIntact", "1");
        JSONObject vip = new JSONObject(true);
        vip.put("mark", clip.getIntValue("mark"));
        vip.put("preview", clip.getIntValue("mark") == 0 ? 0 : 1);
        vip.put("p_range", clip.getIntValue("mark") == 0 ? 0 : 300);
        d.put("vipInfo", vip);
        JSONObject attach = new JSONObject(true);
        attach.put("default", 2);
        attach.put("force", 0);
        attach.put("defs", JSON.parseArray("[{\"type\":1,\"name\":\"SD\"},{\"type\":2,\"name\":\"HD\"}]"));
        // the opening's end (type 1) and the closing's start (type 2), in seconds, where the catalogue has them
        JSONArray points = new JSONArray();
        String[] kinds = {"head", "tail"};
        for (int type = 1; type <= 2; type++) {
            if (video.containsKey(kinds[type - 1])) {
                JSONObject point = new JSONObject(true);
                point.put("pointType", type);
                point.put("pointStart", video.getIntValue(kinds[type - 1]));
                points.add(point);
            }
        }
        attach.put("points", points);
        d.put("attach", attach);
        // the user's last position for this video, from the history the server holds
        JSONObject last = history(s, req.param("uid")).get(video.getString("videoId"));
        if (last != null) {
            d.put("watchTime", String.valueOf(last.getLongValue("watchTime")));
        }
        JSONArray categories = new JSONArray();
        categories.add(category(clip, 1, episodes.size() > 1 ? 2 : 1, "Episodes"));
        categories.add(category(clip, 2, 1, "Extras"));
        d.put("categoryList", categories);
        return envelope(200, "ok", d);
    }

    static JSONObject category(JSONObject clip, int dataType, int showType, String title) {
        JSONObject c = new JSONObject(true);
        c.put("dataType", dataType);
        c.put("objectType", 3);
        c.put("showtype", showType);
        c.put("playorder", dataType);
        c.put("showorder", dataType);
        c.put("index", dataType - 1);
        c.put("title", title);
        c.put("url", EPG_URL + "?clipId=" + clip.getString("clipId") + "&type=" + dataType);
        return c;
    }

    /** One page of a clip's episodes (type 1) or extras (type 2), sorted asc or desc. */
    static StubServer.Resp episodeList(StubServer.Req req) throws Exception {
        JSONObject clip = findClip(null, req.param("clipId"));
        if (clip == null) {
            return envelope(404, "clip not found", null);
        }
        List<Object> all = new ArrayList<>(clip.getJSONArray("2".equals(req.param("type")) ? "extras" : "episodes"));
        for (int i = 0; i < all.size(); i++) {
            ((JSONObject) all.get(i)).put("index", i + 1);
        }
        if ("desc".equals(req.param("sort"))) {
            Collections.reverse(all);
        }
        int pageNo = Math.max(1, intParam(req, "pageNo", 1));
        int pageSize = Math.max(1, intParam(req, "pageSize", 30));
        JSONArray rows = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            JSONObject v = (JSONObject) all.get(i);
            JSONObject row = new JSONObject(true);
            row.put("videoId", v.getString("videoId"));
            row.put("clipId", clip.getString("clipId"));
            row.put("name", v.getString("name"));
            row.put("title", v.getString("title"));
            row.put("desc", v.getString("title"));
            row.put("index", v.getIntValue("index"));
            row.put("type", "2".equals(req.param("type")) ? 2 : 1);
            rows.add(row);
        }
        JSONObject d = new JSONObject(true);
        d.put("pageNo", pageNo);
        d.put("pageSize", pageSize);
        d.put("total", all.size());
        d.put("totalPage", (all.size() + pageSize - 1) / pageSize);
        d.put("rows", rows);
        // a clip whose catalogue entry names a related video (another clip's episode) offers it with its episodes
        String related = clip.getString("related");
        if (related != null && !"2".equals(req.param("type"))) {
            JSONObject other = findClip(related, null);
            JSONObject r = new JSONObject(true);
            r.put("videoId", related);
            r.put("clipId", other.getString("clipId"));
            r.put("name", find(other.getJSONArray("episodes"), related).getString("name"));
            r.put("title", other.getString("clipName"));
            r.put("desc", other.getString("info"));
            d.put("relatedPlay", r);
        }
        return envelope(200, "ok", d);
    }

    static int intParam(StubServer.Req req, String name, int def) {
        try {
            return Integer.parseInt(req.param(name));
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * The VIP put positions. A request naming content (clip, part, playlist) asks for the dynamic entries and gets
     * a list; a plain place request gets that one position.
     */
    static StubServer.Resp vipPut(StubServer.Req req) throws Exception {
        JSONArray puts = catalogue().getJSONArray("vipPut");
        JSONObject envelope = new JSONObject(true);
        envelope.put("errno", "0");
        envelope.put("msg", "ok");
        envelope.put("serverTime", System.currentTimeMillis());
        boolean dynamic = req.param("clip_id") != null || req.param("part_id") != null
                || req.param("playlist_id") != null;
        String place = req.param("place");
        if (dynamic) {
            JSONArray list = new JSONArray();
            for (Object o : puts) {
                if (place == null || place.equals(((JSONObject) o).getString("place"))) {
                    list.add(o);
                }
            }
            envelope.put("data", list);
        } else {
            JSONObject one = null;
            for (Object o : puts) {
                if (((JSONObject) o).getString("place").equals(place)) {
                    one = (JSONObject) o;
                }
            }
            if (one == null) {
                envelope.put("errno", "1");
                envelope.put("msg", "no put for place " + place);
            }
            envelope.put("data", one);
        }
        return StubServer.Resp.json(envelope);
    }

    /** The coupons each user holds (uuid -> count), first taken from the catalogue; kept in the server's state. */
    @SuppressWarnings("unchecked")
    static Map<String, Integer> coupons(StubServer s) {
        return (Map<String, Integer>) s.state().computeIfAbsent("coupons.held", k -> {
            Map<String, Integer> m = new java.util.concurrent.ConcurrentHashMap<>();
            try {
                JSONObject held = catalogue().getJSONObject("coupons");
                for (String uuid : held.keySet()) {
                    m.put(uuid, held.getIntValue(uuid));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return m;
        });
    }

    /** The clips a user has opened with a coupon ("uuid/clipId"). */
    @SuppressWarnings("unchecked")
    static java.util.Set<String> unlocked(StubServer s) {
        return (java.util.Set<String>) s.state().computeIfAbsent("coupons.unlocked",
                k -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    /** The signed-in user of a ticket the passport issued, or null. */
    static String user(StubServer s, String ticket) {
        return ticket == null || s.state().get(PassportAndBilling.TICKETS) == null ? null : PassportAndBilling.map(s, PassportAndBilling.TICKETS).get(ticket);
    }

    /** Whether the ticket's user has opened the clip with a coupon. */
    static boolean couponUnlocked(StubServer s, String ticket, String clipId) {
        String uuid = user(s, ticket);
        return uuid != null && unlocked(s).contains(uuid + "/" + clipId);
    }

    /** The auth's coupon fields: a coupon film (mark 3) offers the coupons its viewer holds. */
    static void couponAuth(StubServer s, String ticket, JSONObject clip, JSONObject aaa) {
        String uuid = user(s, ticket);
        int held = uuid == null ? 0 : coupons(s).getOrDefault(uuid, 0);
        boolean offer = clip.getIntValue("mark") == 3 && held > 0 && !couponUnlocked(s, ticket, clip.getString("clipId"));
        aaa.put("isCoupon", offer ? "1" : "0");
        aaa.put("coupon", String.valueOf(offer ? held : 0));
    }

    /** Uses one of the user's coupons on the clip, which the user may then watch whole. */
    static StubServer.Resp couponUse(StubServer s, StubServer.Req req) throws Exception {
        JSONObject o = new JSONObject(true);
        String uuid = user(s, req.param("ticket"));
        JSONObject clip = findClip(positive(req.param("videoId")), positive(req.param("clipId")));
        String error = uuid == null ? "not logged in" : clip == null ? "video not found"
                : clip.getIntValue("mark") != 3 ? "no coupon for this video"
                : coupons(s).getOrDefault(uuid, 0) <= 0 ? "no coupon left" : null;
        if (error == null && unlocked(s).add(uuid + "/" + clip.getString("clipId"))) {
            coupons(s).merge(uuid, -1, Integer::sum);
        }
        o.put("status", error == null ? "200" : "401");
        o.put("err", error == null ? 0 : 401);
        o.put("msg", error == null ? "ok" : error);
        o.put("seqid", "vod-" + SEQ.incrementAndGet());
        JSONObject d = new JSONObject(true);
        d.put("seqId", o.getString("seqid"));
        o.put("data", error == null ? d : null);
        return StubServer.Resp.json(o);
    }

    static StubServer.Resp useViewCoupon(StubServer.Req req) {
        String vid = req.param("video_import_id");
        JSONObject d = new JSONObject(true);
        d.put("coupon_id", vid == null ? null : "c" + vid);
        d.put("status", vid == null ? "0" : "1");
        return vid == null ? StubServer.err("1", "no video") : StubServer.ok(d);
    }

    static StubServer.Resp icons(StubServer.Req req) throws Exception {
        JSONObject o = new JSONObject(true);
        o.put("err", 0);
        o.put("msg", catalogue().getJSONArray("icons"));
        o.put("seqid", "vod-" + SEQ.incrementAndGet());
        o.put("status", "200");
        return StubServer.Resp.json(o);
    }

    /** The history of one user: vid -> item, newest last. */
    @SuppressWarnings("unchecked")
    static Map<String, JSONObject> history(StubServer s, String uid) {
        return (Map<String, JSONObject>) s.state().computeIfAbsent("history." + (uid == null ? "" : uid),
                k -> Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>()));
    }

    static void store(StubServer s, String uid, JSONObject item) {
        if (!item.containsKey("updateTime") || item.getLongValue("updateTime") == 0) {
            item.put("updateTime", System.currentTimeMillis() / 1000);
        }
        Map<String, JSONObject> h = history(s, uid);
        h.remove(item.getString("vid"));
        h.put(item.getString("vid"), item);
    }

    static StubServer.Resp noUser() {
        return envelope(401, "uid required", null);
    }

    static StubServer.Resp heartbeat(StubServer s, StubServer.Req req) {
        String uid = req.param("uid");
        if (uid == null || uid.isEmpty()) {
            return noUser();
        }
        JSONObject item = new JSONObject(true);
        for (String k : new String[]{"vid", "pid", "cid", "watchTime", "isEnd", "videoType", "duration", "fstlvlType"}) {
            if (req.param(k) != null) {
                item.put(k, Long.parseLong(req.param(k)));
            }
        }
        store(s, uid, item);
        return envelope(200, "ok", null);
    }

    static StubServer.Resp add(StubServer s, StubServer.Req req) {
        String uid = req.param("uid");
        if (uid == null || uid.isEmpty()) {
            return noUser();
        }
        JSONArray list = JSON.parseArray(req.param("playList"));
        for (Object o : list == null ? new JSONArray() : list) {
            store(s, uid, (JSONObject) o);
        }
        JSONObject d = new JSONObject(true);
        d.put("playList", enrich(new ArrayList<>(history(s, uid).values())));
        d.put("hasNext", 0);
        d.put("sync", 1);
        return envelope(200, "ok", d);
    }

    /** A page of the user's history, newest first, before beforeTime when it is given. */
    static StubServer.Resp get(StubServer s, StubServer.Req req) {
        String uid = req.param("uid");
        if (uid == null || uid.isEmpty()) {
            return noUser();
        }
        List<JSONObject> all = new ArrayList<>(history(s, uid).values());
        Collections.reverse(all);
        long before = intParam(req, "beforeTime", 0);
        List<JSONObject> page = new ArrayList<>();
        int pageSize = Math.max(1, intParam(req, "pageSize", 30));
        boolean more = false;
        for (JSONObject o : all) {
            if (before > 0 && o.getLongValue("updateTime") >= before) {
                continue;
            }
            if (page.size() == pageSize) {
                more = true;
                break;
            }
            page.add(o);
        }
        JSONObject d = new JSONObject(true);
        d.put("hasNext", more ? 1 : 0);
        d.put("lastRecondTime", page.isEmpty() ? 0 : page.get(page.size() - 1).getLongValue("updateTime"));
        d.put("sync", 1);
        d.put("playList", enrich(page));
        return envelope(200, "ok", d);
    }

    /** The given (local) history items, completed with names and images from the catalogue. */
    static StubServer.Resp historyInfo(StubServer.Req req) {
        JSONArray list = JSON.parseArray(req.param("playList"));
        List<JSONObject> items = new ArrayList<>();
        for (Object o : list == null ? new JSONArray() : list) {
            items.add((JSONObject) o);
        }
        JSONObject d = new JSONObject(true);
        d.put("hasNext", 0);
        d.put("sync", 0);
        d.put("playList", enrich(items));
        return envelope(200, "ok", d);
    }

    static JSONArray enrich(List<JSONObject> items) {
        JSONArray out = new JSONArray();
        for (JSONObject item : items) {
            JSONObject m = new JSONObject(true);
            m.putAll(item);
            try {
                String vid = item.getString("vid");
                JSONObject clip = findClip(vid, null);
                if (clip != null) {
                    JSONObject v = find(clip.getJSONArray("episodes"), vid);
                    if (v == null) {
                        v = find(clip.getJSONArray("extras"), vid);
                    }
                    m.put("vName", v.getString("name"));
                    m.put("pName", clip.getString("clipName"));
                    m.put("pid", Integer.parseInt(clip.getString("clipId")));
                    m.put("pType", 3);
                    m.put("fstlvlName", clip.getString("fstlvlName"));
                    m.put("totalNumber", String.valueOf(clip.getJSONArray("episodes").size()));
                }
            } catch (Exception e) {
                // an unknown video keeps the fields it was sent with
            }
            m.put("playId", item.getString("vid"));
            out.add(m);
        }
        return out;
    }

    /** The user's position (seconds) in one video. */
    static StubServer.Resp watched(StubServer s, StubServer.Req req) {
        String uid = req.param("uid");
        if (uid == null || uid.isEmpty()) {
            return noUser();
        }
        JSONObject item = history(s, uid).get(req.param("vid"));
        JSONObject d = new JSONObject(true);
        d.put("vid", req.param("vid"));
        d.put("watchTime", item == null ? 0 : item.getLongValue("watchTime"));
        return envelope(200, "ok", d);
    }
}
