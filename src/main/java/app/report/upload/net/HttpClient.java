/*
 * Builds one shared OkHttp client with a 5 s connect timeout and 10 s read and write timeouts,
 * plus two application interceptors that gzip request bodies and log each exchange.
 */
package app.report.upload.net;

import analytics.core.impl.AnalyticsLog;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HttpClient {
  public OkHttpClient client;
  public HttpClient() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
    builder.readTimeout(10000, TimeUnit.MILLISECONDS);
    builder.writeTimeout(10000, TimeUnit.MILLISECONDS);
    // Interceptors run in the order they are added, so the logger sees the compressed request with
    // its Content-Encoding header.
    builder.addInterceptor(new GzipInterceptor());
    builder.addInterceptor(new LoggingInterceptor());
    client = builder.build();
  }

  /**
   * The holder creates the client through class initialization on first access to instance, and
   * every caller then shares that one client.
   */
  public static class HttpClientHolder {
    public static HttpClient instance = new HttpClient();
  }

  public static class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      // The timing spans the rest of the chain, network time included; for example, 2,500,000 ns
      // is logged as 2.5ms.
      long t1 = System.nanoTime();
      AnalyticsLog.debug("DZReport",
              String.format("****** Request: %s\n%s", request.url(), request.headers()));
      Response response = chain.proceed(request);
      long t2 = System.nanoTime();
      AnalyticsLog.debug("DZReport",
              String.format("****** Response: %s in %.1fms\n%s", response.request().url(),
                      (t2 - t1) / 1e6d, response.headers()));
      return response;
    }
  }

  public static final class GzipInterceptor implements Interceptor {

    public GzipInterceptor() {

    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
      Request originalRequest = chain.request();
      // Passes the request through unchanged when body() is null or Content-Encoding is already set,
      // so nothing is encoded twice.
      if (originalRequest.body() == null
              || originalRequest.header("Content-Encoding") != null) {
        return chain.proceed(originalRequest);
      }

      // Rebuilding keeps the URL, method and other headers, and swaps only the body while adding
      // the encoding header.
      Request.Builder compressedRequest = originalRequest.newBuilder();
      compressedRequest.header("Content-Encoding", "gzip");
      compressedRequest.method(originalRequest.method(),
              new GzipRequestBody(this,originalRequest.body()));
      return chain.proceed(compressedRequest.build());
    }
  }
}
