/*
 * Hosts a video player inside an Android FrameLayout and keeps a stored copy of every playback,
 * network, subtitle, DRM and key-frame setting, so callers can configure it before any
 * MgtvMediaPlayer exists. Most setters store the value in a public field and also forward it when
 * mMediaPlayer is non-null. configImgoPlayer (video) or configAudioImgoPlayer (audio) replays the
 * stored fields onto a player once one is assigned, and initListener installs this view's adapter
 * listeners and saved PTS listeners on it. Subtitles are drawn in a SubtitleView inside a
 * full-size decorate layout. Key-frame results and release reasons feed the ReportParams key-info
 * block.
 */
package com.rallerel.media.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;

import com.rallerel.media.caption.CaptionStyle;
import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.drm.IDrmSession;
import com.rallerel.media.global.GlobalConfig;
import com.rallerel.media.global.GlobalInfo;
import com.rallerel.media.player.FakeFrameView;
import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.MgtvRenderView;
import com.rallerel.media.player.ResizableFrameView;
import com.rallerel.media.player.SystemPlayerSupport;
import com.rallerel.media.player.log.Logger;
import com.rallerel.media.player.smooth.SmoothMediaSource;
import com.rallerel.media.player.subtitle.SubtitleSource;
import com.rallerel.media.player.utils.StringUtil;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.utils.AudioFocusUtils;
import com.rallerel.media.utils.FileUtil2;
import com.rallerel.media.utils.KeyFrameInfoParser;
import com.rallerel.media.utils.ViewUtils;
import com.rallerel.media.widget.debug.DebugPanel;
import com.rallerel.media.widget.extra.SubtitleView;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Most public fields are the stored copy of a setting and are read again by configImgoPlayer, so a
 * value written straight into a field only reaches an existing player at the next replay.
 */
public abstract class MgtvAbstractVideoView extends FrameLayout implements IVideoView {
    public MgtvMediaPlayer mMediaPlayer = null;
    public Context mContext;
    public FrameLayout mDecorateLayout;
    public SubtitleView mSubtitleView;
    public SubtitleSource mSubtitleSource;
    public boolean mIsSubtitleEnable;

    public boolean mIsDrmPrepared;
    /**
     * Handed to the player both by bindDrmSession and on every configImgoPlayer replay.
     */
    public IDrmSession mDrmSession;//公开的
    /**
     * Starts at 1; getMgtvFastMode returns the player's value instead whenever a player exists.
     */
    public int mMgtvFastMode = 1;
    public String tsFlowTag;

    /**
     * When this is MODE_PREPARED4START_LOADDATA_DISAV, configImgoPlayer also tells the player not
     * to start its audio and video decoders.
     */
    public MgtvMediaPlayer.Prepared4StartMode mPrepared4StartMode = MgtvMediaPlayer.Prepared4StartMode.MODE_PREPARED4START_DEFAULT;
    /**
     * A value of -1 equals INVALID_FILE_START_TIME_VALUE, which lets configImgoPlayer choose a
     * codec default; resetDataBefore(OUT) puts it back to -1.
     */
    public float mFileStartTimeFloatS = -1;  //当前文件首帧开始播放时的时间戳
    public boolean mForceHttpDns; //默认关闭http dns
    /**
     * setNetPlayConfig writes the inverse of the config's dns_family_type here: config 0 stores 1
     * and config 1 stores 0.
     */
    public int mDnsFamilyType = 1;
    public boolean mKeyInfoSetEnable = true; //首次默认开启此功能
    /**
     * Set by every setKeyInfoData call that gets past the enable check, including the path variant
     * when it fails; cleared only by resetDataAfter(OUT).
     */
    public boolean mKeyInfoSet;   //关键帧信息set标志.公开的
    public byte[] mKeyInfoData;   //关键帧信息,公开的
    /**
     * Holds 0 on success, -20 to -23 for path-variant failures, or the result of
     * KeyFrameInfoParser or of the player.
     */
    public int mKeyInfoRet;   //关键帧信息set方式后，返回值.公开的
    /**
     * 0 = nothing set, 1 = data stored by setKeyInfoData, 2 = parse passed and the buffer was
     * handed to the player.
     */
    public int mKeyInfoSetLayer = 0;
    public boolean mEnableVideoStartTime; //是否开启首帧需求 默认关闭
    /**
     * -1 means "do not send": configImgoPlayer only forwards values >= 0, and it forces 2 when
     * texture reuse is disabled and GlobalConfig.sTextureCheckDisabled is false.
     */
    public int mAMCKeyFrameBackMode = -1;
    /**
     * Can be switched on by configImgoPlayer for immersive videos; no code here switches it back
     * off except enableMediaCodecSW(false).
     */
    public boolean mEnableMediacodecSW = false;
    public boolean isRequestAudioFocus = true;
    public int mAudioStreamType = AudioManager.STREAM_MUSIC;
    public Uri mCurrentUri = null;   //视频地址
    public boolean mUseSystemPlayer = false;
    public Uri mProxyUri;//公开的
    public int mAddrInfoTimeoutMs;//公开的 默认0 不开
    public boolean mForceReuseTexture = false;
    public boolean mEnableTexture = true;
    public boolean mSmoothModeOpen;
    public int mSmoothSwitchMode;
    public boolean mSmoothModeSwitch;
    public boolean mMediacodecRecreateformat = false;
    public boolean mMediacodecRecreateformatOnly4K = false;
    public boolean mEnableDefaultFileStartTime = true; //默认起播时间功能开启
    /**
     * The placeholder format "init" is neither h264 nor h265, so it never selects a default file
     * start time.
     */
    public MgtvMediaPlayer.DataSourceInfo mDataSourceInfo = new MgtvMediaPlayer.DataSourceInfo().setVideoFormat("init").setFileFormat("init").setBitRate("0"); //视频数据源信息
    public MgtvMediaPlayer.DataSourceType mDataSourceType = MgtvMediaPlayer.DataSourceType.TYPE_DATASOUCE_DEFAULT;

    public IMgtvRenderView.FloatRect mDisplayFloatRect; //公开
    public boolean mEnableNullSurface = true; //默认开启nullsurface模式
    public FakeFrameView mFakeFrameView;
    public ResizableFrameView mResizableFrameView;
    public DebugPanel mDebugPanel;
    public boolean mSeekAutoStartAfterCompleteEnable = false; //默认false
    public boolean mAntiViewShake; //是否开始稳定
    public boolean mLoopABPlayEnable;
    public NetPlayConfig mNetPlayConfig; //公开
    public boolean mJavaDnsEnable = false;
    public ABRegion mABRegion;
    public IVideoView.OnBufferingTimeoutListener mOnBufferingTimeoutListener;

