package app.report.upload.net;

import app.report.AnalyticsLog;

import f.a0;
import f.d0;
import f.g0;
import f.i0;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * One client with a 5000 ms setting, two 10000 ms settings, and gzip and logging interceptors.
 */
public class HttpClient {
  public d0 client;
  public HttpClient() {
    d0.b builder = new d0.b();
    builder.m(5000, TimeUnit.MILLISECONDS);
    builder.p(10000, TimeUnit.MILLISECONDS);
    builder.f(10000, TimeUnit.MILLISECONDS);
    builder.a(new GzipInterceptor());
    builder.a(new LoggingInterceptor());
    client = builder.c();
  }

  public static class HttpClientHolder {
    /**
     * Built when HttpClientHolder is first used; class initialisation makes this one instance per
     * process.
     */
    public static HttpClient instance = new HttpClient();
  }

  public static class LoggingInterceptor implements a0 {
    @Override
    public i0 intercept(a0.a_2 chain) throws IOException {
      g0 request = chain.D();
      // Elapsed nanoseconds are divided by 1e6 for the log, so 2,500,000 ns prints as 2.5ms.
      long t1 = System.nanoTime();
      AnalyticsLog.debug("DZReport",
              String.format("****** Request: %s\n%s", request.j(), request.e()));
      i0 response = chain.d(request);
      long t2 = System.nanoTime();
      AnalyticsLog.debug("DZReport",
              String.format("****** Response: %s in %.1fms\n%s", response.r().j(),
                      (t2 - t1) / 1e6d, response.h()));
      return response;
    }
  }

  public static final class GzipInterceptor implements a0 {

    public GzipInterceptor() {

    }

    @Override
    public i0 intercept(a0.a_2 chain) throws IOException {
      g0 originalRequest = chain.D();
      // Passes the request through unchanged when a() is null or Content-Encoding is already set,
      // so nothing is encoded twice.
      if (originalRequest.a() == null
              || originalRequest.c("Content-Encoding") != null) {
        i0 response = chain.d(originalRequest);
        return response;
      }

      g0.a_2 compressedRequest = originalRequest.h();
      compressedRequest.h("Content-Encoding", "gzip");
      compressedRequest.j(originalRequest.g(),
              new GzipRequestBody(this,originalRequest.a()));
      i0 response = chain.d(compressedRequest.b());
      return response;
    }
  }
}
