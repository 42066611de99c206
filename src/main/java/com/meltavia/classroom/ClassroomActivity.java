package com.meltavia.classroom;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.meltavia.activity.BaseActivity;
import com.myclasscampus.meltavia.R;

/**
 * Classroom home (dashboard tile): the department spinner in the toolbar and ClassRoomFragment
 * with its two tabs below it.
 */
public class ClassroomActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.classroom);
        }
        if (savedInstanceState == null) {
            // ClassRoomListFragment finds its parent by this tag.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameContainer, new ClassRoomFragment(), ClassRoomFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
