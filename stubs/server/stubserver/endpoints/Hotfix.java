package stubserver.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer;

/**
 * Hotfix (start chain): the hotfix patch query. stubs/data/hotfix_patches.json lists the patches per package and base
 * version; when one is listed for the asking build, the answer's data.url names its strategy file (the patches on
 * offer), else it is empty. Each patch file is a zip whose assets/package_meta.txt names its base and new Tinker ids.
 */
public class Hotfix {

    public static void register(StubServer s) {
        s.route("hotfix/patch/getPatchInfo", req -> patchInfo(s, req));
        s.route("hotfix/patch/strategy", req -> StubServer.Resp.json(strategy(s, req)));
        s.route("hotfix/patch/file", req -> StubServer.Resp.raw(200, "application/octet-stream", patchFile(req.param("id"))));
    }

    static JSONArray patches(String pkg, String baseVersion) throws Exception {
        JSONArray patches = JSON.parseObject(StubServer.readData("hotfix_patches.json")).getJSONArray("patches");
        JSONArray matching = new JSONArray();
        for (int i = 0; i < patches.size(); i++) {
            JSONObject patch = patches.getJSONObject(i);
            if (patch.getString("package").equals(pkg) && patch.getString("b_version").equals(baseVersion)) {
                matching.add(patch);
            }
        }
        return matching;
    }

    static StubServer.Resp patchInfo(StubServer s, StubServer.Req req) throws Exception {
        String url = "";
        if (!patches(req.param("package"), req.param("b_version")).isEmpty()) {
            url = s.baseUrl() + "hotfix/patch/strategy?package=" + URLEncoder.encode(req.param("package"), "UTF-8")
                    + "&b_version=" + URLEncoder.encode(req.param("b_version"), "UTF-8");
        }
        JSONObject data = new JSONObject();
        data.put("url", url);
        return StubServer.ok(data.toJSONString());
    }

    static JSONObject strategy(StubServer s, StubServer.Req req) throws Exception {
        JSONArray offered = new JSONArray();
        for (Object o : patches(req.param("package"), req.param("b_version"))) {
            JSONObject patch = (JSONObject) o;
            byte[] file = patchFile(patch.getString("id"));
            JSONObject bean = new JSONObject(true);
            bean.put("curPatchId", patch.getString("id"));
            bean.put("version", patch.getString("version"));
            bean.put("patchName", patch.getString("name"));
            bean.put("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(file))));
            bean.put("fileSize", String.valueOf(file.length));
            bean.put("downloadUrl", s.baseUrl() + "hotfix/patch/file?id=" + URLEncoder.encode(patch.getString("id"), "UTF-8"));
            offered.add(bean);
        }
        JSONObject strategy = new JSONObject(true);
        strategy.put("patches", offered);
        return strategy;
    }

    static byte[] patchFile(String id) throws Exception {
        JSONArray patches = JSON.parseObject(StubServer.readData("hotfix_patches.json")).getJSONArray("patches");
        for (int i = 0; i < patches.size(); i++) {
            JSONObject patch = patches.getJSONObject(i);
            if (patch.getString("id").equals(id)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    ZipEntry meta = new ZipEntry("assets/package_meta.txt");
                    meta.setTime(0); // the same bytes on every request, so the md5 of the strategy holds
                    zip.putNextEntry(meta);
                    zip.write(("TINKER_ID=" + patch.getString("tinker_id") + "\nNEW_TINKER_ID=tinker_id_" + id
                            + "\npatchVersion=" + patch.getString("version") + "\npatchMessage=" + patch.getString("name") + "\n")
                            .getBytes("UTF-8"));
                    zip.closeEntry();
                }
                return out.toByteArray();
            }
        }
        throw new IllegalArgumentException("no patch " + id);
    }
}
