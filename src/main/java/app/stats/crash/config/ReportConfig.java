package app.stats.crash.config;

/**
 * Held by CrashReporter for its report settings; nothing sets any yet.
 */
public class ReportConfig {
}
