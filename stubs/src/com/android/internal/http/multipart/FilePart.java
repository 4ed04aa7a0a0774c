// Stand-in for Android's hidden com.android.internal.http.multipart.FilePart: a file field of a multipart body.
package com.android.internal.http.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePart extends Part {

    private final File file;

    public FilePart(String name, File file) throws FileNotFoundException {
        super(name);
        if (!file.isFile()) {
            throw new FileNotFoundException("File is not a normal file: " + file);
        }
        this.file = file;
    }

    @Override
    protected String extraHeaders() {
        // The library also sends a charset and Content-Transfer-Encoding: binary.
        return "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream";
    }

    @Override
    protected void sendData(OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
    }
}
