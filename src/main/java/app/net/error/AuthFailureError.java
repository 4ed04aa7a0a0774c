package app.net.error;

import app.core.net.http.BaseError;
import app.core.net.http.NetRequest;

import android.content.Intent;

/**
 * Indicates that there was an authentication failure when performing a
 * Request.
 */
public class AuthFailureError extends BaseError {
    /* An intent for the UI to show for the user to authenticate. */
    public Intent resolutionIntent;

    public AuthFailureError(NetRequest request, Throwable cause) {
        super(request, cause);
    }

    @Override
    public String getMessage() {
        // When a resolution intent is set, it replaces any stored message with a fixed prompt.
        if (resolutionIntent != null) {
            return "User needs to (re)enter credentials.";
        }
        return super.getMessage();
    }

}
