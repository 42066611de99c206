package com.meltavia.galleryModule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The institute's gallery albums for the selected year (dashboard tile, drawer item, "nac"
 * notification). A tap opens the album; a long press edits it; the menu creates one.
 */
public class GalleryAlbumListActivity extends BaseActivity {
    private ListView albumList;
    private TextView emptyView;
    private JSONArray albums = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_album_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.gallery);
        }
        albumList = (ListView) findViewById(R.id.lvGalleryAlbums);
        emptyView = (TextView) findViewById(R.id.tvGalleryNoAlbum);
        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject album = albums.optJSONObject(position);
                startActivity(new Intent(GalleryAlbumListActivity.this, GalleryItemListActivity.class)
                        .putExtra("albumId", album.optString("albumId"))
                        .putExtra("albumName", album.optString("name")));
            }
        });
        albumList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject album = albums.optJSONObject(position);
                startActivityForResult(new Intent(GalleryAlbumListActivity.this, GalleryCreateAlbum.class)
                        .putExtra("update", true)
                        .putExtra("albumId", album.optString("albumId"))
                        .putExtra("name", album.optString("name"))
                        .putExtra("desc", album.optString("desc"))
                        .putExtra("classNameId", album.optJSONArray("classNameId") != null ? album.optJSONArray("classNameId").toString() : null)
                        .putExtra("standardNameId", album.optJSONArray("standardNameId") != null ? album.optJSONArray("standardNameId").toString() : null), 1);
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAlbums();
    }

    private void loadAlbums() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", PrefsHelper.getPref("user112", ""));
        params.put("instituteId", PrefsHelper.getPref("institute_id", ""));
        params.put("year_id", String.valueOf(PrefsHelper.getPref("selected_year_id", 0)));
        showProgress();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://gallery-server.example/api/album_list", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideProgress();
                        albums = response.optInt("status", 1) == 0 && response.optJSONArray("album") != null
                                ? response.optJSONArray("album") : new JSONArray();
                        List<String> names = new ArrayList<>();
                        for (int i = 0; i < albums.length(); i++) {
                            JSONObject album = albums.optJSONObject(i);
                            names.add(album.optString("name") + " (" + album.optInt("count") + ")");
                        }
                        albumList.setAdapter(new ArrayAdapter<>(GalleryAlbumListActivity.this, android.R.layout.simple_list_item_1, names));
                        emptyView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                Toast.makeText(GalleryAlbumListActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(request, "Album list");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_create_album, Menu.NONE, R.string.create_album).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_create_album) {
            startActivity(new Intent(this, GalleryCreateAlbum.class));
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
