/*
 * Writes hotfix events and errors to Logger, adding the shared context's Context to event logs.
 */
package hotfix;

import app.util3.Logger;

import com.cyvenor.nunai.hotfix.reporter.IHotFixReporter;

import java.util.Map;

public class HotfixReporter implements IHotFixReporter {
    public final HotfixContext context;

    public HotfixReporter(HotfixContext hotfixContext) {
        context = hotfixContext;
    }

    @Override
    public void onEventReport(String eventType, Map<String, String> parmas) {
        // params must be non-null, because toString is called on it directly.
        Logger.info("HotfixManager", "onEventReport:" + eventType
                + ", mContext=" + context.context + " params: " + parmas.toString());
    }


    @Override
    public void onErrorReport(String msg, String stackTrace) {
        // Only the message is logged; stackTrace is not written.
        Logger.error("HotfixManager", "onErrorReport error =" + msg);
    }

    @Override
    public void onErrorReport(String msg, Map<String, String> params) {
        // The params map is ignored here.
        Logger.error("HotfixManager", "onErrorReport event =" + msg);

    }
}
