/*
 * Wraps the output stream during sending, so each write is counted and reported together with the
 * full body length. The count restarts at zero on every writeRequest call.
 */
package com.zensatra.kwallpaper.httpmanager;

import com.zensatra.kwallpaper.callback.ProgressCallback;

import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.params.HttpMethodParams;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Multipart request body that reports (bytes written, total length) to the callback while it is
 * sent, from the sending thread.
 */
public class ProgressMultipartEntity extends MultipartRequestEntity {

    private final ProgressCallback callback;

    public ProgressMultipartEntity(Part[] parts, HttpMethodParams params, ProgressCallback callback) {
        super(parts, params);
        this.callback = callback;
    }

    @Override
    public void writeRequest(OutputStream out) throws IOException {
        // Read once before sending, so every report carries the same total.
        final long total = getContentLength();
        super.writeRequest(new FilterOutputStream(out) {
            private long written = 0;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // FilterOutputStream would otherwise split an array write into single-byte writes;
                // passing the range through gives one report per block, e.g. 400, 400 and 200
                // bytes of a 1000-byte body report 400, 800 and 1000.
                out.write(b, off, len);
                written += len;
                callback.onProgress(written, total);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                written++;
                callback.onProgress(written, total);
            }
        });
    }
}
