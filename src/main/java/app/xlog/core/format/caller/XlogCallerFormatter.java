package app.xlog.core.format.caller;

/**
 * Part of the file logger's configuration; the file format (XlogStrategy) adds no caller part, so it
 * holds nothing.
 */
public class XlogCallerFormatter {
}
