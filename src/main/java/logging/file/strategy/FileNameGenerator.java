package logging.file.strategy;

/**
 * {@code FileNameGenerator} generates a log file name from the log time.
 */
public interface FileNameGenerator {
}
