/*
 * Treats a timeout as a kind of NetworkError and passes only the cause upward.
 */
package app.net.error;

public class TimeoutError extends NetworkError {
    public TimeoutError(Throwable cause) {
        super(cause);
    }
}
