/*
 * Playback reporter that adds the fields of PlayerReportParams to BaseReport's common properties
 * and sends them to a fixed log endpoint.
 */
package app.report;

public final class PlayerReport extends BaseReport {
    
    @Override
    public void buildPrivateData(Object object) {
        PlayerReportParams playerReportParams = (PlayerReportParams) object;
        this.mProperties.setProperty("r", playerReportParams.getR());
        this.mProperties.setProperty("o", playerReportParams.getPosition());
        this.mProperties.setProperty("drm", playerReportParams.getDrmType());
    }

    @Override
    public String getReportUrl() {
        return "http://v1.play.log.vendor.example/info.php";
    }

}
