/*
 * An UnsatisfiedLinkError that also carries a numeric error code, readable directly or through its
 * getter.
 */
package com.rallerel.media.player.loader;

public class LibLoadError extends UnsatisfiedLinkError {
    public int errorCode;

    public LibLoadError(String reason, int errorCode) {
        super(reason);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