    /**
     * isOnlyAudioMode compares this with MODE_ONLY_AUDIO; setLastMediaMode is the only writer
     * besides direct field access.
     */
    public int mLastMediaMode = MODE_NORMAL;//公开
    public static final int MODE_NORMAL = 0;
    public static final int MODE_ONLY_AUDIO = 1;


    public boolean mBackPlayEnable = false;
    public static final int INVALID_FILE_START_TIME_VALUE = -1;

    public IVideoView.Configuration mConfiguration;
    public MgtvRenderView mRenderView;
    public int mConnectTimeOut;
    public int mReciveDataTimeOut;
    public int mPreBufferTimeoutMs;
    public byte[] mAudioEffectConfig;
    public boolean mTcpSelectEnable;
    public ReportParams mReportParams;
    public IVideoView.OnSwitchSmoothSourceListener mOnSwitchSmoothSourceListener;
    public IVideoView.OnAVPlayListener mOnAVPlayListener;
    public IVideoView.OnFrameListener mOnFrameListener;
    public ISubtitle.SubtitleCallback mOnSubtitleCallback;
    public static boolean sAutoNativeStack = true;
    /**
     * Guards ptsListeners so that adding or removing a listener and mirroring it onto the player
     * happen as one step.
     */
    public Object ptsLocker = new Object();
    /**
     * A set, so adding the same listener twice keeps one entry; initListener re-registers its
     * contents on each new player.
     */
    public Set<MgtvPlayerListener.OnVideoPTSListener> ptsListeners = new HashSet<>();

    public boolean isBackground = false;

    //surfaceid键从10开始阿
    public AtomicInteger mSurfaceKeyGen = new AtomicInteger(10);

    /**
     * Only OUT makes resetDataBefore and resetDataAfter drop per-video state (start time, smooth
     * mode, subtitle source, key info, DRM flag); any other reason only clears the subtitle text.
     */
    public enum ReleaseReason {
        OUT, DEFAULT_INNER, PAUSE_DATA_BEFORE_PREPEAD
    }

    /**
     * A-B loop bounds in milliseconds; setLoopABPlay rejects an enabled region whose bPosMs is not
     * greater than aPosMs.
     */
    public static class ABRegion{
        public int aPosMs;
        public int bPosMs;

