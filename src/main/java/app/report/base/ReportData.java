/*
 * Report payload whose getReportType names the reporter class that AutoDataReport creates for it.
 */
package app.report.base;

public abstract class ReportData {
    public abstract String getReportType();
}
