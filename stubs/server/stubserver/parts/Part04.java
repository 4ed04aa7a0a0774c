package stubserver.parts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

/**
 * Part 04 (start chain): the hotfix patch query. A patch is offered when stubs/data/p04_patches.json lists one for the
 * asking package and base version; the answer's data.url then names its strategy file, else it is empty.
 */
public class Part04 {

    public static void register(StubServer s) {
        s.route("hotfix/patch/getPatchInfo", req -> patchInfo(req));
    }

    static StubServer.Resp patchInfo(StubServer.Req req) throws Exception {
        JSONArray patches = JSON.parseObject(StubServer.readData("p04_patches.json")).getJSONArray("patches");
        String url = "";
        for (int i = 0; i < patches.size(); i++) {
            JSONObject patch = patches.getJSONObject(i);
            if (patch.getString("package").equals(req.param("package"))
                    && patch.getString("b_version").equals(req.param("b_version"))) {
                url = patch.getString("strategyUrl");
            }
        }
        JSONObject data = new JSONObject();
        data.put("url", url);
        return StubServer.ok(data.toJSONString());
    }
}
