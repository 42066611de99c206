/*
 * Builds the multipart body once, in the constructor, as an HttpEntity; Volley later takes both
 * the content type and the body bytes from that one entity. Text params are added first, then one
 * named part per file. The reply bytes are decoded with the charset from the response headers and
 * passed to the listener as a String.
 */
package com.meltavia.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.Map;

/**
 * Volley POST that sends text params and files as one multipart body and hands the reply on as a
 * String. Files are sent with an image type when isImage is set, else as plain bytes.
 */
public class MultipartUploadRequest extends Request<String> {

    private final Response.Listener<String> listener;
    private final HttpEntity entity;

    public MultipartUploadRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                                  Map<String, File> files, Map<String, String> params, boolean isImage) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // Both maps are iterated, so neither may be null; an empty map just adds no parts.
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Declared as UTF-8 so that non-ASCII values keep their characters.
            builder.addTextBody(param.getKey(), param.getValue(), ContentType.TEXT_PLAIN.withCharset("UTF-8"));
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            // guessContentTypeFromName looks at the file name's extension, so photo.jpg gives
            // image/jpeg; an unknown extension gives null and falls back to DEFAULT_BINARY, as
            // every file does when isImage is false.
            String type = isImage ? URLConnection.guessContentTypeFromName(file.getValue().getName()) : null;
            ContentType contentType = type != null ? ContentType.create(type) : ContentType.DEFAULT_BINARY;
            builder.addPart(file.getKey(), new FileBody(file.getValue(), contentType, file.getValue().getName()));
        }
        entity = builder.build();
    }

    @Override
    public String getBodyContentType() {
        // The entity's type carries the multipart boundary, which the server needs to split the
        // parts.
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            // If writing fails, whatever bytes were written so far become the body.
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name in the headers makes the bytes decode with the platform
            // default charset instead.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
