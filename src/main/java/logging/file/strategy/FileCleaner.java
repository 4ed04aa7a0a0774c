/*
 * Empty interface; the appender casts its instance to XlogCleanStrategy before calling clean.
 */
package logging.file.strategy;

public interface FileCleaner {
}
