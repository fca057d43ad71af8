/*
 * Builds a URL with encoded query pairs and an optional body; post then sends it as a JSON POST
 * and returns the whole answer decoded as UTF-8. The connection is disconnected in a finally
 * block, so it is closed whether post returns or throws.
 */
package com.alverex.pay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a body to the game and login servers and returns the answer as UTF-8 text.
 */
public class Http {
    public static class HttpBuilder {
        private final StringBuilder url;
        private byte[] body;

        public HttpBuilder(String url) {
            this.url = new StringBuilder(url);
        }

        /**
         * Takes key, value, key, value, ... and appends each pair, encoded, to the query.
         */
        public HttpBuilder appendqueryString(String... keyValues) throws IOException {
            // Pairs are read two at a time, and a trailing key without a value is dropped: ("a",
            // "1", "b") appends only a=1.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                url.append(url.indexOf("?") < 0 ? '?' : '&')
                        .append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            return this;
        }

        public HttpBuilder body(byte[] body) {
            // The array is kept as given, not copied, so changes made to it before post are what
            // gets sent.
            this.body = body;
            return this;
        }

        /**
         * Throws when the server can't be reached or answers anything but 200.
         */
        public String post() throws IOException {
            HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            try {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                // With no body, the output stream is still opened and closed, which sends an empty
                // POST.
                if (body != null) {
                    out.write(body);
                }
                out.close();
                // Any other status, including other 2xx codes such as 204, throws before the
                // answer is read.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads 4096-byte chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
                in.close();
                return answer.toString("UTF-8");
            } finally {
                conn.disconnect();
            }
        }
    }
}
