/*
 * Wraps another request body and gzip-compresses it as it is written; the media type passes
 * through unchanged.
 */
package app.report.upload.net;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestBody extends RequestBody {
  public final RequestBody delegate;

  public GzipRequestBody(HttpClient.GzipInterceptor gzipInterceptor, RequestBody requestBody) {
    delegate = requestBody;
  }

  @Override
  public MediaType contentType() {
    return delegate.contentType();
  }

  @Override
  public long contentLength() {
    return -1; // compressed length is not known in advance
  }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    BufferedSink buffer = Okio.buffer(new GzipSink(sink));
    delegate.writeTo(buffer);
    // Closing the gzip buffer writes the gzip trailer; without it the server would receive a
    // truncated stream.
    buffer.close();
  }
}
