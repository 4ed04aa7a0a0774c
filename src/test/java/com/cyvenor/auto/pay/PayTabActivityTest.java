/*
 * Drives the pay page against the test server. It opens PayTabActivity through its route, waits
 * for both product lists and the QR image, then lets the simulated clock run so the page's QR
 * polling reaches the server. orders is the server's order map, read to check that the page's
 * pCode names a real order and which package that order is for. The tests cover an unpaid page
 * that closes with a failed result, a page with no packages that asks for no QR code, and a paid
 * season package that ends the page and shows the new VIP end date in the user centre. tearDown
 * undoes what UserScreensEnv.start opened, so each test starts anew.
 */
package com.cyvenor.auto.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.auto.login.userinfo.UserCenterActivity;
import com.cyvenor.auto.usr.UserScreensEnv;
import com.cyvenor.auto.usr.UserCenter;
import com.cyvenor.auto.usr.net.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import stubserver.endpoints.PassportAndBilling;
import testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class PayTabActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private PayTabActivity pay;
    /**
     * The server's orders keyed by QR code. Orders created by the page's requests appear here, so
     * the tests can look up the page's pCode.
     */
    private Map<String, JSONObject> orders;

    @After
    public void tearDown() {
        UserScreensEnv.stop();
    }

    @Before
    public void setUp() throws Exception {
        UserScreensEnv.start();
        orders = PassportAndBilling.ordersOf(server.server());
    }

    private void openPayPage() throws Exception {
        pay = Robolectric.buildActivity(PayTabActivity.class,
                UserScreensEnv.route("/pay/main", "{}")).setup().get();
        // The QR drawable is requested for the selected package, so it arrives only after the
        // lists. All three are checked before the page counts as open.
        UserScreensEnv.await(() -> pay.mMppPageItems != null && pay.mOttPageItems != null && pay.ivQrCode.getDrawable() != null);
        // the QR code asked for by the last redraw has come back
        UserScreensEnv.run(1000);
    }

    @Test
    public void showsProductsAndAQrCodeAndStaysUnpaid() throws Exception {
        openPayPage();
        StubServer s = server.server();
        // Two product requests, one for each list.
        assertEquals(2, s.received("client/store/v4/products_ott").size());
        // no video named: both lists are the plain member products
        for (StubServer.Req r : s.received("client/store/v4/products_ott")) {
            assertEquals("1", r.param("product_type"));
        }
        // the full-screen list is drawn; the QR code is for its selected package
        assertEquals(2, pay.rvContent.getAdapter().getItemCount());
        assertEquals("pk_ott_month", s.received("client/qrcode/getqrcodeinfo").get(0).param("package_id"));
        assertEquals("3", s.received("client/qrcode/getqrcodeinfo").get(0).param("action"));
        String pcode = pay.mPresenter.pCode;
        assertTrue(orders.containsKey(pcode));

        // Ten simulated seconds of polling must bring at least three polls. The last poll must
        // still carry the first code, so the code was not replaced meanwhile.
        UserScreensEnv.run(10000);
        assertTrue(s.received("client/qrcode/pollingqrcode").size() >= 3);
        List<StubServer.Req> polls = s.received("client/qrcode/pollingqrcode");
        assertEquals(pcode, polls.get(polls.size() - 1).param("qrcode"));
        assertFalse(pay.isFinishing());
        // Finishing a page whose order was never paid records the failed result among the user's
        // values.
        pay.finish();
        assertEquals("user_pay_failed", UserScreensEnv.user().getValue("user_pay_result"));
    }

    @Test
    public void aPageWithoutPackagesOpensWithoutAQrCode() throws Exception {
        // Overrides the products route so the single page item has an empty product list.
        server.server().route("client/store/v4/products_ott", req -> StubServer.Resp.json(JSON.parseObject(
                "{\"code\":200,\"msg\":\"\",\"data\":{\"page_items\":[{\"type\":\"2\",\"type_name\":\"会员\",\"products\":[]}]}}")));
        pay = Robolectric.buildActivity(PayTabActivity.class,
                UserScreensEnv.route("/pay/main", "{}")).setup().get();
        // No QR drawable is awaited here, since none is ever requested.
        UserScreensEnv.await(() -> pay.mMppPageItems != null && pay.mOttPageItems != null);
        UserScreensEnv.run(1000);
        assertFalse(pay.isFinishing());
        assertTrue(server.server().received("client/qrcode/getqrcodeinfo").isEmpty());
    }

    @Test
    public void aPaidSeasonCardMakesItsUserVipUntilNinetyDaysOn() throws Exception {
        // a signed-in user with no VIP asks for the order
        String login = UserScreensEnv.call(server.baseUrl() + "v3/Login?username=two@example.com&password=any");
        UserCenter.cacheUserInfo(JSON.parseObject(login).getObject("data", UserInfo.class));
        openPayPage();
        assertEquals("0", UserScreensEnv.user().getVipId());
        // Position 1 of the full-screen list is the season package, and its click asks for a new
        // order.
        pay.rvContent.findViewHolderForAdapterPosition(1).itemView.performClick();
        // pCode changes after the click, so the wait is for an order whose package is the season
        // one.
        UserScreensEnv.await(() -> orders.containsKey(pay.mPresenter.pCode)
                && "pk_ott_season".equals(orders.get(pay.mPresenter.pCode).getString("package_id")));
        // Three more seconds of polling while the order is unpaid must leave the page open.
        UserScreensEnv.run(3000);
        assertFalse(pay.isFinishing());

        // Marks the order paid on the server, so the page's next poll sees it and the page
        // finishes.
        UserScreensEnv.call(server.baseUrl() + "test/billing/markPaid?qrcode=" + pay.mPresenter.pCode);
        UserScreensEnv.await(pay::isFinishing);
        assertEquals("user_pay_succeed", UserScreensEnv.user().getValue("user_pay_result"));
        assertEquals("Driver Two", UserScreensEnv.user().getValue("nickname"));

        // The season package runs 90 days from today, and that is the date the user centre prints.
        String end = LocalDate.now().plusDays(90).toString();
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
                UserScreensEnv.route("/user/info", "{}")).setup().get();
        UserScreensEnv.await(() -> centre.tvOttVipEndDate.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, centre.mIvVipIcon.getVisibility());
        assertEquals(View.GONE, centre.mLLOpenVip.getVisibility());
        assertEquals("全屏会员有效期至：" + end + "为止", centre.tvOttVipEndDate.getText().toString());
    }
}
