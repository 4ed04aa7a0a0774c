/*
 * Accumulates key-value pairs into one string, each written as key_value and joined by the
 * separator.
 */
package com.rallerel.media.report.params;

public class ParamBuilder implements ParamSink {

    public String separator = "_";

    public String text;

    public ParamBuilder() {
    }

    public ParamBuilder(String sep) {
        separator = sep;
    }

    @Override
    public void put(String key, String value) {
        // The first put adds no leading separator, so put(a,1) then put(b,2) gives a_1_b_2.
        // toString returns null until something is put.
        if (text == null) {
            text = "";
        } else {
            text += separator;
        }

        text += key + "_" + value;
    }

    @Override
    public String toString() {
        return text;
    }
}
