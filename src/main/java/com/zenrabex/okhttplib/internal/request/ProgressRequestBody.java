/*
 * Decorates a RequestBody so that the bytes written in writeTo are counted and reported as a
 * percentage of the file. The listener is called inside write, on the thread sending the body.
 */
package com.zenrabex.okhttplib.internal.request;

import com.zenrabex.okhttplib.common.listener.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a body and reports, as a percentage of total, how much of it has been written; offset is
 * what earlier bodies of the same file already sent.
 */
class ProgressRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final ProgressListener listener;
    private final long offset;
    private final long total;

    ProgressRequestBody(RequestBody delegate, ProgressListener listener, long offset, long total) {
        this.delegate = delegate;
        this.listener = listener;
        this.offset = offset;
        this.total = total;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh counter is made for each writeTo call, so a body written again counts from zero.
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null && total > 0) {
                    // Multiplying before dividing keeps precision: offset 1048576, written 524288
                    // and total 2621440 give 60. Written also counts multipart headers, so min
                    // caps the value at 100.
                    listener.progress((int) Math.min(100, (offset + written) * 100 / total));
                }
            }
        });
        delegate.writeTo(counting);
        // Without this flush, bytes left in the Okio buffer never reach the real sink.
        counting.flush();
    }
}
