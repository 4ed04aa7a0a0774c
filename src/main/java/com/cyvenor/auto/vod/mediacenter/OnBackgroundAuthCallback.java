package com.cyvenor.auto.vod.mediacenter;

/**
 * Receives the result of background authentication.
 */
public interface OnBackgroundAuthCallback {

    /**
     * 后台鉴权结果
     *
     * @param state
     * @param token
     */
    void onResult(int state, String token);
}
