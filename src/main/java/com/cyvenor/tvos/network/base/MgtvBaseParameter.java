/*
 * Base for request parameters: combineParams returns the same object for subclasses to fill, and
 * the int and long put overloads store the number as decimal text.
 */
package com.cyvenor.tvos.network.base;

import com.cyvenor.tvos.wrapper.network.base.Parameter;

/**
 * <br><b>ClassName:</b> MgtvBaseParameter
 * <br><b>Description:</b> 业务请求参数基类，子类在combineParams中填入参数
 */
public class MgtvBaseParameter extends Parameter {

    public MgtvBaseParameter combineParams() {
        return this;
    }

    public String put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public String put(String key, long value) {
        return put(key, String.valueOf(value));
    }
}
