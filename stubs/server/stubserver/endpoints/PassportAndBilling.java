// Stand-in for the passport (sign-in) and billing servers: its own users, QR/password/SMS login, products, unpaid orders.
package stubserver.endpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer;

/**
 * Passport: users come from passport_users.json. A login QR code (GetMultiPic) stays unconfirmed until a call to
 * test/passport/confirmQr confirms it for a user; password login needs a known account and some password (the RSA
 * field can't be read without the private key, and no sign can be checked); SMS login needs the code this server
 * issued for the mobile (kept in state "passport.sms"). Tickets live in state "passport.tickets".
 * Billing: products from billing_products.json by product_level (the single-video page joins the level-1 list when a
 * video is named); every payment QR code is an order of the user whose ticket asked for it, and it answers
 * unpaid until a test marks it paid through test/billing/markPaid. A paid member product adds its days to that
 * user's VIP (state "billing.vips"), which the user info then carries.
 */
public class PassportAndBilling {

    public static final String TICKETS = "passport.tickets";
    public static final String QR = "passport.qr";
    public static final String SMS = "passport.sms";
    public static final String ORDERS = "billing.orders";
    public static final String VIPS = "billing.vips";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final Random RANDOM = new Random();

    public static void register(final StubServer s) {
        s.state().put(TICKETS, new ConcurrentHashMap<String, String>());
        s.state().put(QR, new ConcurrentHashMap<String, String>());
        s.state().put(SMS, new ConcurrentHashMap<String, String>());
        s.state().put(ORDERS, new ConcurrentHashMap<String, JSONObject>());
        s.state().put(VIPS, new ConcurrentHashMap<String, JSONObject>());

        s.route("GetMultiPic", req -> {
            String rcode = UUID.randomUUID().toString().replace("-", "");
            map(s, QR).put(rcode, "");
            JSONObject data = new JSONObject();
            data.put("rcode", rcode);
            data.put("url", s.baseUrl() + "test/passport/confirmQr?rcode=" + rcode);
            return passport(200, "", data);
        });
        s.route("GetQrcodeResult", req -> {
            String uuid = map(s, QR).get(String.valueOf(req.param("rcode")));
            if (uuid == null) {
                return passport(404, "二维码不存在", null);
            }
            return passport(200, "", uuid.isEmpty() ? new JSONObject() : loggedIn(s, uuid));
        });
        s.route("test/passport/confirmQr", req -> {
            String rcode = String.valueOf(req.param("rcode"));
            String uuid = req.param("uuid") != null ? req.param("uuid") : users(s).getJSONObject(0).getString("uuid");
            if (!map(s, QR).containsKey(rcode) || user(s, uuid) == null) {
                return passport(404, "二维码或用户不存在", null);
            }
            map(s, QR).put(rcode, uuid);
            return passport(200, "", null);
        });
        s.route("v3/Login", req -> {
            JSONObject user = findUser(s, req.param("username"));
            if (user == null || isEmpty(req.param("password"))) {
                return passport(10002, "账号或密码错误", null);
            }
            return passport(200, "", loggedIn(s, user.getString("uuid")));
        });
        s.route("v3/GetMobileCode", req -> {
            String mobile = req.param("mobile");
            if (isEmpty(mobile) || !mobile.matches("1\\d{10}")) {
                return passport(10003, "手机号码格式不正确", null);
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            map(s, SMS).put(mobile, code);
            JSONObject data = new JSONObject();
            data.put("num", 1);
            data.put("chknum", code.length());
            return passport(200, "", data);
        });
        s.route("MobileCodeLogin", req -> {
            String mobile = String.valueOf(req.param("mobile"));
            String code = map(s, SMS).get(mobile);
            if (code == null || !code.equals(req.param("mobilecode"))) {
                return passport(10004, "验证码错误", null);
            }
            map(s, SMS).remove(mobile);
            JSONObject user = findUser(s, mobile);
            if (user == null) {
                return passport(10005, "用户不存在", null);
            }
            return passport(200, "", loggedIn(s, user.getString("uuid")));
        });
        s.route("GetUserInfo", req -> {
            String ticket = String.valueOf(req.param("ticket"));
            String uuid = map(s, TICKETS).get(ticket);
            if (uuid == null) {
                JSONObject o = new JSONObject(true);
                o.put("code", 403);
                o.put("errno", "2040341");
                o.put("msg", "登录已失效");
                return StubServer.Resp.json(o);
            }
            JSONObject data = userInfo(s, uuid);
            data.put("ticket", ticket);
            return passport(200, "", data);
        });
        s.route("Logout", req -> {
            map(s, TICKETS).remove(String.valueOf(req.param("ticket")));
            return passport(200, "", new JSONObject());
        });
        s.route("passport/getUser", req -> {
            String ticket = String.valueOf(req.param("ticket"));
            String uuid = map(s, TICKETS).get(ticket);
            if (uuid == null) {
                return StubServer.err("2040341", "ticket invalid");
            }
            JSONObject data = new JSONObject();
            data.put("ticket", ticket);
            data.put("status", "1");
            data.put("userinfo", userInfo(s, uuid));
            return StubServer.ok(data);
        });

        s.route("client/store/v4/products_ott", req -> {
            JSONObject all = JSON.parseObject(StubServer.readData("billing_products.json"));
            JSONArray items = new JSONArray();
            if ("2".equals(req.param("product_type")) && "1".equals(req.param("product_level"))) {
                items.addAll(all.getJSONArray("single"));
            }
            JSONArray level = all.getJSONArray(String.valueOf(req.param("product_level")));
            if (level == null) {
                return passport(200, "", null);
            }
            items.addAll(level);
            JSONObject data = new JSONObject();
            data.put("page_items", items);
            data.put("scene_code", req.param("scene_code"));
            return passport(200, "", data);
        });
        s.route("client/qrcode/getqrcodeinfo", req -> {
            JSONObject product = findProduct(req.param("package_id"), req.param("product_id"));
            JSONObject o = new JSONObject(true);
            if (product == null) {
                o.put("status", "4010826");
                o.put("msg", "商品已下架");
                return StubServer.Resp.json(o);
            }
            String ticket = req.param("ticket");
            if (!isEmpty(ticket) && !map(s, TICKETS).containsKey(ticket)) {
                o.put("status", "4010612");
                o.put("msg", "登录已失效");
                return StubServer.Resp.json(o);
            }
            String pcode = UUID.randomUUID().toString().replace("-", "");
            JSONObject order = new JSONObject();
            order.put("order_id", "o" + pcode.substring(0, 12));
            order.put("package_id", product.getString("packageId"));
            order.put("ticket", isEmpty(ticket) ? "" : ticket);
            order.put("uuid", isEmpty(ticket) ? "" : map(s, TICKETS).get(ticket));
            order.put("level", product.getString("level"));
            order.put("days", product.getString("days"));
            order.put("voucher_id", req.param("voucher_id"));
            order.put("paid", false);
            ordersOf(s).put(pcode, order);
            JSONObject msg = new JSONObject();
            msg.put("qrcode", pcode);
            msg.put("url", s.baseUrl() + "pay?order=" + order.getString("order_id"));
            o.put("status", "200");
            o.put("msg", msg);
            return StubServer.Resp.json(o);
        });
        s.route("client/qrcode/pollingqrcode", req -> {
            JSONObject order = ordersOf(s).get(String.valueOf(req.param("qrcode")));
            if (order == null) {
                return passport(200, "", null);
            }
            JSONObject login = new JSONObject();
            String ticket = order.getString("ticket");
            login.put("logined", isEmpty(ticket) ? "0" : "1");
            login.put("ticket", ticket);
            JSONObject buy = new JSONObject();
            buy.put("order_id", order.getString("order_id"));
            buy.put("buy_status", order.getBooleanValue("paid") ? 1 : 0);
            JSONObject data = new JSONObject();
            data.put("login_info", login);
            data.put("buy_info", buy);
            return passport(200, "", data);
        });
        s.route("test/billing/markPaid", req -> {
            JSONObject order = ordersOf(s).get(String.valueOf(req.param("qrcode")));
            if (order == null) {
                return passport(404, "订单不存在", null);
            }
            if (isEmpty(order.getString("ticket"))) {
                String uuid = req.param("uuid") != null ? req.param("uuid") : users(s).getJSONObject(0).getString("uuid");
                order.put("uuid", uuid);
                order.put("ticket", newTicket(s, uuid));
            }
            if (!order.getBooleanValue("paid") && order.getString("days") != null) {
                addVip(s, order.getString("uuid"), order.getString("level"), order.getIntValue("days"));
            }
            order.put("paid", true);
            return passport(200, "", order);
        });
    }

    /** The payment orders this run made, by their QR code (pcode). */
    @SuppressWarnings("unchecked")
    public static Map<String, JSONObject> ordersOf(StubServer s) {
        return (Map<String, JSONObject>) s.state().get(ORDERS);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> map(StubServer s, String name) {
        return (Map<String, String>) s.state().get(name);
    }

    private static StubServer.Resp passport(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return StubServer.Resp.json(o);
    }

    private static JSONArray users(StubServer s) throws Exception {
        return JSON.parseArray(StubServer.readData("passport_users.json").replace("${server}", s.baseUrl()));
    }

    private static JSONObject user(StubServer s, String uuid) throws Exception {
        JSONArray all = users(s);
        for (int i = 0; i < all.size(); i++) {
            JSONObject u = all.getJSONObject(i);
            if (u.getString("uuid").equals(uuid)) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject findUser(StubServer s, String account) throws Exception {
        JSONArray all = users(s);
        for (int i = 0; i < all.size(); i++) {
            JSONObject u = all.getJSONObject(i);
            if (account != null && (account.equals(u.getString("mobile")) || account.equals(u.getString("email"))
                    || account.equals(u.getString("loginaccount")))) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject userInfo(StubServer s, String uuid) throws Exception {
        JSONObject u = user(s, uuid);
        u.put("uid", uuid);
        if (vips(s).containsKey(uuid)) {
            u.put("vipinfo", vips(s).get(uuid));
        }
        return u;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JSONObject> vips(StubServer s) {
        return (Map<String, JSONObject>) s.state().get(VIPS);
    }

    /**
     * Adds the days bought to the user's VIP, from its end if it still runs, else from now. The full-screen card
     * (level 2, vip id 1) runs on the full screen (detail type 1) and on phone and pad (type 2), the member card
     * (level 1, vip id 2) on phone and pad only. The app reads the phone/pad end from vip_end_time and the
     * full-screen end from the type-1 details.
     */
    private static void addVip(StubServer s, String uuid, String level, int days) throws Exception {
        JSONObject old = userInfo(s, uuid).getJSONObject("vipinfo");
        Map<String, String> ends = new TreeMap<>();
        if (old != null && old.getJSONArray("vipdetail") != null) {
            for (int i = 0; i < old.getJSONArray("vipdetail").size(); i++) {
                JSONObject d = old.getJSONArray("vipdetail").getJSONObject(i);
                ends.put(d.getString("type"), d.getString("vip_end_time"));
            }
        }
        String now = LocalDateTime.now().format(TIME);
        for (String type : "2".equals(level) ? new String[]{"1", "2"} : new String[]{"2"}) {
            String from = ends.get(type) != null && ends.get(type).compareTo(now) > 0 ? ends.get(type) : now;
            ends.put(type, LocalDateTime.parse(from, TIME).plusDays(days).format(TIME));
        }
        String vipId = ends.containsKey("1") && ends.get("1").compareTo(now) > 0 ? "1" : "2";
        JSONArray details = new JSONArray();
        for (Map.Entry<String, String> e : ends.entrySet()) {
            JSONObject d = new JSONObject();
            d.put("type", e.getKey());
            d.put("vip_end_time", e.getValue());
            details.add(d);
        }
        JSONObject vip = new JSONObject();
        vip.put("type", vipId);
        vip.put("vip_id", vipId);
        vip.put("vip_end_time", ends.get("2"));
        vip.put("vip_end_date", ends.get("2").substring(0, 10));
        vip.put("vipdetail", details);
        vips(s).put(uuid, vip);
    }

    private static String newTicket(StubServer s, String uuid) {
        String ticket = "T" + UUID.randomUUID().toString().replace("-", "").toUpperCase();
        map(s, TICKETS).put(ticket, uuid);
        return ticket;
    }

    private static JSONObject loggedIn(StubServer s, String uuid) throws Exception {
        JSONObject data = userInfo(s, uuid);
        data.put("ticket", newTicket(s, uuid));
        return data;
    }

    private static JSONObject findProduct(String packageId, String productId) throws Exception {
        JSONObject all = JSON.parseObject(StubServer.readData("billing_products.json"));
        for (String key : all.keySet()) {
            JSONArray pages = all.getJSONArray(key);
            for (int i = 0; i < pages.size(); i++) {
                JSONArray products = pages.getJSONObject(i).getJSONArray("products");
                for (int j = 0; j < products.size(); j++) {
                    JSONObject p = products.getJSONObject(j);
                    if (p.getString("packageId").equals(packageId) && p.getString("productId").equals(productId)) {
                        p.put("level", key);
                        return p;
                    }
                }
            }
        }
        return null;
    }

    private static boolean isEmpty(String v) {
        return v == null || v.isEmpty();
    }
}
