/*
 * Sends one GET to the static url and reports the outcome to a Callback on the calling thread. The
 * body comes from the input stream on success and from the error stream otherwise. When a status
 * arrives, the connection is disconnected before the callback runs. On an IOException, onFailure
 * runs first and the disconnect follows.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the list of other apps with a blocking GET, so callers run it off the main thread.
 */
public class AppListFetcher {
    public interface Callback {
        void onSuccess(int statusCode, String responseBody);

        void onFailure(int statusCode, String responseBody);
    }

    /** The app-list server; by default the stand-in served on this machine. */
    public static String url = "http://localhost:8000/apps.json";

    /**
     * A 2xx status hands the body to onSuccess, any other status goes to onFailure with its body,
     * and no connection at all gives onFailure with status 0.
     */
    public static void fetch(Callback callback) {
        HttpURLConnection connection = null;
        int status;
        boolean ok;
        String body;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            status = connection.getResponseCode();
            // Integer division keeps only the hundreds digit: 204 / 100 is 2, and 404 / 100 is 4.
            ok = status / 100 == 2;
            // getErrorStream can return null when the server sent no body, and read turns that
            // into "".
            body = read(ok ? connection.getInputStream() : connection.getErrorStream());
        } catch (IOException e) {
            // Status 0 marks a failure before any status arrived, and also a failure while reading
            // the body. The body passed on is the exception message, which may be null.
            callback.onFailure(0, e.getMessage());
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (ok) {
            callback.onSuccess(status, body);
        } else {
            callback.onFailure(status, body);
        }
    }

    public static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        // try-with-resources closes the stream even when a read fails. The bytes are always
        // decoded as UTF-8, whatever charset the server names.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
