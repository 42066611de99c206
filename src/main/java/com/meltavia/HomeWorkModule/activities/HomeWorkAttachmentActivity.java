/*
 * Lists the file names of one homework card's attachments, which arrive as the JSON extra "media".
 * In edit mode the user can add files through the system picker and remove them with a long press,
 * and "Done" returns the edited list. The media list holds the data, and names is rebuilt from it
 * by refresh and shown by the ArrayAdapter, so every change to media is followed by refresh.
 * Leaving the screen any way other than "Done" sets no RESULT_OK, so the caller keeps its old
 * list.
 */
package com.meltavia.HomeWorkModule.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meltavia.activity.BaseActivity;
import com.meltavia.calenderModule.utill.NonScrollListView;
import com.meltavia.calenderModule.utill.UriPathUtils;
import com.meltavia.model.HomeWorkSubjectCardModel;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;

/**
 * The attachments of one homework card. In edit mode (extra "AddHomework" 1) files can be added
 * from the device and removed with a long press; "Done" returns the list as extra "media".
 */
public class HomeWorkAttachmentActivity extends BaseActivity {

    /**
     * Request code for the file picker's result in onActivityResult.
     */
    static final int PICK_FILE = 601;

    BottomNavigationView navigation;
    NonScrollListView lvHomeworkAttechmentlist;

    private final List<HomeWorkSubjectCardModel.DataBean.MediaBean> media = new ArrayList<>();
    /**
     * Matches media entry for entry after each refresh, so a list position also indexes media.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_attachment);
        ButterKnife.bind(this);
        String json = getIntent().getStringExtra("media");
        if (json != null) {
            media.addAll(Arrays.asList(new Gson().fromJson(json, HomeWorkSubjectCardModel.DataBean.MediaBean[].class)));
        }
        // A missing extra defaults to 1, which makes the screen editable.
        final boolean editable = getIntent().getIntExtra("AddHomework", 1) == 1;
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        lvHomeworkAttechmentlist.setAdapter(listAdapter);
        refresh();
        navigation.setVisibility(editable ? View.VISIBLE : View.GONE);
        lvHomeworkAttechmentlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // In read-only mode the long press is left unhandled and nothing is removed.
                if (!editable) return false;
                media.remove(position);
                refresh();
                return true;
            }
        });
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.action_homework_add_file) {
                    Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(pick, getString(R.string.homework_add_file)), PICK_FILE);
                } else if (item.getItemId() == R.id.action_homework_done) {
                    // Sends the whole current list, including files added and removed here, back
                    // as JSON under the same "media" key the caller reads.
                    setResult(RESULT_OK, new Intent().putExtra("media", new Gson().toJson(media)));
                    finish();
                }
                return true;
            }
        });
    }

    private void refresh() {
        names.clear();
        for (HomeWorkSubjectCardModel.DataBean.MediaBean m : media) {
            // Shows the upload path when it is non-empty, otherwise the server path, cut to the
            // text after the last '/'. For example, "/storage/docs/notes.pdf" becomes "notes.pdf".
            // A path with no '/' gives -1 + 1 = 0, so the whole string is shown.
            String p = m.getUploadFilePath() != null && !m.getUploadFilePath().isEmpty() ? m.getUploadFilePath() : m.getPath();
            names.add(p == null ? "" : p.substring(p.lastIndexOf('/') + 1));
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // When the URI cannot be turned into a file path, the URI string itself is stored
            // instead.
            String path = UriPathUtils.getPathFromUri(this, uri, true);
            if (path == null) path = uri.toString();
            HomeWorkSubjectCardModel.DataBean.MediaBean m = new HomeWorkSubjectCardModel.DataBean.MediaBean();
            m.setUploadFilePath(path);
            // The type is the text after the last dot, so "notes.pdf" gives "pdf". A path without
            // a dot gets "file".
            m.setType(path.contains(".") ? path.substring(path.lastIndexOf('.') + 1) : "file");
            media.add(m);
            refresh();
            // The new file was added at the end, so the last name is the one just picked.
            Toast.makeText(this, names.get(names.size() - 1), Toast.LENGTH_SHORT).show();
        }
    }
}
