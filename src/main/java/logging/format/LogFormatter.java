package logging.format;

/**
 * Turns one log record into the line written to a file.
 */
public interface LogFormatter {
    CharSequence format(long timestampMillis, int level, String tag, String msg);
}