        public ABRegion(int a,int b){
            aPosMs = a;
            bPosMs = b;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Region{");
            sb.append("startMs=").append(aPosMs);
            sb.append(", endMs=").append(bPosMs);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Each constructor ends in init, so mDecorateLayout is never null after construction.
     */
    public MgtvAbstractVideoView(Context context) {
        super(context);
        init(context);
    }

    public MgtvAbstractVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MgtvAbstractVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public boolean isBackPlayEnable() {
        return mBackPlayEnable;
    }

    @Override
    public void openImgoDSModule(boolean open) {

    }

    @Override
    public void configLoadMaxRetryTime(int retryTimeS) {

    }

    @Override
    public void configWeakNetSpeed(int bytePerSecond) {

    }

    @Override
    public void configTsNotSkip(boolean notSkip) {

    }

    /**
     * hasChild check keeps repeated calls from adding the same layout twice, which would throw
     * because a view can have only one parent.
     */
    public void addDecorateLayout() {
        if (mDecorateLayout != null) {
            if (!ViewUtils.hasChild(this, mDecorateLayout)) {
                addView(mDecorateLayout);
            }
        }
    }

    public void removeDecorateLayout() {
        if (mDecorateLayout != null) {
            if (ViewUtils.hasChild(this, mDecorateLayout)) {
                removeView(mDecorateLayout);
            }
        }
    }

    /**
     * The decorate layout fills this view, is centred, and starts GONE; enableSubtitle(true) is
     * what makes it VISIBLE.
     */
    private void init(Context context) {
        mContext = context;
        mDecorateLayout = new FrameLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mDecorateLayout.setLayoutParams(lp);
        mDecorateLayout.setVisibility(GONE);
    }

    /**
     * Does nothing while subtitles are disabled; the view is created once and reused, and the
     * user's system caption style and text size are applied only when system captioning is on.
     */
    public void addSubtitleView() {
        if (!mIsSubtitleEnable) {
            return;
        }
        if (mSubtitleView == null) {
            mSubtitleView = new SubtitleView(mContext);
            CaptioningManager captioningManager = (CaptioningManager) mContext.getSystemService(Context.CAPTIONING_SERVICE);
            CaptionStyle captionStyle = CaptionStyle.from(captioningManager.getUserStyle());
            if (captioningManager.isEnabled()) {
                mSubtitleView.setStyle(captionStyle);
                mSubtitleView.setUserDefaultTextSize();
            }
        }
        // Always true at this point because the method returned early when subtitles were
        // disabled.
        mSubtitleView.setVisible(mIsSubtitleEnable);

        if (mDecorateLayout != null) {
            // Guarded so a second call does not add the same SubtitleView again.
            if (!ViewUtils.hasChild(mDecorateLayout, mSubtitleView)) {
                mDecorateLayout.addView(mSubtitleView);
            }
        }
    }

    public void removeSubtitleView() {
        if (mDecorateLayout != null && mSubtitleView != null) {
            if (ViewUtils.hasChild(mDecorateLayout, mSubtitleView)) {
                mDecorateLayout.removeView(mSubtitleView);
            }
        }
    }

    /**
     * Replays the stored settings onto the current player and logs them; does nothing but the
     * subtitle and AMC steps when mMediaPlayer is null. The AMC mode is decided before the player
     * block so the forced value is the one sent.
     */
    public void configImgoPlayer() {
        if (mIsSubtitleEnable && mSubtitleSource != null && mMediaPlayer != null) {
            try {
                mMediaPlayer.addSubtitleSource(mSubtitleView, mSubtitleSource);
            } catch (Exception e) {
                // Goes through the internal adapter, which turns a result code of 0 into -1 before
                // reporting.
                mSubtitleCallback.onError(mSubtitleSource);
            }
        }
        if (isReuseTextureDisable() && !GlobalConfig.sTextureCheckDisabled) {
            mAMCKeyFrameBackMode = 2;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.setPreBufferTimeoutMs(mPreBufferTimeoutMs);
            mMediaPlayer.setPrepared4StartMode(mPrepared4StartMode);
            if (mPrepared4StartMode == MgtvMediaPlayer.Prepared4StartMode.MODE_PREPARED4START_LOADDATA_DISAV) {
                mMediaPlayer.setDisableAVDecoderStart(true);
            } else {
                mMediaPlayer.setDisableAVDecoderStart(false);
            }
            mMediaPlayer.setForceHttpDns(mForceHttpDns);
            mMediaPlayer.setEnableVideoStartTime(mEnableVideoStartTime);
            mMediaPlayer.setDnsFamilyType(mDnsFamilyType);
            if (mAMCKeyFrameBackMode >= 0) {
                mMediaPlayer.setAMCKeyFrameBackMode(mAMCKeyFrameBackMode);
            }
            // Immersive videos force software render when the global switch is on; the field keeps
            // true afterwards, so later replays send true as well.
            if (NetPlayConfig.isCodecSWRenderOpen() && mReportParams != null && mReportParams.getVideoType() == ReportParams.VideoType.IMMERSIVE) {
                mEnableMediacodecSW = true;
            }
            mMediaPlayer.setEnableMediacodecSWRender(mEnableMediacodecSW);
            mMediaPlayer.setNetPlayConfig(mNetPlayConfig);
            mMediaPlayer.setMgtvFastMode(mMgtvFastMode);
            mMediaPlayer.setMediacodecRecreateformat(mMediacodecRecreateformat, mMediacodecRecreateformatOnly4K);
            // Example: start time -1, defaults enabled, format "H265" gives 0.08; "h264" gives
            // 1.48; any other format leaves -1, which is still sent to the player on the next
            // line.
            if (mFileStartTimeFloatS == INVALID_FILE_START_TIME_VALUE && mEnableDefaultFileStartTime && mDataSourceInfo != null) {
                if ("h265".equalsIgnoreCase(mDataSourceInfo.getVideoFormat())) {
                    mFileStartTimeFloatS = 0.08f; //h265
                } else if ("h264".equalsIgnoreCase(mDataSourceInfo.getVideoFormat())) {
                    mFileStartTimeFloatS = 1.48f;
                }
            }
            mMediaPlayer.setPlayerFileStartTimeFloatS(mFileStartTimeFloatS);
            // Replays key info saved before the player existed: setKeyInfoData with no player
            // leaves ret at 0, so the stored bytes are parsed and handed over here.
            if (mKeyInfoSet && mKeyInfoRet == 0) {
                setKeyInfoDataInner(mKeyInfoData);
            }
            mMediaPlayer.setDataSourceInfo(mDataSourceInfo);
            mMediaPlayer.bindDrmSession(mDrmSession);
            mMediaPlayer.enableNullSurface(mEnableNullSurface);
            // Re-sends the DRM-ready state on a new player; the flag survives until
            // resetDataAfter(OUT).
            if (mIsDrmPrepared) {
                setDrmLicensePrepared();
            }
            // Stored loop settings are replayed here; if the loop is enabled with non-negative
            // points this also calls start().
            setLoopABPlay(mLoopABPlayEnable, mABRegion);
            mMediaPlayer.setSeekAutoStartAfterComplete(mSeekAutoStartAfterCompleteEnable);
            mMediaPlayer.setTcpSelectEnable(mTcpSelectEnable);
            mMediaPlayer.setWanosAudioEffectConfig(mAudioEffectConfig);
            mMediaPlayer.setTsFlowTag(tsFlowTag);
            // Goes through setBackground so the field and the player stay in step.
            this.setBackground(isBackground);

            Logger.info(getLogTag(), "configImgoPlayer "
                    + "-mPrepared4StartMode:" + mPrepared4StartMode
                    + "-mForceHttpDns:" + mForceHttpDns
                    + "-mEnableVideoStartTime:" + mEnableVideoStartTime
                    + "-mDnsFamilyType:" + mDnsFamilyType
                    + "-mAMCKeyFrameBackMode:" + mAMCKeyFrameBackMode
                    + "-mFileStartTimeFloatS:" + mFileStartTimeFloatS
                    + "-mMgtvFastMode:" + mMgtvFastMode
                    + "-mMediacodecRecreateformat:" + mMediacodecRecreateformat
                    + "-mMediacodecRecreateformatOnly4K:" + mMediacodecRecreateformatOnly4K
                    + "-mDataSourceInfo:" + mDataSourceInfo
                    + "-mPreBufferTimeoutMs:" + mPreBufferTimeoutMs
                    + "-mTcpSelectEnable" + mTcpSelectEnable
                    + "-tsFlowTag:" + tsFlowTag
                    + "-isBackground:" + isBackground);
        }
    }

    /**
     * Audio-only counterpart of configImgoPlayer: it skips subtitles, codec and texture options,
     * start time, key info and DRM, and its log line reuses the "configImgoPlayer" label.
     */
    public void configAudioImgoPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setPreBufferTimeoutMs(mPreBufferTimeoutMs);
            mMediaPlayer.setPrepared4StartMode(mPrepared4StartMode);
            mMediaPlayer.setForceHttpDns(mForceHttpDns);
            mMediaPlayer.setDnsFamilyType(mDnsFamilyType);
            mMediaPlayer.setNetPlayConfig(mNetPlayConfig);
            mMediaPlayer.setMgtvFastMode(mMgtvFastMode);
            mMediaPlayer.setDataSourceInfo(mDataSourceInfo);
            setLoopABPlay(mLoopABPlayEnable, mABRegion);
            mMediaPlayer.setTsFlowTag(tsFlowTag);
            this.setBackground(isBackground);
            mMediaPlayer.setWanosAudioEffectConfig(mAudioEffectConfig);
            Logger.info(getLogTag(), "configImgoPlayer "
                    + "-mPrepared4StartMode:" + mPrepared4StartMode
                    + "-mForceHttpDns:" + mForceHttpDns
                    + "-mEnableVideoStartTime:" + mEnableVideoStartTime
                    + "-mDnsFamilyType:" + mDnsFamilyType
                    + "-mAMCKeyFrameBackMode:" + mAMCKeyFrameBackMode
                    + "-mFileStartTimeFloatS:" + mFileStartTimeFloatS
                    + "-mMgtvFastMode:" + mMgtvFastMode
                    + "-mDataSourceInfo:" + mDataSourceInfo
                    + "-mPreBufferTimeoutMs:" + mPreBufferTimeoutMs
                    + "-isBackground:" + isBackground);
        }
    }

    /**
     * Subtitle text is cleared for every reason; the file start time, smooth mode and subtitle
     * source are dropped only for OUT.
     */
    public void resetDataBefore(ReleaseReason reason) {
        if (reason == ReleaseReason.OUT) {
            mFileStartTimeFloatS = -1;
            mSmoothModeOpen = false;
        }
        if (mSubtitleView != null) {
            mSubtitleView.clear();

        }
        if (reason == ReleaseReason.OUT) {
            removeSubtitleSource();
        }
    }

