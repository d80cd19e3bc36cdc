// Stand-in for afinal (not served): GET/POST/download over HttpURLConnection on a worker thread.
package com.pelleRio.afinal.http;

import android.os.Handler;
import android.os.Looper;

import com.pelleRio.afinal.http.core.AjaxCallBack;
import com.pelleRio.afinal.http.core.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalHttp {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int timeout = 10 * 1000;

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void get(String url, AjaxCallBack<? extends Object> callBack) {
        get(url, null, callBack);
    }

    public void get(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
        String full = params == null ? url : url + (url.contains("?") ? "&" : "?") + params.getParamString();
        request(full, "GET", null, callBack);
    }

    public void post(String url, AjaxCallBack<? extends Object> callBack) {
        post(url, null, callBack);
    }

    public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
        request(url, "POST", params == null ? new AjaxParams() : params, callBack);
    }

    public void download(String url, String target, AjaxCallBack<File> callBack) {
        download(url, target, false, callBack);
    }

    public void download(final String url, final String target, final boolean isResume,
                         final AjaxCallBack<File> callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(target);
                try {
                    long have = isResume && file.exists() ? file.length() : 0;
                    HttpURLConnection c = open(url, "GET");
                    if (have > 0) c.setRequestProperty("Range", "bytes=" + have + "-");
                    int code = c.getResponseCode();
                    if (code >= 400) throw new HttpStatusException(code);
                    boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                    long total = c.getContentLength() + (append ? have : 0);
                    long current = append ? have : 0;
                    File parent = file.getParentFile();
                    if (parent != null) parent.mkdirs();
                    try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                            final long t = total, cur = current;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onLoading(t, cur);
                                }
                            });
                        }
                    }
                    final File done = file;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(done);
                        }
                    });
                } catch (final IOException e) {
                    fail(callBack, e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void request(final String url, final String method, final AjaxParams body,
                         final AjaxCallBack<? extends Object> callBack) {
        final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
        handler.post(new Runnable() {
            @Override
            public void run() {
                cb.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = open(url, method);
                    if (body != null) {
                        c.setDoOutput(true);
                        if (body.getFiles().isEmpty()) {
                            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                            try (OutputStream out = c.getOutputStream()) {
                                out.write(body.getParamString().getBytes("UTF-8"));
                            }
                        } else {
                            writeMultipart(c, body);
                        }
                    }
                    int code = c.getResponseCode();
                    if (code >= 400) throw new HttpStatusException(code);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (InputStream in = c.getInputStream()) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) bytes.write(buf, 0, n);
                    }
                    final String text = bytes.toString("UTF-8");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(text);
                        }
                    });
                } catch (final IOException e) {
                    fail(cb, e);
                }
            }
        });
    }

    private static void writeMultipart(HttpURLConnection c, AjaxParams body) throws IOException {
        String boundary = "----afinal" + System.currentTimeMillis();
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            for (java.util.Map.Entry<String, String> e : body.getParams().entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (java.util.Map.Entry<String, File> e : body.getFiles().entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + e.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                try (InputStream in = new java.io.FileInputStream(e.getValue())) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
    }

    private HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(ascii(url)).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        return c;
    }

    /** The URL as a phone's HTTP client sends it: a non-ASCII character as its UTF-8 bytes, percent-escaped. */
    private static String ascii(String url) throws IOException {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes("UTF-8")) {
            out.append(b < 0 ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
        }
        return out.toString();
    }

    private void fail(final AjaxCallBack<?> callBack, final IOException e) {
        final int code = e instanceof HttpStatusException ? ((HttpStatusException) e).code : 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, code, e.getMessage());
            }
        });
    }

    private static final class HttpStatusException extends IOException {
        final int code;

        HttpStatusException(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }
}
