/*
 * Builds the product-list query. The Builder collects keys into a map with defaults and the user's
 * ticket, and its optional setters add only non-empty values. combineParams then lays this map
 * over the common VIP fields, so its scene_code and ticket are written after the base ones.
 */
package com.cyvenor.auto.pay.net.mobile.params;

import android.text.TextUtils;

import app.config.ConfigManager;
import app.info.UserInfo2;

import com.cyvenor.auto.pay.net.BaseVipParameter;
import com.cyvenor.tvos.network.base.MgtvBaseParameter;

import java.util.HashMap;

public class MobileGetProductParams extends BaseVipParameter {


    /**
     * This is the Builder's own map, not a copy, so builder calls made after build() still change
     * what this object sends.
     */
    public final HashMap<String, String> mParams;

    private MobileGetProductParams(HashMap<String, String> params) {
        mParams = params;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        // Applied after super.combineParams so builder values are written last; skipped for a null
        // or empty map.
        if (this.mParams != null && !this.mParams.isEmpty()) putAll(this.mParams);
        return this;
    }

    public static class Builder {

        public final HashMap<String, String> mParams;

        public Builder() {
            // Defaults are product_type 1 and action loginAndPay; product_type moves to 2 once a
            // clip, video or playlist id is given. The ticket is read here at construction, and
            // BaseVipParameter reads it again at combine time.
            mParams = new HashMap<>();
            mParams.put("scene_code", "system");
            mParams.put("product_type", "1");
            mParams.put("action", "loginAndPay");
            mParams.put("ticket", ((UserInfo2) ConfigManager.getInstance().getParamProvider()).getValue("ticket"));
        }

        private Builder putNotNull(String key, String value) {
            // TextUtils.isEmpty treats null and "" alike, so neither adds nor clears a key; for
            // example, definition(null) keeps any def set earlier.
            if (!TextUtils.isEmpty(value)) mParams.put(key, value);
            return this;
        }

        public MobileGetProductParams build() {
            return new MobileGetProductParams(mParams);
        }

        public Builder clipId(String clipId) {
            // product_type becomes 2 only when clipId is non-empty.
            return TextUtils.isEmpty(clipId) ? this : putNotNull("compilation_id", clipId).putNotNull("product_type", "2");
        }

        public Builder definition(String def) {
            return putNotNull("def", def);
        }

        public Builder partId(String vid) {
            // video id 非空时 product_type 改为 2
            return TextUtils.isEmpty(vid) ? this : putNotNull("video_id", vid).putNotNull("product_type", "2");
        }

        /**
         * Same rule as clipId and partId: a non-empty playlistId also forces product_type to 2.
         */
        public Builder playlistId(String playlistId) {
            return TextUtils.isEmpty(playlistId) ? this : putNotNull("playlist_id", playlistId).putNotNull("product_type", "2");
        }

        /**
         * Receives noLoginAction from MobileRequestAdapter and sends it as product_level.
         */
        public Builder productLevel(String productLevel) {
            return putNotNull("product_level", productLevel);
        }

        public Builder voucherId(String voucherId) {
            return putNotNull("voucher_id", voucherId);
        }
    }
}
