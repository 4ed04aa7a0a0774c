/*
 * Collects string parameters for a VIP dynamic-entry request through a fluent Builder. Each
 * Builder method stores one value under a fixed key in its HashMap and returns the builder, so
 * calls chain. build hands that map to the constructor, which adds every entry through putAll.
 * Keys never set are absent, and setting the same key twice keeps the last value.
 */
package com.cyvenor.auto.vod.data.paramers;

import app.common.params.CommonParams;

import java.util.HashMap;
import java.util.Map;

public class GetVipDynamicEntryParams extends CommonParams {

    public static final String KEY_FP_ID = "fpid";
    public static final String KEY_CPN = "cpn";
    public static final String KEY_PLACE = "place";
    public static final String KEY_PLAY_LIST_ID = "playlist_id";     //    剧集ID
    public static final String KEY_PRODUCT_ID = "product_id";
    public static final String KEY_CLIP_ID = "clip_id";        //   视频ID
    public static final String KEY_PACKAGE_ID = "package_id";    //套餐Id
    public static final String KEY_PAY_TIME = "pay_type";
    public static final String KEY_VIDEO_TYPE_ID = "video_type_id";     //视频类型Id
    public static final String KEY_PART_ID = "part_id";     //视频ID
    public static final String KEY_GOODS_ID = "goods_id";     //商品ID
    public static final String KEY_CHANNEL_ID = "channel_id";     //频道Id


    /**
     * A null map adds nothing beyond what CommonParams itself holds.
     */
    public GetVipDynamicEntryParams(Map<String, String> params) {
        if (params != null) {
            putAll(params);
        }
    }

    public static class Builder {

        /**
         * HashMap accepts null, so passing null to a builder method records the key with a null
         * value rather than skipping it.
         */
        public Map<String, String> mRequestParams = new HashMap<>();

        public Builder fpId(String fpId) {
            mRequestParams.put(KEY_FP_ID, fpId);
            return this;
        }

        public Builder cpn(String cpn) {
            mRequestParams.put(KEY_CPN, cpn);
            return this;
        }

        public Builder place(String place) {
            mRequestParams.put(KEY_PLACE, place);
            return this;
        }

        public Builder playListId(String playListId) {
            mRequestParams.put(KEY_PLAY_LIST_ID, playListId);
            return this;
        }

        public Builder productId(String productId) {
            mRequestParams.put(KEY_PRODUCT_ID, productId);
            return this;
        }

        public Builder clipId(String clipId) {
            mRequestParams.put(KEY_CLIP_ID, clipId);
            return this;
        }

        public Builder packageId(String packageId) {
            mRequestParams.put(KEY_PACKAGE_ID, packageId);
            return this;
        }

        /**
         * The value goes under KEY_PAY_TIME, whose wire name is "pay_type".
         */
        public Builder payType(String payTime) {
            mRequestParams.put(KEY_PAY_TIME, payTime);
            return this;
        }

        public Builder videoTypId(String videoTypId) {
            mRequestParams.put(KEY_VIDEO_TYPE_ID, videoTypId);
            return this;
        }

        public Builder partId(String partId) {
            mRequestParams.put(KEY_PART_ID, partId);
            return this;
        }

        public Builder goodsId(String goodsId) {
            mRequestParams.put(KEY_GOODS_ID, goodsId);
            return this;
        }

        public Builder channelId(String channelId) {
            mRequestParams.put(KEY_CHANNEL_ID, channelId);
            return this;
        }

        /**
         * Each call builds a new params object from the builder's current map, so a builder can be
         * extended and built again.
         */
        public GetVipDynamicEntryParams build() {
            return new GetVipDynamicEntryParams(mRequestParams);
        }
    }
}
