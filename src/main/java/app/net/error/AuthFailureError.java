package app.net.error;

import android.content.Intent;

/**
 * Indicates that there was an authentication failure when performing a
 * Request.
 */
public class AuthFailureError extends AppError {
    /* An intent for the UI to show for the user to authenticate. */
    public Intent resolutionIntent;

    public AuthFailureError(Request request, Throwable cause) {
        super(request, cause);
    }

    @Override
    public String getMessage() {
        // When a resolution intent is set, it replaces any stored message with a fixed prompt.
        if (resolutionIntent != null) {
            return "User needs to (re)enter credentials.";
        }
        return message;
    }

}
