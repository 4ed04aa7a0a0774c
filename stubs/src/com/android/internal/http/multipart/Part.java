// Stand-in for Android's hidden com.android.internal.http.multipart.Part (not in the SDK): one multipart/form-data part.
package com.android.internal.http.multipart;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public abstract class Part {

    private static final String BOUNDARY = "----------------314159265358979323846";

    public static String getBoundary() {
        return BOUNDARY;
    }

    protected final String name;

    protected Part(String name) {
        this.name = name;
    }

    /** The headers of this part after Content-Disposition's name (e.g. a file name and a content type). */
    protected abstract String extraHeaders();

    protected abstract void sendData(OutputStream out) throws IOException;

    /** Writes the parts as a multipart/form-data body with {@link #getBoundary()}. */
    public static void sendParts(OutputStream out, Part[] parts) throws IOException {
        for (Part part : parts) {
            write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + part.name + "\""
                    + part.extraHeaders() + "\r\n\r\n");
            part.sendData(out);
            write(out, "\r\n");
        }
        write(out, "--" + BOUNDARY + "--\r\n");
    }

    protected static void write(OutputStream out, String text) throws IOException {
        // Headers are written as UTF-8 here; the library writes them as ASCII.
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
