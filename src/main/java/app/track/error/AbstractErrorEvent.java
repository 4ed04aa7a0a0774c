/*
 * Base for error events: every one is reported through ErrorBaseEventReport and tagged with one
 * fixed act value.
 */
package app.track.error;

public abstract class AbstractErrorEvent extends BaseEventParams {
    public static final String TYPE_NAME = ErrorBaseEventReport.class.getName();

    @Override
    public String getReportType() {
        return TYPE_NAME;
    }

    @Override
    public String getAct() {
        return "osapperr";
    }
}
