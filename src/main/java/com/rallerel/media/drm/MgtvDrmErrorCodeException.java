/*
 * Checked exception wrapping a WasabiException so callers can read its errorCode through
 * getErrorCode.
 */
package com.rallerel.media.drm;

import drm.wasabi.WasabiException;

public class MgtvDrmErrorCodeException extends Exception {

    public WasabiException exception;

    public MgtvDrmErrorCodeException(WasabiException exception) {
        this.exception = exception;
    }

    public int getErrorCode() {
        if (null != exception) {
            return exception.errorCode;
        }
        // Returned only when the exception was built with a null WasabiException.
        return -999;
    }
}
