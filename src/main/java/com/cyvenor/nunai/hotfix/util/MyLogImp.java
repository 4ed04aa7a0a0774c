/*
 * Implements Tinker's log interface by formatting each message and writing it to android.util.Log
 * at the matching level; the error call with a Throwable also logs its stack trace.
 */
package com.cyvenor.nunai.hotfix.util;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Sends Tinker's log to android.util.Log.
 */
public class MyLogImp implements TinkerLog.TinkerLogImp {

    private static String format(String format, Object... params) {
        // With no arguments the format is logged as is, so a message holding a literal percent
        // sign never goes through String.format.
        return (params == null || params.length == 0) ? format : String.format(format, params);
    }

    @Override
    public void v(String tag, String format, Object... params) {
        Log.v(tag, format(format, params));
    }

    @Override
    public void i(String tag, String format, Object... params) {
        Log.i(tag, format(format, params));
    }

    @Override
    public void w(String tag, String format, Object... params) {
        Log.w(tag, format(format, params));
    }

    @Override
    public void d(String tag, String format, Object... params) {
        Log.d(tag, format(format, params));
    }

    @Override
    public void e(String tag, String format, Object... params) {
        Log.e(tag, format(format, params));
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... params) {
        Log.e(tag, format(format, params), tr);
    }
}
