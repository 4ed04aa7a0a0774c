// Stand-in for Android's hidden com.android.internal.http.multipart.StringPart: a text field of a multipart body.
package com.android.internal.http.multipart;

import java.io.IOException;
import java.io.OutputStream;

public class StringPart extends Part {

    private final String value;

    public StringPart(String name, String value) {
        super(name);
        this.value = value;
    }

    @Override
    protected String extraHeaders() {
        // The library defaults to US-ASCII.
        return "\r\nContent-Type: text/plain; charset=UTF-8";
    }

    @Override
    protected void sendData(OutputStream out) throws IOException {
        write(out, value);
    }
}
