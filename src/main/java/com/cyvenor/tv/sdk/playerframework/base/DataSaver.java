/*
 * Caches player UI state: the head, preview and tail positions, the quality list and current
 * quality, the show title and the playback speed. Other code pushes values in through the two
 * callback fields: MenuDataCallback stores quality data and SeekBarDataCallback stores positions,
 * and the getters read them back. reset returns every field to its starting value, so the object
 * can be reused for the next video.
 */
package com.cyvenor.tv.sdk.playerframework.base;

import app.util3.StringUtils2;

import com.cyvenor.tv.sdk.playerframework.ui.callback.MenuDataCallback;
import com.cyvenor.tv.sdk.playerframework.ui.callback.SeekBarDataCallback;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

import java.util.List;

/*
 * 实体数据对象
 */
public class DataSaver {

    /**
     * -1 marks a position or index as not set, and reset restores it.
     */
    public int mPreviewTime = -1;
    public int mHeadTime = -1;
    public int mTailTime = -1;
    public int mUnfocusedStreamIndex = -1;

    public List<QualityInfo> mBitStreams;
    public QualityInfo mCurBitStream;
    public String mShowTitle;
    public float mCurSpeed = 1f;

    public final MenuDataCallback mMenuDataCallback = new MenuDataCallback() {
        @Override
        public void onSetCurQuality(QualityInfo currentQuality) {
            mCurBitStream = currentQuality;
        }

        @Override
        public void onSetQuality(List<QualityInfo> qualityList) {
            mBitStreams = qualityList;
        }
    };

    public final SeekBarDataCallback mSeekBarDataCallback = new SeekBarDataCallback() {

        @Override
        public void onSetPreviewPos(int previewTime) {
            mPreviewTime = previewTime;
        }

        @Override
        public void onSetHeadPos(int headTime) {
            mHeadTime = headTime;
        }

        @Override
        public void onSetTailPos(int tailTime) {
            mTailTime = tailTime;
        }
    };

    public int getHeadTime() {
        return mHeadTime;
    }

    public int getPreviewTime() {
        return mPreviewTime;
    }

    public int getTailTime() {
        return mTailTime;
    }

    public int getUnfocusedStreamIndex() {
        return mUnfocusedStreamIndex;
    }

    public void setShowTitle(String showTitle) {
        if (StringUtils2.isEmpty(showTitle)) {
            // An empty title becomes a single space rather than staying empty; for example, ""
            // gives " ".
            mShowTitle = " ";
        } else {
            mShowTitle = showTitle;
        }
    }

    public void setCurSpeedPlay(float curSpeed) {
        mCurSpeed = curSpeed;
    }

    public float getCurSpeedPlay() {

        return mCurSpeed;
    }

    public String getShowTitle() {
        return mShowTitle;
    }

    public List<QualityInfo> getBitStreams() {
        return mBitStreams;
    }

    public QualityInfo getCurBitStream() {
        if (null == mCurBitStream ){
            // When no quality is set, each call returns a new QualityInfo(2) that is not stored,
            // so repeated calls give different objects.
            return new QualityInfo(2);
        }
        return mCurBitStream;
    }

    public MenuDataCallback getMenuDataCallback() {
        return mMenuDataCallback;
    }

    public SeekBarDataCallback getSeekBarDataCallback() {
        return mSeekBarDataCallback;
    }

    public void reset() {
        mHeadTime = -1;
        mPreviewTime = -1;
        mTailTime = -1;
        mCurBitStream = null;
        mUnfocusedStreamIndex = -1;
        if (mBitStreams != null) {
            // The list is cleared in place before the reference is dropped, so any other holder of
            // the same list, such as the caller of onSetQuality, also sees it empty.
            mBitStreams.clear();
            mBitStreams = null;
        }
        // The title goes back to null, not the single space that setShowTitle uses, until
        // setShowTitle is called again.
        mShowTitle = null;
        mCurSpeed = 1f;
    }

}
