/*
 * Mutable state for one playback session: completion, preparing, error and decode flags, video
 * size, DRM session, report parameters, data source and buffering count. getCaseInfo creates a
 * CaseInfo on first use and stores it, so it never returns null, but direct reads of the public
 * caseInfo field can still see null.
 */
package app.player.engine.info;

import android.support.annotation.NonNull;

import com.rallerel.media.drm.IDrmSession;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.report.ReportParams;

public class PlayerSession {
    public boolean isCompleted;

    public int priority;
    /**
     * 记录启播等初始化数据
     */
    public CaseInfo caseInfo;
    public String path;

    /**
     * 当前是直播
     */
    public boolean isLive;

    public boolean isPreparing;

    public boolean isError;

    public boolean isHardwareDecode;

    /**
     * Starts at -1 rather than the int default of 0.
     */
    public int errorCode = -1;

    public int startPosition;

    /**
     * video width
     */
    public int width;

    /**
     * video height
     */
    public int height;

    public IDrmSession drmSession;

    public ReportParams reportParams;

    public String title;

    public String token;

    public String playId;

    public MgtvMediaPlayer.DataSourceInfo dataSource;

    /**
     * 缓存次数
     */
    public int bufferCount;

    public void setDrmSession(IDrmSession session) {
        this.drmSession = session;
    }

    public void setReportEnabled(boolean enabled) {

    }

    public String getPath() {
        return path;
    }

    @NonNull
    public CaseInfo getCaseInfo() {
        // The instance created here is kept in the field, so later calls and direct field reads
        // see the same object.
        if (caseInfo == null) {
            caseInfo = new CaseInfo();
        }
        return caseInfo;
    }
}
