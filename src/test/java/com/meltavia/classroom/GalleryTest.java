/*
 * Covers the gallery: the album list opening an album's items, and adding a picture picked from
 * another app. The second test goes from the item list's menu to GallerySelectPictures, answers
 * the pick with a content uri served by PhotosApp and a stream registered on the resolver,
 * finishes the upload and builds the item list again to find the new item. PhotosApp answers every
 * query with one row of name and size, reports the same type for any uri, and its write methods
 * change nothing.
 */
package com.meltavia.classroom;

import static com.meltavia.classroom.ClassroomTesting.text;
import static com.meltavia.classroom.ClassroomTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ListView;

import com.meltavia.galleryModule.GalleryAlbumListActivity;
import com.meltavia.galleryModule.GalleryItemListActivity;
import com.meltavia.galleryModule.GallerySelectPictures;
import com.meltavia.testsupport.Backend;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;

/** The gallery: albums, then the pictures and videos of one. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

  @Test
  public void anAlbumOpensWithItsItems() {
    Backend.reset(null);
    ClassroomTesting.signIn("1", "101", "1");
    GalleryAlbumListActivity albums = Robolectric.buildActivity(GalleryAlbumListActivity.class).setup().get();
    View root = albums.getWindow().getDecorView();
    // The album title appears with its count in parentheses once the albums load.
    assertTrue(until(() -> text(root, "Annual Day (2)") != null, 20));

    ListView list = albums.findViewById(R.id.lvGalleryAlbums);
    // Clicks the first row on screen at position 0 with id 0.
    list.performItemClick(list.getChildAt(0), 0, 0);
    Intent open = shadowOf(albums).getNextStartedActivity();
    assertEquals(GalleryItemListActivity.class.getName(), open.getComponent().getClassName());
    // The album id extra carries over into the item list built below.
    assertEquals("1", open.getStringExtra("albumId"));

    GalleryItemListActivity items = Robolectric.buildActivity(GalleryItemListActivity.class, open).setup().get();
    View itemsRoot = items.getWindow().getDecorView();
    assertTrue(until(() -> text(itemsRoot, "annual-day-stage.jpg") != null, 20));
  }

  @Test
  public void aPictureFromAPhotosAppIsAddedToTheAlbum() {
    Backend.reset(null);
    ClassroomTesting.signIn("1", "101", "1");
    GalleryItemListActivity items = Robolectric.buildActivity(GalleryItemListActivity.class,
        new Intent().putExtra("albumId", "1")).setup().get();
    // The menu action is sent by id through a RoboMenuItem, so no menu has to be inflated.
    items.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_pictures));
    GallerySelectPictures select = Robolectric.buildActivity(GallerySelectPictures.class,
        shadowOf(items).getNextStartedActivity()).setup().get();

    // the photos app hands over a content uri with no file path behind it
    Uri photo = Uri.parse("content://photos.example/media/7");
    // The provider is registered under the uri's authority, so queries for that uri reach
    // PhotosApp.
    Robolectric.setupContentProvider(PhotosApp.class, "photos.example");
    // Opening the uri yields the 10 bytes of "sports day".
    shadowOf(select.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream("sports day".getBytes()));
    select.findViewById(R.id.btnGalleryPick).performClick();
    ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
    // The pick answers RESULT_OK with the uri as its data, the way a photos app hands over a
    // content uri.
    shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
    select.onOptionsItemSelected(new RoboMenuItem(R.id.action_done_upload));
    // The upload runs after the menu action, so finishing is polled for up to 20 s.
    assertTrue(until(select::isFinishing, 20));

    // A fresh activity, so the items are loaded again after the upload.
    GalleryItemListActivity again = Robolectric.buildActivity(GalleryItemListActivity.class,
        new Intent().putExtra("albumId", "1")).setup().get();
    View root = again.getWindow().getDecorView();
    // The name comes from the provider's DISPLAY_NAME column, shown after an "image: " prefix.
    assertTrue(until(() -> text(root, "image: sports-day.jpg") != null, 20));
  }

  /** A photos app sharing one picture by its own uri: a name and a type, no file path. */
  public static class PhotosApp extends ContentProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // Two columns; the size 10 matches the 10 bytes registered for the uri.
      MatrixCursor c = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
      c.addRow(new Object[] {"sports-day.jpg", 10});
      return c;
    }

    @Override
    public String getType(Uri uri) {
      // The same type is returned for any uri.
      return "image/jpeg";
    }

    @Override
    public boolean onCreate() {
      // Returning true reports the provider as loaded.
      return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      // Nothing is stored; null means no row was inserted.
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      // Nothing is deleted; 0 rows affected.
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      // Nothing is changed; 0 rows affected.
      return 0;
    }
  }
}
