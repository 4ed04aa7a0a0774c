package app.report;

/**
 * Holds a reporter and its params until the guid request answers, then fills in the base
 * properties.
 */
public class PendingReport implements BaseReport.GuidListener {

    public final BaseReport reporter;
    public final ReportParams2 params;

    public PendingReport(BaseReport reporter, ReportParams2 params) {
        this.reporter = reporter;
        this.params = params;
    }

    // called once the guid request has finished, whether it succeeded or not
    public void applyGuid(String stateMessage) {
        this.reporter.setBaseProperties(params);
    }
}
