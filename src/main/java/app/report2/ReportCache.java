/*
 * Shared map from report type to its reporter instance, filled by AutoDataReport.report and
 * emptied by clearCache.
 */
package app.report2;

import app.report.base.BaseReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 按上报类型缓存上报实例
 */
public class ReportCache {
    public Map<String, BaseReporter> reports = new HashMap<String, BaseReporter>();

}
