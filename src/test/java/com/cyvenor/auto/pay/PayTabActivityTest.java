package com.cyvenor.auto.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSONObject;
import com.cyvenor.auto.usr.P09Env;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import stubserver.parts.Part09;
import testsupport.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class PayTabActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private PayTabActivity pay;
    private Map<String, JSONObject> orders;

    @After
    public void tearDown() {
        P09Env.stop();
    }

    @Before
    public void openPayPage() throws Exception {
        P09Env.start();
        orders = Part09.ordersOf(server.server());
        pay = Robolectric.buildActivity(PayTabActivity.class,
                P09Env.route("/pay/main", "{}")).setup().get();
        P09Env.await(() -> pay.mMppPageItems != null && pay.mOttPageItems != null && pay.ivQrCode.getDrawable() != null);
        // the QR code asked for by the last redraw has come back
        P09Env.run(1000);
    }

    @Test
    public void showsProductsAndAQrCodeAndStaysUnpaid() throws Exception {
        StubServer s = server.server();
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

        P09Env.run(10000);
        assertTrue(s.received("client/qrcode/pollingqrcode").size() >= 3);
        List<StubServer.Req> polls = s.received("client/qrcode/pollingqrcode");
        assertEquals(pcode, polls.get(polls.size() - 1).param("qrcode"));
        assertFalse(pay.isFinishing());
        pay.finish();
        assertEquals("user_pay_failed", P09Env.user().getValue("user_pay_result"));
    }

    @Test
    public void aPaymentTheTestMarksFinishesTheScreen() throws Exception {
        String pcode = pay.mPresenter.pCode;
        P09Env.call(server.baseUrl() + "test/p09/markPaid?qrcode=" + pcode);
        P09Env.await(pay::isFinishing);
        assertEquals("user_pay_succeed", P09Env.user().getValue("user_pay_result"));
        assertTrue(P09Env.user().hasTicket());
        assertEquals("Driver One", P09Env.user().getValue("nickname"));
    }
}
