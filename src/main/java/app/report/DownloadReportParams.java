/*
 * Parameters for DownloadReport: subclasses supply the download-specific values that
 * DownloadReport.buildPrivateData reads. getReportType returns DownloadReport's class name, which
 * ties these params to that reporter.
 */
package app.report;

public abstract class DownloadReportParams extends ReportParams2 {

    public static final String TYPE_NAME = DownloadReport.class.getName();

    public abstract String getAccess();

    public abstract String getActionSourceId();

    public abstract String getCodecType();

    public abstract String getContentLength();

    public abstract String getCostTime();

    public abstract String getIp();

    public abstract String getSUUID();

    public abstract String getSourceId();

    public abstract String getStep();

    public abstract String getZ();

    @Override
    public String getReportType() {
        return TYPE_NAME;
    }
}
