/*
 * Builds the query parameters for the playback-authorization request. Callers choose a
 * constructor: one takes current and source episode IDs, the other a server IP and a dcp id.
 * Either way they may call setForceAvc, setSvrip or setDcpId before combineParams runs.
 * combineParams adds the CommonParams entries first. It then writes the part ID under three keys
 * and each episode ID under both a snake_case and a camelCase key, skipping episode IDs that are
 * zero or negative.
 */
package com.cyvenor.auto.vod.data.paramers;

import app.common.params.CommonParams;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

/**
 * 关于鉴权的请求参数
 */
public class AuthParameter extends CommonParams{
    public static final String TAG = "AuthParameter";

    public static final int VALUE_TRUE = 1;
    public static final String QUALITY = "quality";
    public static final String PART_ID = "part_id";
    public static final String CUR_PLAY_ID = "cur_play_id";  // 当前集ID
    public static final String SRC_PLAY_ID = "src_play_id";  // 源集ID
    public static final String DCP_ID = "dcp_id";
    public static final String SVRIP = "svrip";  // 服务IP
    public static final String FORCE_AVC = "force_avc";
    public static final String AUTH_MODE = "auth_mode";

    public static final String PARTID = "partId";
    public static final String VIDEO_ID = "videoId";
    public static final String PLID = "plId";
    public static final String CLIP_ID = "clipId";

    public static final String VOLUME_ID = "volume_id";

    public static final String PLAY_CHANNEL_ID ="play_channel_id";


    public static final String FORCE_AVC_YES = "1"; // 是
    public static final String FORCE_AVC_NO = "0"; // 否


    public int mPartId;

    public int mBitSteam; // 码流

    public int mDcpId = 0;
    /**
     * -1 marks "not given"; combineParams then leaves out both cur_play_id and plId.
     */
    public int mCurPlayerId = -1; // 当前集ID
    /**
     * The five-argument constructor leaves this at -1, so that path never sends src_play_id or
     * clipId.
     */
    public int mSrcPlayerId = -1; // 源集Id

    public String mSvrip = ""; // 服务IP
    /**
     * Stays null until a setForceAvc overload runs, yet combineParams still passes it to put.
     */
    public String mForceAvc;


    public AuthParameter(int partId, int curPlayerId, int srcPlayerId, int quality) {
        this.mPartId = partId;
        this.mCurPlayerId = curPlayerId;
        this.mSrcPlayerId = srcPlayerId;
        this.mBitSteam = quality;
    }

    public AuthParameter(int partId, int curPlayerId, int quality, String svrip, int dcpId) {
        this.mPartId = partId;
        this.mCurPlayerId = curPlayerId;
        this.mBitSteam = quality;
        this.mSvrip = svrip;
        this.mDcpId = dcpId;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // The shared common parameters go into the map before the authorization-specific keys
        // below.
        super.combineParams();
        put(PART_ID, mPartId);
        if (mCurPlayerId > 0) {
            put(CUR_PLAY_ID, mCurPlayerId);
        }
        put(DCP_ID, mDcpId);
        if (mSrcPlayerId > 0) {
            put(SRC_PLAY_ID, mSrcPlayerId);
        }
        put(SVRIP, mSvrip);
        put(QUALITY, mBitSteam);
        put(FORCE_AVC, mForceAvc);

        // auth_mode is always sent as 1 and cannot be changed.
        put(AUTH_MODE, 1);

        // The same part ID is repeated under partId and videoId next to part_id.
        put(PARTID, mPartId);
        put(VIDEO_ID, mPartId);

        if (mCurPlayerId > 0) {
            put(PLID, mCurPlayerId);
        }
        if (mSrcPlayerId > 0) {
            put(CLIP_ID, mSrcPlayerId);
        }

        return this;
    }

    public void setDcpId(int dcpId) {
        this.mDcpId = dcpId;
    }


    public void setForceAvc(String forceAvc) {
        mForceAvc = forceAvc;
    }

    /**
     * Maps true to "1" and false to "0", the two values the String overload would also accept.
     */
    public void setForceAvc(boolean isForce) {
        mForceAvc = isForce ? FORCE_AVC_YES : FORCE_AVC_NO;
    }

    public void setSvrip(String svrip) {
        mSvrip = svrip;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AuthParameter[ hashCode: ").append(hashCode());
        sb.append(", partId = ").append(mPartId).append(", mDcpId = ").append(mDcpId).append(", quality = ").append(mBitSteam)
                .append(mSvrip);
        sb.append(mDcpId).append("]");
        return sb.toString();
    }

}
