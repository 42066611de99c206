/*
 * Sends one Volley call through a JsonObjectRequest. Build it with a method and URL, set a
 * listener, then call execute or addToQueue, which do the same thing. The params are read from the
 * listener when execute runs, and the reply or error goes back to that same listener.
 */
package com.meltavia.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.classroom.utill.JsonObjectRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * A form-encoded Volley call whose params and results go through one ApiListener.
 */
public class ApiRequest {

    private final int method;
    private final String url;
    private ApiListener listener;

    public ApiRequest(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public void setListener(ApiListener listener) {
        this.listener = listener;
    }

    public void execute(RequestQueue requestQueue) {
        // Captured in a final local so the callbacks use the listener set before this call; with
        // no listener set, getParams throws a NullPointerException.
        final ApiListener apiListener = listener;
        Map<String, String> params = apiListener.getParams();
        Request<JSONObject> request = new JsonObjectRequest(method, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        apiListener.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // getMessage can be null; toString then still gives the error's class
                        // name.
                        String message = error.getMessage();
                        apiListener.onError(message != null ? message : error.toString());
                    }
                });
        requestQueue.add(request);
    }

    public void addToQueue(RequestQueue requestQueue) {
        execute(requestQueue);
    }
}
