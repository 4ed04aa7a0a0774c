package com.cyvenor.auto.vod.utils;

/**
 *  数据解析异常
 */

public class DataParserException extends RuntimeException {
    /**
     * Constructs a new {@code DataParserException} with the current stack trace
     * and the specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public DataParserException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code DataParserException} with the current stack trace
     * and the specified cause.
     *
     * @param throwable the cause of this exception.
     */
    public DataParserException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructs a new {@code DataParserException} with the current stack trace,
     * the specified detail message and the specified cause.
     *
     * @param detailMessage the detail message for this exception.
     * @param throwable     the cause of this exception.
     */
    public DataParserException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * When there is a cause, only the cause's text is returned. This class name and the detail
     * message are dropped.
     */
    @Override
    public String toString() {
        String s = DataParserException.class.getName();
        String message = getLocalizedMessage();
        Throwable cause = getCause();
        if (cause != null) {
            return cause.toString();
        }
        return (message != null) ? (s + ": " + message) : s;
    }
}
