/*
 * Picks one material store fragment from the integer extra "from" and shows it under a toolbar
 * whose title text is titleText: 3 an AddMaterialFragment given all extras as arguments, 1 a
 * MaterialDiscussionFragment for the serialized store and material, and any other value, 0 when
 * absent, a MaterialListFragment for the serialized store with the spinner row shown. The toolbar
 * also carries the material search menu.
 */
package com.meltavia.classroom.materialstore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.meltavia.activity.BaseActivity;
import com.meltavia.classroom.discussion.MaterialListFragment;
import com.meltavia.classroom.model.MaterialItem;
import com.meltavia.classroom.model.MaterialStore;
import com.myclasscampus.meltavia.R;

/**
 * Hosts the material store screens under a toolbar with a title: extra "from" 1 opens a
 * material's detail (extras "objMaterialStore", "objMaterial"), 2 a store's materials
 * (extra "MaterialStoreList"), with the type filter in the toolbar.
 */
public class FragmentHelperActivity extends BaseActivity {

    public Toolbar toolbar;
    public TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_helper);

        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden so only the tvToolbar text shows.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        titleText = (TextView) findViewById(R.id.tvToolbar);

        // After recreation the fragment manager brings back the fragment, so adding one again
        // would stack a second copy.
        if (savedInstanceState != null)
            return;
        Intent intent = getIntent();
        Fragment fragment;
        if (intent.getIntExtra("from", 0) == 3) {
            fragment = new AddMaterialFragment();
            // The whole extras bundle, "from" included, becomes the fragment's arguments.
            fragment.setArguments(intent.getExtras());
        } else if (intent.getIntExtra("from", 0) == 1) {
            fragment = MaterialDiscussionFragment.newInstance((MaterialStore) intent.getSerializableExtra("objMaterialStore"),
                    (MaterialItem) intent.getSerializableExtra("objMaterial"));
        } else {
            // The spinner row is made visible only in the list case.
            findViewById(R.id.spinner_layout).setVisibility(View.VISIBLE);
            fragment = MaterialListFragment.newInstance((MaterialStore) intent.getSerializableExtra("MaterialStoreList"));
        }
        // Tagged with the fragment's simple class name, so findFragmentByTag can look it up by
        // that name.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameContainer, fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu_material_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
