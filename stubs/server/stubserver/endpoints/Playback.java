package stubserver.endpoints;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;


import stubserver.StubServer;

/**
 * Playback: video/source, the auth answer with a video's sources per quality (a preview
 * for a VIP-only clip unless the user is a VIP), and the dispatch path that turns a source into the
 * media URL that the player opens.
 */
public class Playback {

    static final String DISPATCH = "vod/dispatch";
    /** Seconds a user without VIP may watch of a VIP-only clip (the p_range video/info announces). */
    static final int PREVIEW_SECONDS = 300;

    public static void register(StubServer s) {
        s.route("video/source", req -> source(s, req));
        s.route(DISPATCH, req -> dispatch(s, req));
    }

    /** The definitions of every video, with their names and whether only a VIP may play them (needPay). */
    static final Object[][] DEFINITIONS = {{1, "SD", 0}, {2, "HD", 0}, {3, "FHD", 1}};

    public static StubServer.Resp source(StubServer s, StubServer.Req req) throws Exception {
        String ticket = req.param("ticket");
        if (ticket != null && !ticket.isEmpty() && !PassportAndBilling.map(s, PassportAndBilling.TICKETS).containsKey(ticket)) {
            // a ticket the passport did not issue, or has since ended: sign in again
            return VideoDetail.envelope(2040341, "ticket expired", null);
        }
        String videoId = VideoDetail.positive(req.param("videoId"));
        JSONObject clip = VideoDetail.findClip(videoId, VideoDetail.positive(req.param("clipId")));
        if (clip == null) {
            return VideoDetail.envelope(10006, "video not found", null);
        }
        JSONObject video = videoId == null ? null : VideoDetail.find(clip.getJSONArray("episodes"), videoId);
        if (video == null && videoId != null) {
            video = VideoDetail.find(clip.getJSONArray("extras"), videoId);
        }
        if (video == null) {
            video = clip.getJSONArray("episodes").getJSONObject(0);
        }
        boolean vip = isVip(s, ticket);
        boolean preview = clip.getIntValue("mark") != 0 && !vip && !VideoDetail.couponUnlocked(s, ticket, clip.getString("clipId"));
        String vid = video.getString("videoId");

        JSONObject d = new JSONObject(true);
        d.put("videoId", vid);
        d.put("videoName", video.getString("name"));
        d.put("clipId", clip.getString("clipId"));
        d.put("clipName", clip.getString("clipName"));
        d.put("plId", req.param("plId"));
        d.put("fstlvlId", clip.getString("fstlvlId"));
        d.put("duration", video.getIntValue("duration"));
        d.put("previewTime", preview ? PREVIEW_SECONDS : 0);
        d.put("isPay", clip.getIntValue("mark"));
        JSONArray domains = new JSONArray();
        domains.add(s.baseUrl());
        d.put("videoDomains", domains);
        JSONArray sources = new JSONArray();
        for (Object[] def : DEFINITIONS) {
            JSONObject src = new JSONObject(true);
            src.put("definition", String.valueOf(def[0]));
            src.put("name", def[1]);
            src.put("url", DISPATCH + "?vid=" + vid + "&def=" + def[0] + (preview ? "&preview=1" : ""));
            src.put("needPay", def[2]);
            src.put("isPreview", preview ? "1" : "0");
            src.put("ftime", preview ? String.valueOf(PREVIEW_SECONDS) : "0");
            src.put("fileFormat", "mp4");
            sources.add(src);
        }
        d.put("videoSources", sources);
        JSONArray audio = new JSONArray();
        JSONObject track = new JSONObject(true);
        track.put("definition", 0);
        track.put("name", "Audio");
        track.put("url", DISPATCH + "?vid=" + vid + "&def=audio" + (preview ? "&preview=1" : ""));
        track.put("fileFormat", "mp4");
        track.put("isPreview", preview ? 1 : 0);
        track.put("ftime", preview ? PREVIEW_SECONDS : video.getIntValue("duration"));
        track.put("needPay", 0);
        audio.add(track);
        d.put("audioSource", audio);
        JSONObject aaa = new JSONObject(true);
        aaa.put("isVip", vip ? "1" : "0");
        VideoDetail.couponAuth(s, ticket, clip, aaa);
        d.put("aaaAuth", aaa);
        if (!vip && "3".equals(req.param("quality"))) {
            // a VIP definition asked for by a user without VIP: pay first
            return VideoDetail.envelope(10004, "vip definition", d);
        }
        return VideoDetail.envelope(preview ? 10022 : 200, preview ? "preview" : "ok", d);
    }

    /** The play URL of one video in one definition, on this server. */
    static StubServer.Resp dispatch(StubServer s, StubServer.Req req) {
        String vid = req.param("vid");
        String def = req.param("def");
        JSONObject o = new JSONObject(true);
        if (vid == null || def == null) {
            o.put("status", "error");
            return StubServer.Resp.json(o);
        }
        o.put("status", "ok");
        o.put("info", s.baseUrl() + "media/" + vid + "_" + def + ".mp4");
        o.put("svrip", "127.0.0.1");
        return StubServer.Resp.json(o);
    }

    /** A VIP is a user whose ticket the passport issued and whose account has vip information. */
    static boolean isVip(StubServer s, String ticket) throws Exception {
        if (ticket == null || ticket.isEmpty() || s.state().get(PassportAndBilling.TICKETS) == null) {
            return false;
        }
        String uuid = PassportAndBilling.map(s, PassportAndBilling.TICKETS).get(ticket);
        if (uuid == null) {
            return false;
        }
        JSONArray users = com.alibaba.fastjson.JSON.parseArray(StubServer.readData("passport_users.json"));
        for (int i = 0; i < users.size(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (uuid.equals(u.getString("uuid"))) {
                return u.getJSONObject("vipinfo") != null;
            }
        }
        return false;
    }
}
