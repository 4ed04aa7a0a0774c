/*
 * Tests that the coupon count is read from JSON text through fastjson: surrounding spaces are
 * trimmed, and a non-numeric or missing value gives zero.
 */
package com.cyvenor.auto.vod.data.model.auth;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class AAAAuthDataModelTest {

    private static int couponOf(String json) {
        return JSON.parseObject(json, AAAAuthDataModel.class).getCoupon();
    }

    @Test
    public void couponCountIsParsedLenientlyFromTheServerText() {
        assertEquals(3, couponOf("{\"coupon\":\"3\"}"));
        assertEquals(12, couponOf("{\"coupon\":\" 12 \"}"));
        assertEquals(0, couponOf("{\"coupon\":\"none\"}"));
        assertEquals(0, couponOf("{}"));
    }
}
