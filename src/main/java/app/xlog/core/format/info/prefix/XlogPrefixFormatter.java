package app.xlog.core.format.info.prefix;

/**
 * The tag part of a record: "[tag]".
 */
public class XlogPrefixFormatter {
    /**
     * For example, "Net" gives "[Net]", and a null tag gives "[null]".
     */
    public String format(String tag) {
        return "[" + tag + "]";
    }
}
