/*
 * Volley request that POSTs a multipart form. The constructor builds the whole body once from text
 * parameters and files; getBodyContentType and getBody serve that same entity, and the JSON reply
 * is parsed and handed to the listener. Text fields become UTF-8 parts, each file becomes a part
 * under one shared field name, and images over 3 MB are first swapped for a downsampled JPEG. An
 * optional ProgressListener hears how many bytes of the body have been written, and a preference
 * flag makes each constructor also email the request details.
 */
package com.meltavia.calenderModule.utill;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.meltavia.Utils.AppUtils;
import com.meltavia.webserviceConstant.SendMailTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;
import com.storage.prefs.PrefsHelper;

public class MultipartRequest extends Request {

    /**
     * Static, so every instance shares it; each constructor assigns it just before buildEntity
     * reads it, so the entity gets the name passed to that constructor.
     */
    private static String paramName = "attachment[]";

    /**
     * Built once in the constructor, so later changes to params or files are not sent.
     */
    HttpEntity entity;

    private File[] files;

    private final Response.Listener<JSONObject> listener;

    private final Map<String, String> params;
    private ProgressListener progressListener;

    public MultipartRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, File[] file, Map<String, String> mParams, String paramName) {
        super(Method.POST, url, errorListener);
        this.paramName = paramName;
        this.listener = listener;
        files = file;
        params = mParams;
        // Must follow the field assignments above, since buildEntity reads params, files and
        // paramName.
        entity = buildEntity();

        // With the mailSend preference on, the URL, parameters, file field name and device brand,
        // model and release go out by email through SendMailTask.
        if (PrefsHelper.get("mailSend", false)) {
            String EmailSubjectSendToDev = PrefsHelper.get("institute_name", "") + " - " + PrefsHelper.get("userName1", "");
            String Body = "MultiPart API " + "\n" + url + "\n" + params.toString() + "\n File Param : " + paramName + "\n \n Device's information: \n Brand:" + Build.BRAND + "\n Device:" + Build.DEVICE + "\n Version:" + Build.VERSION.RELEASE;
            new SendMailTask(EmailSubjectSendToDev, Body).execute();
        }

        android.util.Log.e("MultipartRequestJson", "Params: " + mParams);
    }

    public MultipartRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, File[] file, Map<String, String> mParams,
                            String paramName, ProgressListener progressListener) {
        super(Method.POST, url, errorListener);
        this.paramName = paramName;
        this.listener = listener;
        files = file;
        params = mParams;
        // Only this constructor sets a listener; the other leaves it null, and
        // ProgressOutputStream then skips its callbacks.
        this.progressListener = progressListener;
        entity = buildEntity();

        if (PrefsHelper.get("mailSend", false)) {
            String EmailSubjectSendToDev = PrefsHelper.get("institute_name", "") + " - " + PrefsHelper.get("userName1", "");
            String Body = "MultiPart API " + "\n" + url + "\n" + params.toString() + "\n File Param : " + paramName + "\n \n Device's information: \n Brand:" + Build.BRAND + "\n Device:" + Build.DEVICE + "\n Version:" + Build.VERSION.RELEASE;
            new SendMailTask(EmailSubjectSendToDev, Body).execute();
        }

        android.util.Log.e("MultipartRequestJson", "Params: " + mParams);
    }

    private HttpEntity buildEntity() {
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        for (String key : params.keySet()) {
            entityBuilder.addTextBody(key, params.get(key),
                    ContentType.TEXT_PLAIN.withCharset("UTF-8"));
        }
        for (int i = 0; i < files.length; i++) {
            try {
                // Size is taken to whole KB first, then to MB: a 5,242,880-byte file gives 5120 KB
                // and 5.0 MB, which passes the 3 MB test below.
                long length = files[i].length() / 1024;
                double l = (double) length / 1024;

                String name = AppUtils.getMimeType(files[i]);

                // images larger than 3 MB are downscaled before upload
                if (name.equalsIgnoreCase("image/*")) {
                    if (l > 3) {
                        File imgFile = compressImage(files[i]);

                        // The downsampled temp file is sent under the original file's name with a
                        // generic binary content type.
                        entityBuilder.addPart(paramName, new FileBody(imgFile, ContentType.DEFAULT_BINARY, files[i].getName()));
                    } else {
                        entityBuilder.addPart(paramName, new FileBody(files[i]));
                    }
                } else {
                    entityBuilder.addPart(paramName, new FileBody(files[i]));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return entityBuilder.build();
    }

    public interface ProgressListener {
        void onProgress(long transferred, int progress);
    }

    /**
     * Counts bytes passing to the wrapped stream and reports a whole-number percentage of total:
     * 2,500 of 10,000 bytes gives 25.
     */
    public static class ProgressOutputStream extends FilterOutputStream {
        private final ProgressListener progressListener;
        private long transferred;
        private long total;

        public ProgressOutputStream(OutputStream out, long total, ProgressListener progressListener) {
            super(out);
            this.total = total;
            this.progressListener = progressListener;
            this.transferred = 0;
        }

        /**
         * Forwards the block in one call instead of FilterOutputStream's byte-by-byte default, and
         * counts its length once.
         */
        @Override
        public void write(byte[] bytes, int start, int length) throws IOException {
            out.write(bytes, start, length);
            if (this.progressListener != null) {
                transferred += length;
                int progress = (int)((transferred * 100.0f / total));
                this.progressListener.onProgress(transferred, progress);
            }
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            if (progressListener != null) {
                transferred++;
                int progress = (int)((transferred * 100.0f / total));
                this.progressListener.onProgress(transferred, progress);
            }
        }
    }


    @Override
    protected void deliverResponse(Object response) {
        // The raw Request type hands over Object; parseNetworkResponse only produces successes
        // holding a JSONObject, so the cast holds.
        notifyListener((JSONObject) response);
    }

    /**
     * Writes a downsampled JPEG at quality 100 to a temporary file and returns it; the given file
     * stays as it is. Any exception returns null.
     */
    public File compressImage(File file) {
        InputStream inputStream;
        try {
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            // Bounds-only pass: reads the image size into opts without allocating pixels; the
            // stream is then reopened for the real decode.
            opts.inJustDecodeBounds = true;
            opts.inSampleSize = 6;

            inputStream = new FileInputStream(file);

            BitmapFactory.decodeStream(inputStream, null, opts);
            inputStream.close();

            final int targetSize = 75;
            int scale = 1;
            // Doubles the sample size while both dimensions halved again stay at least 75 px: a
            // 4000×3000 image stops at scale 32, so it decodes to about 125×93.
            while (opts.outWidth / scale / 2 >= targetSize
                    && opts.outHeight / scale / 2 >= targetSize)
                scale *= 2;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            inputStream = new FileInputStream(file);

            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            File compressed = File.createTempFile("upload", ".jpg");
            FileOutputStream outputStream = new FileOutputStream(compressed);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            return compressed;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        // Includes the multipart boundary, which must match the one the body from the same entity
        // was written with.
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // The whole entity, files included, is written into memory here, so progress reports
            // bytes copied into this buffer, not bytes sent over the network. On IOException the
            // bytes written so far are returned.
            entity.writeTo(new ProgressOutputStream(bos,entity.getContentLength(),progressListener));
            String entityContentAsString = new String(bos.toByteArray());
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset from the response headers, or Volley's default when none is
            // given; a body that is not a JSON object becomes a ParseError for the error listener.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    protected void notifyListener(JSONObject response) {
        listener.onResponse(response);
    }

    @Override
    protected String getParamsEncoding() {
        return "utf-8";
    }
}
