/**
 * Stand-in for the NoHttp library's RequestQueue: runs requests with HttpURLConnection on a small
 * thread pool and delivers every callback on the main looper.
 */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private static final int TIMEOUT_MS = 10000;

    private final ExecutorService executor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "NoHttp-worker");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Request<?>> requests = new ArrayList<>();

    /** Runs the request: onStart, then onSucceed or onFailed, then onFinish, all on the main looper. */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        synchronized (requests) {
            requests.add(request);
        }
        mainHandler.post(() -> {
            if (!request.isCanceled()) {
                listener.onStart(what);
            }
        });
        executor.execute(() -> {
            if (request.isCanceled()) {
                finish(request);
                return;
            }
            final Response<T> response = execute(request);
            mainHandler.post(() -> {
                finish(request);
                if (request.isCanceled()) {
                    return;
                }
                if (response.getException() == null) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
                listener.onFinish(what);
            });
        });
    }

    /** Cancels every request this queue still holds. */
    public void cancelAll() {
        synchronized (requests) {
            for (Request<?> request : requests) {
                request.cancel();
            }
            requests.clear();
        }
    }

    private void finish(Request<?> request) {
        synchronized (requests) {
            requests.remove(request);
        }
    }

    private static <T> Response<T> execute(Request<T> request) {
        int code = -1;
        List<HttpCookie> cookies = new ArrayList<>();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(request.method.name());
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.method != RequestMethod.GET) {
                byte[] body;
                if (!request.files.isEmpty()) {
                    String boundary = "----NoHttp" + UUID.randomUUID().toString().replace("-", "");
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    body = multipartBody(request, boundary);
                } else {
                    connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    body = request.jsonBody == null ? new byte[0] : request.jsonBody.getBytes(StandardCharsets.UTF_8);
                }
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            code = connection.getResponseCode();
            // Cookies are only parsed into the reply's Headers; nothing stores them or sends them
            // with later requests, unlike NoHttp, which keeps cookies in its cookie store by
            // default.
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(field.getKey())) {
                    for (String value : field.getValue()) {
                        try {
                            cookies.addAll(HttpCookie.parse(value));
                        } catch (IllegalArgumentException ignored) {
                            // a malformed cookie is skipped
                        }
                    }
                }
            }
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in == null ? "" : new String(readBytes(in), StandardCharsets.UTF_8);
            T result = null;
            Exception parseError = null;
            try {
                result = request.parseResponse(text);
            } catch (Exception e) {
                parseError = e;
            }
            Headers headers = new Headers(code, cookies);
            if (code < 200 || code >= 300) {
                return new Response<>(result, headers, new IOException("HTTP " + code + ": " + text));
            }
            if (parseError != null) {
                return new Response<>(null, headers,
                        new IOException("Reply is not a JSON object: " + parseError.getMessage(), parseError));
            }
            return new Response<>(result, headers, null);
        } catch (Exception e) {
            Exception failure = e.getMessage() == null ? new IOException(e.toString(), e) : e;
            return new Response<>(null, new Headers(code, cookies), failure);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] multipartBody(Request<?> request, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, File> part : request.files.entrySet()) {
            File file = part.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (type == null) {
                type = "application/octet-stream";
            }
            String head = "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + part.getKey()
                    + "\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: " + type + "\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.UTF_8));
            out.write(readBytes(new FileInputStream(file)));
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
