package com.meltavia.announce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.meltavia.instituteProfile.MyGalleryOpenViewActivity;
import com.meltavia.instituteProfile.scrollGalleryView.ScrollGalleryView;
import com.meltavia.model.DownloadFileModel;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The attachment gallery: one page per attachment, the action button following the page's type. */
@RunWith(RobolectricTestRunner.class)
public class GalleryViewerTest {

  @Test
  public void actionButtonFollowsThePageShown() {
    ArrayList<DownloadFileModel> files = new ArrayList<>();
    files.add(new DownloadFileModel("a.jpg", "", "jpg", "/sdcard/a.jpg"));
    files.add(new DownloadFileModel("b.pdf", "", "pdf", "http://uploads.example/files/b.pdf"));
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGalleryOpenViewActivity.class)
        .putParcelableArrayListExtra("attachmentdata", files).putExtra("position", 0);
    MyGalleryOpenViewActivity a = Robolectric.buildActivity(MyGalleryOpenViewActivity.class, intent).setup().get();
    ScrollGalleryView gallery = a.findViewById(R.id.scroll_gallery_view);
    assertEquals(2, gallery.getViewPager().getAdapter().getCount());
    assertEquals(View.GONE, a.findViewById(R.id.imgActionPlayDownload).getVisibility());
    gallery.getViewPager().setCurrentItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, a.findViewById(R.id.imgActionPlayDownload).getVisibility());
  }
}
