package com.meltavia.classroom;

import static com.meltavia.classroom.ClassroomTesting.text;
import static com.meltavia.classroom.ClassroomTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.meltavia.galleryModule.GalleryAlbumListActivity;
import com.meltavia.galleryModule.GalleryItemListActivity;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gallery: albums, then the pictures and videos of one. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

  @Test
  public void anAlbumOpensWithItsItems() {
    Backend.reset(null);
    ClassroomTesting.signIn("1", "101", "1");
    GalleryAlbumListActivity albums = Robolectric.buildActivity(GalleryAlbumListActivity.class).setup().get();
    View root = albums.getWindow().getDecorView();
    assertTrue(until(() -> text(root, "Annual Day (2)") != null, 20));

    ListView list = albums.findViewById(R.id.lvGalleryAlbums);
    list.performItemClick(list.getChildAt(0), 0, 0);
    Intent open = shadowOf(albums).getNextStartedActivity();
    assertEquals(GalleryItemListActivity.class.getName(), open.getComponent().getClassName());
    assertEquals("1", open.getStringExtra("albumId"));

    GalleryItemListActivity items = Robolectric.buildActivity(GalleryItemListActivity.class, open).setup().get();
    View itemsRoot = items.getWindow().getDecorView();
    assertTrue(until(() -> text(itemsRoot, "annual-day-stage.jpg") != null, 20));
  }
}
