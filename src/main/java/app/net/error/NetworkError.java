package app.net.error;

public class NetworkError extends AppError {
    /**
     * Only a cause is carried, with no request, unlike the response-based errors.
     */
    public NetworkError(Throwable cause) {
        super(cause);
    }
}
