/*
 * Receiver for key-value parameters; ParamBuilder joins them into a string.
 */
package com.rallerel.media.report.params;

public interface ParamSink {

    void put(String key, String value);

}
