package network;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a JSON body to a URL and gives back the response body.
 */
public class JsonParser {

    /** Returns the response body, or null when the request cannot be made or fails. */
    public String makeHttpRequest(String url, String method, JSONObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Needed before getOutputStream, or writing the body throws.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                // The body goes out in UTF-8, matching the charset in the header.
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            // getInputStream throws on an error status, so a 4xx or 5xx reply also ends in null.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream. Each pass copies at most 4096 bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    response.write(buffer, 0, n);
                }
            }
            // Decoded as UTF-8 whatever charset the server names.
            return response.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
