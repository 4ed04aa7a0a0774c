/*
 * Sends a POST whose body is multipart form data built from the given parts; the content type
 * names the boundary returned by Part.getBoundary().
 */
package com.cyvenor.tvos.wrapper.network.volley;

import app.text.TextBuilder;
import app.prefs.PreferenceStore;
import app.core.net.http.NetResponse;
import app.core.net.http.impl.StringRequest;

import com.android.internal.http.multipart.Part;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MultipartRequest extends StringRequest {

    public final Part[] parts;

    public MultipartRequest(String url, Part[] parts, NetResponse.Listener<String> listener, NetResponse.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.parts = parts;
    }

    @Override
    public byte[] getBody() {
        // The whole body is written into memory. If writing fails, the stack trace is printed and
        // null is returned, and the buffer is closed in either case.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Part.sendParts(bos, parts);
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            PreferenceStore.closeQuietly(bos);
        }
        return null;
    }

    @Override
    public String getBodyContentType() {
        // The boundary in this header must match the delimiter that sendParts writes between parts
        // in getBody.
        return TextBuilder.of("multipart/form-data; boundary=").append(Part.getBoundary()).toString();
    }
}
