/*
 * Sends a blocking GET built from a base URL and a parameter map, reads the whole body, and parses
 * it as one JSON object. The finally block disconnects the connection on every path, failures
 * included.
 */
package co.torbevan.appbacakomik.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a JSON object with a GET request. It blocks, so call it off the main thread.
 */
public class JSONParser {

    public JSONObject makeHttpRequest(String url, Map<String, String> params) throws IOException, JSONException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // The first parameter gets "?" and the rest "&", with keys and values form-encoded:
            // {"id": "a b"} gives "?id=a+b". An empty map leaves the URL unchanged.
            query.append(query.length() == 0 ? "?" : "&")
                    .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
        // For a 4xx or 5xx status HttpURLConnection throws IOException here, so callers see such
        // answers as failures.
        try (InputStream input = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever the response's charset. A body that isn't a
            // JSON object, such as an array, throws JSONException.
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
