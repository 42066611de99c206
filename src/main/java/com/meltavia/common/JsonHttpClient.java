/*
 * Blocking HTTP helper that encodes name/value pairs as form data. It sends them as a POST body,
 * or appends them to the query string for any other method. It reads the whole reply as UTF-8 and
 * parses it into a JSONObject. Any IOException or JSONException prints its stack trace and yields
 * null, and the finally block disconnects the connection on every path. post only delegates to
 * request, so the method argument still decides between POST and GET.
 */
package com.meltavia.common;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Blocking form request that answers with a JSON object; for use off the main thread.
 * Returns null when the request fails or the answer is not a JSON object.
 */
public class JsonHttpClient {

    public JSONObject request(String url, String method, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            String body = encode(params);
            // Only "POST" (in any case) is posted. Any other method, including null, is sent as
            // GET.
            boolean isPost = "POST".equalsIgnoreCase(method);
            if (!isPost && !body.isEmpty())
                url = url + (url.contains("?") ? "&" : "?") + body;
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each wait up to 20 seconds before an IOException ends the
            // request with null.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod(isPost ? "POST" : "GET");
            if (isPost) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // For status 400 and above the error body is read instead, so a JSON error message
            // from the server is still returned as an object. getErrorStream can return null,
            // which gives null.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null)
                return null;
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1)
                buffer.write(chunk, 0, n);
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return new JSONObject(buffer.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    public JSONObject post(String url, String method, List<NameValuePair> params) {
        return request(url, method, params);
    }

    private static String encode(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        // A null list encodes to "", so no query is appended and an empty body is posted.
        if (params == null)
            return "";
        for (NameValuePair pair : params) {
            if (sb.length() > 0)
                sb.append('&');
            // Names and values are URL-encoded as UTF-8, and a null value is sent empty, so a pair
            // ("name", null) becomes "name=".
            sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
