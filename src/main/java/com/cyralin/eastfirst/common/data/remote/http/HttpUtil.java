/*
 * Sends one form-encoded POST and returns the whole response body as UTF-8 text, wrapped in
 * HttpResponse. It builds the form, writes it, reads the status code, then reads either the normal
 * or the error stream, so a 4xx or 5xx answer still yields its body. Only an IOException gives
 * null. The call blocks for up to the connect and read timeouts.
 */
package com.cyralin.eastfirst.common.data.remote.http;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Plain blocking HTTP; call it off the main thread.
 */
public class HttpUtil {

    /**
     * Only the body is kept and the status code is dropped, so callers tell success from failure
     * by what the body says.
     */
    public static class HttpResponse {
        private final String body;

        HttpResponse(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    /** A form POST; null when the server cannot be reached. */
    public static HttpResponse post(String url, List<NameValuePair> params) {
        try {
            StringBuilder form = new StringBuilder();
            // Pairs are joined as name=value with '&' between them, and a null value becomes
            // empty, so [a=1, b=null] gives "a=1&b=". An empty list sends an empty body.
            for (NameValuePair pair : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            // From 400 up, getInputStream throws, so the error stream is read instead. That stream
            // can be null when the server sent no body, and then the result is an empty string.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            connection.disconnect();
            return new HttpResponse(body.toString("UTF-8"));
        } catch (IOException e) {
            return null;
        }
    }
}
