package app.xlog.core.format.border;

/**
 * Part of the file logger's configuration; the file format (XlogStrategy) adds no border part, so it
 * holds nothing.
 */
public class XlogBorderFormatter {
}
