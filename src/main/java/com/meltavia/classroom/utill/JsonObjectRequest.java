/*
 * Volley request whose form parameters come from the constructor's map; Volley encodes that map
 * into the body through getParams. On Volley's worker thread the raw reply is decoded with the
 * charset named in the response headers, falling back to UTF-8, and then parsed as a JSONObject. A
 * reply that is not a JSON object, or that uses an unknown charset, becomes a ParseError for the
 * error listener. Successful results go to the listener through deliverResponse.
 */
package com.meltavia.classroom.utill;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley request that sends its params form-encoded and parses the reply as a JSONObject.
 */
public class JsonObjectRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;
    private final Map<String, String> params;

    public JsonObjectRequest(int method, String url, Map<String, String> params,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    public Map<String, String> getParams() {
        // Returns the map passed in, not a copy, so changing it before the request is sent changes
        // what is posted.
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // Cache headers taken from the reply decide how long Volley may answer this request
            // from its cache.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // A null listener is allowed, and the parsed reply is then dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
