package com.meltavia.network;

import org.json.JSONObject;

import java.util.Map;

/**
 * Callbacks of an ApiRequest: the params to send, the parsed reply, or an error message.
 */
public interface ApiListener {

    void onSuccess(JSONObject response);

    void onError(String message);

    Map<String, String> getParams();
}
