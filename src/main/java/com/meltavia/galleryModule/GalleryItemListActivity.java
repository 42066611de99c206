package com.meltavia.galleryModule;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.utill.JsonObjectRequest;
import com.meltavia.galleryModule.slider.ImageViewPager1;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures and videos of one album (extra albumId). A tap opens the viewer at that item; the
 * menu adds pictures (GallerySelectPictures).
 */
public class GalleryItemListActivity extends BaseActivity {
    private String albumId;
    private String albumName = "";
    private ListView itemList;
    private TextView emptyView;
    private JSONArray items = new JSONArray();

    /** Opens a downloaded file with an app that can view its type. */
    public static void openFileWithChooser(Activity activity, File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mime != null ? mime : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.open_with)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_app_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Plays a downloaded video with the device's player. */
    public static void playVideo(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_app_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_item_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        albumId = getIntent().getStringExtra("albumId");
        itemList = (ListView) findViewById(R.id.lvGalleryItems);
        emptyView = (TextView) findViewById(R.id.tvGalleryNoItem);
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(GalleryItemListActivity.this, ImageViewPager1.class)
                        .putExtra("path", items.toString())
                        .putExtra("albumName", albumName)
                        .putExtra("position", position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadItems();
    }

    private void loadItems() {
        Map<String, String> params = new HashMap<>();
        params.put("albumId", albumId);
        showProgress();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://gallery-server.example/api/album_items", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideProgress();
                        albumName = response.optString("albumName", albumName);
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle(albumName);
                        }
                        items = response.optInt("status", 1) == 0 && response.optJSONArray("items") != null
                                ? response.optJSONArray("items") : new JSONArray();
                        List<String> names = new ArrayList<>();
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.optJSONObject(i);
                            names.add(item.optString("type") + ": " + item.optString("file_name"));
                        }
                        itemList.setAdapter(new ArrayAdapter<>(GalleryItemListActivity.this, android.R.layout.simple_list_item_1, names));
                        emptyView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                Toast.makeText(GalleryItemListActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(request, "Album items");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_add_pictures, Menu.NONE, R.string.add_pictures).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_pictures) {
            startActivity(new Intent(this, GallerySelectPictures.class).putExtra("albumId", albumId));
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
