package app.xlog.core.format.time;

/**
 * Part of the file logger's configuration; the file format (XlogStrategy) adds no time part, so it
 * holds nothing.
 */
public class XlogTimeFormatter {
}