    /**
     * For OUT, clears key-frame state both here and in the report block, and drops the DRM-ready
     * flag; other reasons keep them for the next player.
     */
    public void resetDataAfter(ReleaseReason reason) {
        if (reason == ReleaseReason.OUT) {
            mKeyInfoSet = false;
            mKeyInfoData = null;
            mKeyInfoRet = 0;
            mKeyInfoSetLayer = 0;
            if (mReportParams != null) {
                mReportParams.getKeyInfo().reset();
            }
            mIsDrmPrepared = false;
        }
    }

    @Override
    public void enableSubtitle(boolean enabled) {
        mIsSubtitleEnable = enabled;
        if (mIsSubtitleEnable) {
            addSubtitleView();
            if(mDecorateLayout != null){
                mDecorateLayout.setVisibility(VISIBLE);
            }
        } else {
            removeSubtitleSource();
            removeSubtitleView();
        }
        if (mSubtitleView != null) {
            mSubtitleView.setVisible(mIsSubtitleEnable);
        }
    }

    @Override
    public void setSubtitleSource(SubtitleSource source) {
        if (!mIsSubtitleEnable) {
            // subtitles are off: report the rejected source
            if (source != null) {
                source.getResult().setCode(-2);
                // Code -2 is nonzero, so the adapter passes it through unchanged instead of
                // rewriting it to -1.
                mSubtitleCallback.onError(source);
            }
            return;
        }
        this.removeSubtitleSource();
        mSubtitleSource = source;
        if (mMediaPlayer != null && mSubtitleSource != null) {
            try {
                mMediaPlayer.addSubtitleSource(mSubtitleView, mSubtitleSource);
            } catch (Exception e) {
                mSubtitleCallback.onError(mSubtitleSource);
            }
        }
    }

    @Nullable
    @Override
    public SubtitleSource getSubtitleSource() {
        return mSubtitleSource;
    }

    @Override
    public void setSubtitleCallback(ISubtitle.SubtitleCallback callback) {
        mOnSubtitleCallback = callback;
    }

    /**
     * Detaches all subtitle sources from the player first, then releases and forgets the stored
     * source, so a later replay does not add it again.
     */
    @Override
    public void removeSubtitleSource() {
        if (mMediaPlayer != null) {
            mMediaPlayer.removeSubtitleSources();
        }
        if (mSubtitleSource != null) {
            mSubtitleSource.release();
            mSubtitleSource = null;
        }
    }

    @Override
    public void setDrmLicensePrepared() {
        mIsDrmPrepared = true;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDrmLicensePrepared();
        }
    }

    @Override
    public void bindDrmSession(IDrmSession drmSession) {
        mDrmSession = drmSession;
        if (mMediaPlayer != null) {
            mMediaPlayer.bindDrmSession(mDrmSession);
        }
    }


    /**
     * True only when reuse is forced (from Configuration) while texture use is off;
     * configImgoPlayer then forces AMC key-frame back mode 2.
     */
    public boolean isReuseTextureDisable() {
        return mForceReuseTexture && !mEnableTexture;
    }

    /**
     * Returns 0 without storing anything when the feature is disabled. Without a player it only
     * stores the data and returns the previous result (0 at first), and configImgoPlayer applies
     * it later.
     */
    public int setKeyInfoData(byte[] data) {
        Logger.info(getLogTag(), "setKeyInfoData(byte[] data) in");
        if (!mKeyInfoSetEnable) {
            return 0;
        }
        try {
            mKeyInfoData = data;
            mKeyInfoSet = true;
            mKeyInfoSetLayer = 1;

            if (mMediaPlayer != null) {
                setKeyInfoDataInner(data);
            }
            return mKeyInfoRet;
        } finally {
            // The finally block mirrors the key-info state into the report on every exit path,
            // including the early return.
            updateKeyInfoReport();
            Logger.info(getLogTag(), "setKeyInfoData(byte[] data) out. mKeyInfoRet:" + mKeyInfoRet);
        }
    }

    /**
     * Marks key info as set (layer 1) before validating, so failures are recorded too: -21 empty
     * path, -22 missing file, -23 zero-length file, -20 any exception while reading. A readable
     * file is passed to the byte-array overload.
     */
    @Override
    public int setKeyInfoData(String filePath) {
        Logger.info(getLogTag(), "setKeyInfoData(String fileStr) in");
        if (!mKeyInfoSetEnable) {
            return 0;
        }
        mKeyInfoSet = true;
        mKeyInfoSetLayer = 1;
        if (StringUtil.isEmpty(filePath)) {
            mKeyInfoRet = -21;
            return -21;
        }
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                mKeyInfoRet = -22;
                return -22;
            }

            if (file.length() <= 0) {
                mKeyInfoRet = -23;
                return -23;
            }

