package com.cyvenor.tvos.network.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流工具
 */
public class IOUtils {

    /**
     * 关闭流，忽略null与关闭时的异常
     */
    public static void closeStream(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            // Only IOException is swallowed; a runtime exception from close still propagates.
            stream.close();
        } catch (IOException ignored) {
            // nothing more can be done with a stream that fails to close
        }
    }
}
