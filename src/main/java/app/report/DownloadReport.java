/*
 * Download-stage reporter: adds the download fields from DownloadReportParams on top of
 * BaseReport's common properties and sends them with GET to a fixed log endpoint. Several of its
 * fields are always sent empty.
 */
package app.report;

public final class DownloadReport extends BaseReport {

    @Override
    public void buildPrivateData(Object object) {
        // Throws ClassCastException unless the params are a DownloadReportParams.
        DownloadReportParams downloadReportParams = (DownloadReportParams) object;
        String step = downloadReportParams.getStep();
        this.mProperties.setProperty("z", downloadReportParams.getZ());
        this.mProperties.setProperty("s", step);
        this.mProperties.setProperty("i", downloadReportParams.getIp());
        this.mProperties.setProperty("n", downloadReportParams.getContentLength());
        this.mProperties.setProperty("a", downloadReportParams.getAccess());
        this.mProperties.setProperty("si", downloadReportParams.getSourceId());
        // The codec type is reported only for step "3"; every other step sends an empty "ct".
        if ("3".equals(step)) {
            this.mProperties.setProperty("ct", downloadReportParams.getCodecType());
        } else {
            this.mProperties.setProperty("ct", "");
        }
        this.mProperties.setProperty("rt", downloadReportParams.getCostTime());
        this.mProperties.setProperty("suuid", downloadReportParams.getSUUID());
        this.mProperties.setProperty("time", downloadReportParams.getTime());
        this.mProperties.setProperty("bid", "");
        this.mProperties.setProperty("cookie", "");
        this.mProperties.setProperty("url", "");
        this.mProperties.setProperty("ref", "");
        this.mProperties.setProperty("mp", "");
        // The license, session id, time and app version come from ReportParams2's shared getters.
        this.mProperties.setProperty("lics", downloadReportParams.getLicense());
        this.mProperties.setProperty("sessionid", downloadReportParams.getSID());
        this.mProperties.setProperty("asid", downloadReportParams.getActionSourceId());
        this.mProperties.setProperty("version", downloadReportParams.getAppVersion());
    }

    @Override
    public String getReportUrl() {
        return "http://v2.log.vendor.example/info.php";
    }
}