            // The nested call runs its own finally first, so the report is updated twice with the
            // same values.
            return setKeyInfoData(FileUtil2.readBytes(file));
        } catch (Exception e) {
            e.printStackTrace();
            mKeyInfoRet = -20;
            return -20;
        } finally {
            updateKeyInfoReport();
            Logger.info(getLogTag(), "setKeyInfoData(String fileStr) out. mKeyInfoRet:" + mKeyInfoRet);
        }
    }

    /**
     * Parses first, checking against the video file hash when report params exist; only a parse
     * result of 0 sends the stored buffer to the player and moves the layer to 2, and then the
     * player's result replaces mKeyInfoRet.
     */
    private void setKeyInfoDataInner(byte[] data) {
        Logger.info(getLogTag(), "setKeyInfoDataInner in");
        if (mMediaPlayer != null) {
            mKeyInfoRet = KeyFrameInfoParser.parseKeyFrames(data, mReportParams != null ? mReportParams.getVideoFileHash() : null);
            if (mKeyInfoRet == 0) {
                mKeyInfoSetLayer = 2;
                // Sends the field, not the parameter; every caller here sets the field to the same
                // bytes just before.
                mKeyInfoRet = mMediaPlayer.setKeyFrameInfoFileBuf(mKeyInfoData);
            }
            updateKeyInfoReport();
        }
        Logger.info(getLogTag(), "setKeyInfoDataInner out.mKeyInfoRet:" + mKeyInfoRet);
    }

    /**
     * Copies the three key-info fields into the report block; with no ReportParams nothing is
     * recorded.
     */
    private void updateKeyInfoReport() {
        if (mReportParams != null) {
            mReportParams.getKeyInfo().keyInfoSet = mKeyInfoSet;
            mReportParams.getKeyInfo().keyInfoRet = mKeyInfoRet;
            mReportParams.getKeyInfo().keyInfoSetLayer = mKeyInfoSetLayer;
        }
    }


    @Override
    public void setTcpSelectEnable(boolean enable) {
        mTcpSelectEnable = enable;
        if (mMediaPlayer != null) {
            mMediaPlayer.setTcpSelectEnable(mTcpSelectEnable);
        }
    }

    @Override
    public void setTsFlowTag(String value) {
        this.tsFlowTag = value;
        if (mMediaPlayer != null) {
            mMediaPlayer.setTsFlowTag(this.tsFlowTag);
        }
    }

    @Override
    public boolean isSmoothSwitchOpen() {
        return mSmoothModeOpen;
    }

    @Override
    public void setSmoothSwitchMode(int smoothSwitchMode) {
        this.mSmoothSwitchMode = smoothSwitchMode;
    }

    /**
     * -1 signals that no player exists.
     */
    @Override
    public int setSmoothKeyFrameInfo(byte[] keyFrameInfo, String title, String moldValue) {
        if (mMediaPlayer != null) {
            return mMediaPlayer.setSmoothKeyFrameInfo(keyFrameInfo, title, moldValue);
        }
        return -1;
    }

    @Override
    public void switchSmoothSource(SmoothMediaSource source) {
        if (mMediaPlayer != null) {
            mMediaPlayer.switchSmoothSource(source);
        }
    }

    @Override
    public void setMediacodecRecreateformat(boolean value, boolean only4k) {
        Logger.info(getLogTag(), "setMediacodecRecreateformat:" + value + ",only_4k:" + only4k);
        mMediacodecRecreateformat = value;
        mMediacodecRecreateformatOnly4K = only4k;
        if (mMediaPlayer != null) {
            mMediaPlayer.setMediacodecRecreateformat(value, only4k);
        }
    }

    @Override
    public void setWanosAudioEffectChoice(int choice) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setWanosAudioEffectChoice(choice);
        }
    }

    @Override
    public boolean isWanosAudioEffectValid() {
        return mMediaPlayer != null ? mMediaPlayer.isWanosAudioEffectValid() : false;
    }

    @Override
    public int getWanosAudioEffectChoice() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getWanosAudioEffectChoice();
        }
        return 0;
    }

    @Override
    public long getPropertyLong(int id, long defValue) {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getPropertyLong(id, defValue);
        }
        return defValue;
    }

    /**
     * Stored so configImgoPlayer and configAudioImgoPlayer can replay it; -999 signals that no
     * player exists yet.
     */
    @Override
    public int setWanosAudioEffectConfig(byte[] value) {
        this.mAudioEffectConfig = value;
        if (mMediaPlayer != null) {
            return mMediaPlayer.setWanosAudioEffectConfig(value);
        }
        return -999;
    }

    @Override
    public void setEnableWanosAudioEffect(boolean value) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setEnableWanosAudioEffect(value);
        }
    }

    @Override
    public void startAVDecoder() {
        if (mMediaPlayer != null) {
            mMediaPlayer.startAVDecoder();
        }
    }

    /**
     * Asks the player to advance one frame; no effect without a player.
     */
    @Override
    public void stepPlaybackNextFrame() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlaybackStep(1);
        }
    }

    //-----------------Player Listener----------
    public MgtvPlayerListener.OnAVPlayListener mAVPlayListener = new MgtvPlayerListener.OnAVPlayListener() {
        @Override
        public void onAVPauseOrPlay(boolean play) {
            if (mOnAVPlayListener != null) {
                mOnAVPlayListener.onAVPauseOrPlay(play);
            }
        }
    };

    public MgtvPlayerListener.OnFrameListener mFrameListener = new MgtvPlayerListener.OnFrameListener() {
        @Override
        public void onVFrameClockCome(MgtvPlayerListener.FrameClock frameClock) {
            if (mOnFrameListener != null) {
                mOnFrameListener.onVFrameClockCome(frameClock);
            }
        }
    };

    /**
     * Used both as the player's subtitle callback and for the view's own error reports.
     */
    public ISubtitle.SubtitleCallback mSubtitleCallback = new ISubtitle.SubtitleCallback() {
        @Override
        public void onSuccess(final SubtitleSource subtitleSource) {
            if (mOnSubtitleCallback != null) {
                mOnSubtitleCallback.onSuccess(subtitleSource);
            }
        }

        @Override
        public void onError(final SubtitleSource source) {
            if (mOnSubtitleCallback != null) {
                // A failure with no code set is reported as -1, so callers never see a successful
                // code on onError; nothing is rewritten when no callback is registered.
                if(source.getResult().code == 0){
                    source.getResult().code = -1;
                }
                mOnSubtitleCallback.onError(source);
            }
        }
    };

    public MgtvPlayerListener.OnSwitchSmoothSourceListener mSwitchSmoothSourceListener = new MgtvPlayerListener.OnSwitchSmoothSourceListener() {
        @Override
        public boolean onSwitchSmoothSourceWillUpdate(SmoothMediaSource smoothMediaSource) {
            // Without a caller listener the answer to the player is false.
            if (mOnSwitchSmoothSourceListener != null) {
                return mOnSwitchSmoothSourceListener.onSwitchSmoothSourceWillUpdate(smoothMediaSource);
            }
            return false;
        }

        @Override
        public void onSwitchSmoothSourceSuccess(SmoothMediaSource smoothMediaSource) {
            if (mOnSwitchSmoothSourceListener != null) {
                mOnSwitchSmoothSourceListener.onSwitchSmoothSourceSuccess(smoothMediaSource);
            }
        }

        @Override
        public void onSwitchSmoothSourceFail(SmoothMediaSource smoothMediaSource, int errorCode, int extra) {
            if (mOnSwitchSmoothSourceListener != null) {
                mOnSwitchSmoothSourceListener.onSwitchSmoothSourceFail(smoothMediaSource, errorCode, extra);
            }
        }

        @Override
        public void onSwitchSmoothSourceError(SmoothMediaSource smoothMediaSource, int errorCode, int extra) {
            if (mOnSwitchSmoothSourceListener != null) {
                mOnSwitchSmoothSourceListener.onSwitchSmoothSourceError(smoothMediaSource, errorCode, extra);
            }
        }

        @Override
        public void onSwitchSmoothSourceInfo(SmoothMediaSource smoothMediaSource, int whatInfo) {
            if (mOnSwitchSmoothSourceListener != null) {
                mOnSwitchSmoothSourceListener.onSwitchSmoothSourceInfo(smoothMediaSource, whatInfo);
            }
        }
    };

    //-----------------setter/getter------------
    @Override
    public void setOnFrameListener(IVideoView.OnFrameListener onFrameListener) {
        mOnFrameListener = onFrameListener;
    }

    @Override
    public void setOnAVPlayListener(IVideoView.OnAVPlayListener onAVPlayListener) {
        mOnAVPlayListener = onAVPlayListener;
    }

    @Override
    public void setOnSwitchSmoothSourceListener(IVideoView.OnSwitchSmoothSourceListener listener) {
        mOnSwitchSmoothSourceListener = listener;
    }

    @Override
    public void setOnBufferingTimeoutListener(IVideoView.OnBufferingTimeoutListener listener) {
        mOnBufferingTimeoutListener = listener;
    }

    /**
     * Removes from the saved set and from the current player under one lock so initListener cannot
     * re-add it later.
     */
    @Override
    public void removeVideoPTSListener(MgtvPlayerListener.OnVideoPTSListener listener) {
        synchronized (ptsLocker) {
            ptsListeners.remove(listener);
            if (mMediaPlayer != null) {
                mMediaPlayer.removeVideoPTSListener(listener);
            }
        }
    }

    /**
     * The saved copy outlives the current player; initListener registers it on the next one.
     */
    @Override
    public void addVideoPTSListener(MgtvPlayerListener.OnVideoPTSListener listener) {
        synchronized (ptsLocker) {
            ptsListeners.add(listener);
            if (mMediaPlayer != null) {
                mMediaPlayer.addVideoPTSListener(listener);
            }
        }
    }


    /**
     * Clears the player's PTS listeners before re-adding the saved set so each one is registered
     * once, then installs the four adapter listeners; a null player is ignored.
     */
    public void initListener(MgtvMediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.clearVideoPTSListener();
            for (MgtvPlayerListener.OnVideoPTSListener listener : ptsListeners) {
                mediaPlayer.addVideoPTSListener(listener);
            }
            mediaPlayer.setOnFrameListener(mFrameListener);
            mediaPlayer.setOnAVPlayListener(mAVPlayListener);
            mediaPlayer.setSubtitleCallback(mSubtitleCallback);
            mediaPlayer.setOnSwitchSmoothSourceListener(mSwitchSmoothSourceListener);
        }
    }

    @Override
    public void release() {
    }

    /**
     * Releases the player, drops its GlobalInfo entry keyed by the decimal string of its hash
     * code, then nulls the field; the key must be computed before the field is cleared.
     */
    public void releaseNoStatus() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            GlobalInfo.remove(mMediaPlayer.hashCode() + "");
            mMediaPlayer = null;
        }
    }

    public void afterRelease() {
    }


    //================Audio Focus============
    @Override
    public void setDisableAudioFocus(boolean disable) {
        isRequestAudioFocus = !disable;
        Logger.info(getLogTag(), "setDisableAudioFocus " + disable + ",now isRequestAudioFocus=" + isRequestAudioFocus);
    }


    /**
     * Only an Activity context can route the hardware volume keys; other contexts are left
     * unchanged.
     */
    public void updateVolumeControlStream() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).setVolumeControlStream(mAudioStreamType);
        }
    }

    /**
     * The flag makes request and abandon idempotent: a second request without an abandon in
     * between does not ask the system again.
     */
    public volatile boolean mAudioFocusObtained = false;

    public void requestAudioFocus() {
        if (!mAudioFocusObtained) {
            Logger.info(getLogTag(), "requestAudioFocus in");
            AudioFocusUtils.requestFocus(mContext);
            mAudioFocusObtained = true;
        }
    }

    public void abandonAudioFocus() {
        if (mAudioFocusObtained) {
            AudioFocusUtils.abandonFocus(mContext);
            mAudioFocusObtained = false;
        }
    }

    //====================IVideoView接口很多默认实现===

    @Override
    public void setNetPlayConfig(NetPlayConfig config) {
        mNetPlayConfig = config;
        Logger.info(getLogTag(), "setNetPlayConfig "+config);
        if(config != null){
            if(config.accurate_seek >= 0){
                setAccurateSeekEnable(config.accurate_seek == 1);
            }
            if(config.ts_not_skip >= 0){
                configTsNotSkip(config.ts_not_skip == 1);
            }
            if(config.load_retry_time >= 0){
                configLoadMaxRetryTime(config.load_retry_time);
            }
            if(config.weak_net_speed >= 0){
                configWeakNetSpeed(config.weak_net_speed);
            }
            int connectTimeOutMs = config.open_timeout * 1000;
            int reciveDataTimeOutMs = config.rw_timeout * 1000;
            int bufferTimeoutMs = config.buffer_timeout * 1000;
            if(connectTimeOutMs > 0){
                setConnectTimeOut(connectTimeOutMs);
            }
            if(reciveDataTimeOutMs > 0){
                setReciveDataTimeOut(reciveDataTimeOutMs);
            }
            if(bufferTimeoutMs > 0){
                setBufferTimeout(bufferTimeoutMs);
            }
            if(config.datasource_async >= 0){
                openImgoDSModule(config.datasource_async == 1);
            }
            if(config.getAddrinfo_type() != null){
                // The pre-DNS flag is always passed as false from here.
                setNetAddrinfo(config.getAddrinfo_type(), config.getAddrinfo_timeout(), false);
            }
            if(config.dns_family_type == 0 || config.dns_family_type == 1){
                // Example: config 0 stores type 1 and config 1 stores type 0; any other value
                // leaves the type unchanged.
                setDnsFamilyType(config.dns_family_type == 0 ? 1 : 0);
            }
        }
        if(mMediaPlayer != null){
            mMediaPlayer.setNetPlayConfig(mNetPlayConfig);
        }
    }

    @Override
    public void setTimeout(int openTimeoutMs, int readTimeoutMs) {
    }

    @Override
    public void setBufferTimeout(int bufferTimeOut) {
    }

    @Override
    public void setAccurateSeekEnable(boolean enable) {
    }

    @Override
    public void setConnectTimeOut(int connectTimeOutMs) {
        mConnectTimeOut = connectTimeOutMs;
    }

    @Override
    public void setReciveDataTimeOut(int reciveDataTimeOutMs) {
        mReciveDataTimeOut = reciveDataTimeOutMs;
    }

    @Override
    public void setPreBufferTimeoutMs(int timeoutMs) {
        mPreBufferTimeoutMs = timeoutMs;
        if (mMediaPlayer != null) {
            mMediaPlayer.setPreBufferTimeoutMs(mPreBufferTimeoutMs);
        }
    }

    @Override
    public void setPrepared4StartMode(MgtvMediaPlayer.Prepared4StartMode mode) {
        Logger.info(getLogTag(), "setPrepared4StartMode mode:" + mode);
        mPrepared4StartMode = mode;
        if (mMediaPlayer != null) {
            mMediaPlayer.setPrepared4StartMode(mode);
        }
    }

    @Override
    public void setFileStartTimeFloatS(float timeS) {
        mFileStartTimeFloatS = timeS;
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlayerFileStartTimeFloatS(mFileStartTimeFloatS);
        }
    }

    @Override
    public float getFileStartTimeFloatS() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getFileStartTimeFloatS();
        }
        return mFileStartTimeFloatS;
    }

    @Override
    public void setForceHttpDns(boolean value) {
        mForceHttpDns = value;
        if (mMediaPlayer != null) {
            mMediaPlayer.setForceHttpDns(mForceHttpDns);
        }
    }

    @Override
    public boolean isForceHttpDns() {
        return mForceHttpDns;
    }

    /**
     * Stored only; it reaches the player through configImgoPlayer or configAudioImgoPlayer.
     */
    @Override
    public void setDnsFamilyType(int type) {
        mDnsFamilyType = type;
    }

    @Override
    public int getDnsFamilyType() {
        return mDnsFamilyType;
    }

    @Override
    public void setVideoFrameClockNotifyPts(long startPtsMs, long endPtsMs) {
        Logger.info(getLogTag(), "setVideoFrameClockNotify clockTimeStart:" + startPtsMs + ",clockTimeEnd:" + endPtsMs);
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoFrameClockNotifyPts(startPtsMs, endPtsMs);
        }
    }

    @Override
    public void setVideoFrameClockNotifyMs(int periodMs) {
        Logger.info(getLogTag(), "setVideoFrameClockNotifyMs " + periodMs);
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoFrameClockNotifyMs(periodMs);
        }
    }

    @Override
    public void enableFramePTSNotify(boolean enable) {
        Logger.info(getLogTag(), "enableFramePTSNotify " + enable);
        if (mMediaPlayer != null) {
            mMediaPlayer.enableFramePTSNotify(enable);
        }
    }

    @Override
    public void enableNullSurface(boolean enableNullSurface) {
        this.mEnableNullSurface = enableNullSurface;
        if (mMediaPlayer != null) {
            mMediaPlayer.enableNullSurface(enableNullSurface);
        }
    }

    @Override
    public void setDisplayFloatRect(IMgtvRenderView.FloatRect rect) {
        Logger.info(getLogTag(), "setDisplayFloatRect " + rect);
        mDisplayFloatRect = rect;
        if (mRenderView != null && isRendered()) {
            mRenderView.setDisplayFloatRect(mDisplayFloatRect);
        }
    }

    @Override
    public boolean isMediaCodecSWEnable() {
        return mEnableMediacodecSW;
    }

    /**
     * Stored only; configImgoPlayer sends it, and may override it to true for immersive videos.
     */
    @Override
    public void enableMediaCodecSW(boolean enable) {
        mEnableMediacodecSW = enable;
    }


    @Override
    public DebugPanel showDebugPanel(boolean show) {
        if (show) {
            if (mDebugPanel == null) {
                mDebugPanel = new DebugPanel(mContext, this);
            }
            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
            ViewUtils.addChild(this, mDebugPanel, param);
        } else {
            ViewUtils.removeChild(this, mDebugPanel);
        }
        return mDebugPanel;
    }

    @Override
    public void setAntiViewShake(boolean enable) {
        mAntiViewShake = enable;
        if (mRenderView != null) {
            mRenderView.setAntiShake(mAntiViewShake);
        }
    }

    @Override
    public boolean isAntiViewShake() {
        return mAntiViewShake;
    }

    @Override
    public ABRegion getABRegion() {
        return mABRegion;
    }

    /**
     * A-B loop
     *
     * @param enable true enable loop play
     * @param ab     a: 0~b; b:a ~ duration
     * @return true set success.
     */
    @Override
    public boolean setLoopABPlay(boolean enable, ABRegion ab) {
        Logger.info(getLogTag(), "setLoopABPlay in enable:" + enable + " " + ab);
        if (enable && ab != null && ab.bPosMs <= ab.aPosMs) {
            Logger.debug(getLogTag(), "setLoopABPlay error b <= a");
            return false;
        }
        mLoopABPlayEnable = enable;
        mABRegion = ab;
        long aPos = -1;
        long bPos = -1;
        if(mABRegion != null){
            aPos = mABRegion.aPosMs;
            bPos = mABRegion.bPosMs;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.setLoopABPlay(mLoopABPlayEnable, aPos,bPos);
            if(mLoopABPlayEnable &&  aPos >= 0 && bPos >= 0){
                this.start();
                Logger.debug(getLogTag(), "setLoopABPlay out success");
                return true;
            }
        }
        Logger.debug(getLogTag(), "setLoopABPlay out failed");
        return false;
    }

    @Override
    public void setLoopSeekPlay(boolean loopEnable, int stepS){
        Logger.info(getLogTag(), "setLoopSeekPlay enable:" + loopEnable + ",loop_step_s:" + stepS);
        if (mMediaPlayer != null) {
            mMediaPlayer.setLoopSeekPlay(loopEnable, stepS);
        }
    }

    @Override
    public MgtvMediaPlayer.DataSourceType getDataSourceType() {
        return mDataSourceType;
    }

    @Override
    public IMgtvRenderView.FloatRect getDisplayFloatRect() {
        return mDisplayFloatRect;
    }

    @Override
    public void setDataSourceInfo(MgtvMediaPlayer.DataSourceInfo info) {
        mDataSourceInfo = info;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDataSourceInfo(mDataSourceInfo);
        }
    }

    //===========getter/setters===========
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The render view is asked to lay out again so it follows the new size.
        super.setLayoutParams(params);
        if (mRenderView != null && mRenderView.getView() != null) {
            mRenderView.getView().requestLayout();
        }
    }

    @Override
    public IVideoView.Size getRenderViewSize() {
        if (mDisplayFloatRect != null && mResizableFrameView != null) {
            IVideoView.Size viewSize = new IVideoView.Size();
            viewSize.width = mResizableFrameView.getCenterDisplayW();
            viewSize.height = mResizableFrameView.getCenterDisplayH();
            return viewSize;
        } else {
            IVideoView.Size viewSize = new IVideoView.Size();
            if (mRenderView != null && mRenderView.getView() != null) {
                viewSize.width = mRenderView.getView().getWidth();
                viewSize.height = mRenderView.getView().getHeight();

            }
            return viewSize;
        }
    }

    @Override
    public String getVideoPath() {
        if (mCurrentUri != null) {
            return mCurrentUri.toString();
        }
        return null;
    }

    @Override
    public String getVideoProxyPath() {
        if (mProxyUri != null) {
            return mProxyUri.toString();
        }
        return null;
    }

    @Override
    public void setMgtvFastMode(int mode) {
        Logger.info(getLogTag(), "setMgtvFastMode mode:" + mode);
        mMgtvFastMode = mode;
        if (mMediaPlayer != null) {
            mMediaPlayer.setMgtvFastMode(mode);
        }
    }

    @Override
    public int getMgtvFastMode() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getMgtvFastMode();
        }
        return mMgtvFastMode;
    }

    @Override
    public String getLastIP() {
        if(mMediaPlayer != null){
            return mMediaPlayer.getLastIP();
        }
        return null;
    }

    /**
     * The type is only logged here; defaultNetAddr runs first, and the timeout converts seconds to
     * milliseconds only when positive, otherwise the previous value stays.
     */
    @Override
    public void setNetAddrinfo(String type, int timeOutS, boolean enable) {
        Logger.info(getLogTag(), "setNetAddrinfo " + type +",timeout:"+ timeOutS +",enablePreDns:"+ enable);
        defaultNetAddr();
        if(timeOutS > 0){
            mAddrInfoTimeoutMs = timeOutS * 1000;
        }
    }

    public void defaultNetAddr(){

    }

    @Override
    public void setSeekAutoStartAfterComplete(boolean enable) {
        mSeekAutoStartAfterCompleteEnable = enable;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSeekAutoStartAfterComplete(mSeekAutoStartAfterCompleteEnable);
        }
    }

    public void onVideoRenderStart() {
    }

    /**
     * Swallows and prints any exception from the player's stop, unlike stopInner, which lets it
     * propagate.
     */
    public void stopImpl() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        stopInner();
    }

    public void stopInner() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    /**
     * Only the system player depends on platform support; the other player reports support
     * unconditionally.
     */
    @Override
    public boolean supportPlaybackSpeed() {
        if (mUseSystemPlayer) {
            return SystemPlayerSupport.isPlaybackParamsSupported();
        }
        return true;
    }

    @Override
    public boolean isKeyInfoDataSet() {
        return mKeyInfoSet;
    }

    @Override
    public byte[] getKeyInfoData() {
        return mKeyInfoData;
    }

    @Override
    public MgtvMediaPlayer.Prepared4StartMode getPrepared4StartMode() {
        return mPrepared4StartMode;
    }

    @Override
    public void setEnableVideoStartTime(boolean enable) {
        mEnableVideoStartTime = enable;
        if (mMediaPlayer != null) {
            mMediaPlayer.setEnableVideoStartTime(enable);
        }
    }

    @Override
    public int getAMCKeyFrameBackMode() {
        return mAMCKeyFrameBackMode;
    }

    /**
     * Empty here, so the mode only changes through configImgoPlayer's forced value or direct field
     * access.
     */
    @Override
    public void setAMCKeyFrameBackMode(int mode) {
    }

    @Override
    public boolean isSupportAMCKeyFrameBackup() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isSupportAMCKeyFrameBackup();
        }
        return false;
    }

    /**
     * Stored so configImgoPlayer and configAudioImgoPlayer re-apply it to the next player; the
     * thread id is logged because callers may come from any thread.
     */
    @Override
    public void setBackground(boolean inBackground){
        isBackground = inBackground;
        Logger.info(getLogTag(), "setBackground "+ inBackground +",threadId:" + Thread.currentThread().getId());
        if(mMediaPlayer != null){
            mMediaPlayer.setBackground(inBackground);
        }
    }

    @Override
    public boolean isBackground(){
        return isBackground;
    }

    @Override
    public void setBackPlayEnable(boolean enable) {
        Logger.info(getLogTag(), "setBackPlayEnable:" + enable);
        mBackPlayEnable = enable;
    }

    @Override
    public Uri getCurrentUri() {
        return mCurrentUri;
    }

    @Override
    public MgtvMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    @Override
    public ReportParams getReportParams() {
        return mReportParams;
    }

    @Override
    public MgtvMediaPlayer.Ratio getVideoDAR() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getVideoDAR();
        }
        return null;
    }

    @Override
    public MgtvMediaPlayer.Ratio getVideoPAR() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getVideoPAR();
        }
        return null;
    }

    @Override
    public MgtvMediaPlayer.Ratio getVideoSAR() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getVideoSAR();
        }
        return null;
    }

    @Override
    public void setAudioStreamType(int streamType) {
        if (mAudioStreamType != streamType) {
            Logger.info(getLogTag(), "setStreamType " + mAudioStreamType + "->" + streamType);
            mAudioStreamType = streamType;
            updateVolumeControlStream();
        }
    }

    @Override
    public boolean isOnlyAudioMode() {
        return mLastMediaMode == MODE_ONLY_AUDIO;
    }

    public void setLastMediaMode(int mode) {
        Logger.info(getLogTag(), "setLastMediaMode:" + mode);
        mLastMediaMode = mode;
    }

    @Override
    public int setKeyInfoData(byte[] data, String vid, String def) {
        Logger.info(getLogTag(), "setKeyInfoData(byte[] data) vid:" + vid + " def:" + def + " in");
        if (!mKeyInfoSetEnable) {
            return 0;
        }
        try {
            mKeyInfoData = data;
            mKeyInfoSet = true;
            mKeyInfoSetLayer = 1;

            if (mMediaPlayer != null) {
                setKeyInfoDataInner(data);
            }
            return mKeyInfoRet;
        } finally {
            updateKeyInfoReport();
            Logger.info(getLogTag(), "setKeyInfoData(byte[] data) out. mKeyInfoRet:" + mKeyInfoRet);
        }
    }

    /**
     * The reuse-texture flag is read from the configuration before init; a null configuration
     * keeps the field default of false.
     */
    public MgtvAbstractVideoView(Context context, IVideoView.Configuration configuration) {
        super(context);
        mConfiguration = configuration;
        if (mConfiguration != null) {
            this.mForceReuseTexture = mConfiguration.forceReuseTexture;
        }
        init(context);
    }
}
