/*
 * Parameters for PlayerReport; getReportType returns PlayerReport's class name, which links the
 * two.
 */
package app.report;

public abstract class PlayerReportParams extends ReportParams2 {
    public static final String TYPE_NAME = PlayerReport.class.getName();

    public abstract String getDrmType();

    public abstract String getPosition();

    public abstract String getR();

    @Override
    public String getReportType() {
        return TYPE_NAME;
    }
}
