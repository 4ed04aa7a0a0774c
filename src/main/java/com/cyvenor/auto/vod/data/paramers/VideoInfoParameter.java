/*
 * Builds the query for a video-info request identified by part, clip and playlist IDs. The three
 * constructors chain down to the four-argument one, setting any ID not given to -1. Optional type,
 * datatype, change and watch time are set through setters before combineParams. combineParams adds
 * the common params first. It then sends each numeric field only when it is positive, and watch
 * time only when it is non-empty. Source and carousel="0" are always sent.
 */
package com.cyvenor.auto.vod.data.paramers;

import app.config.ConfigManager;
import app.info.DeviceInfoFetcher;
import app.common.params.CommonParams;

import com.cyvenor.tvos.network.base.MgtvBaseParameter;

public class VideoInfoParameter extends CommonParams{
    public static final String TAG = "VideoInfoParameter";

    public static final String TYPE = "type";
    public static final String WATCHTIME = "watchTime";
    public static final String CAROUSEL = "carousel";
    public static final String CHANGE = "change";
    public static final String DATE_TYPE = "datatype";

    public static final String PART_ID = "partId";
    public static final String CLIP_ID = "clipId";
    public static final String PL_ID = "plId";
    public static final String SOURCE = "source";

    public int mPartId = -1;
    public int mClipId = -1;
    public int mPlId = -1;
    public int mFromeType = 0;
    public int mType = -1;
    public int mDatatype = -1;
    public int mChange = -1;
    public String mWatchTime;
    public double mVersion = 5;

    public VideoInfoParameter(int partId, int fromeTyp) {
        // For example, (5, 2) becomes (5, -1, -1, 2), so only partId=5, source=2 and carousel are
        // added.
        this(partId,  -1, fromeTyp);
    }

    public VideoInfoParameter(int partId, int clipId, int fromeTyp) {
        this(partId, clipId, -1, fromeTyp);
    }

    public VideoInfoParameter(int partId, int clipId, int plId, int fromeTyp) {
        this.mPartId = partId;
        this.mClipId = clipId;
        this.mPlId = plId;
        this.mFromeType = fromeTyp;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        // An ID of 0 is left out in the same way as the -1 default.
        if (mPartId > 0) {
            put(PART_ID, mPartId);
        }
        if (mClipId > 0) {
            put(CLIP_ID, mClipId);
        }
        if (mPlId > 0) {
            put(PL_ID, mPlId);
        }
        if (mType > 0) {
            put(TYPE, mType);
        }
        if (mDatatype > 0) {
            put(DATE_TYPE, mDatatype);
        }
        if (mChange > 0) {
            put(CHANGE, mChange);
        }
        if (mWatchTime != null && !mWatchTime.isEmpty() && !mWatchTime.equals("")) {
            put(WATCHTIME, mWatchTime);
        }
        // source is sent even at its default of 0.
        put(SOURCE, mFromeType);
        put(CAROUSEL, "0");
        return this;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setDatatype(int datatype) {
        mDatatype = datatype;
    }

    public void setChange(int change) {
        mChange = change;
    }

    public void setWatchTime(String watchTime) {
        mWatchTime = watchTime;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" VideoInfoParameter[ hashCode: ").append(hashCode());
        // Reads the MAC address from ConfigManager on every call; mVersion shows up only in this
        // log text.
        sb.append(", partId : ").append(mPartId).append(", clipId: ").append(mClipId).append(", plId: ").append(mPlId).append(", version: ").append(mVersion)
                .append(", fromeType: ").append(mFromeType).append(", type: ").append(mType)
                .append(", mac : ").append(((DeviceInfoFetcher) ConfigManager.getInstance().deviceInfo).getMacAddress())
                .append("]");
        return sb.toString();
    }

}
