/*
 * Checks three attachment viewers, each built straight from an intent that carries an
 * attachmentdata list of DownloadFileModel and a start position. withAttachments packs those
 * extras, and layOut measures and lays out a ViewPager at 1080 by 1920 so its pages can be reached
 * as children and clicked. The tests assert the page count, the starting page, when the
 * play/download action shows, and that clicking a video link starts YoutubeViewPlayerActivity with
 * the id taken from the link in videoId.
 */
package com.meltavia.announce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.meltavia.activity.YoutubeViewPlayerActivity;
import com.meltavia.instituteProfile.GalleryWithCarouselViewActivity;
import com.meltavia.instituteProfile.MyGalleryOpenViewActivity;
import com.meltavia.instituteProfile.Utils.MaterialListOpenViewActivity;
import com.meltavia.instituteProfile.scrollGalleryView.ScrollGalleryView;
import com.meltavia.model.DownloadFileModel;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The gallery viewers: one page per attachment, the action following the page's type. */
@RunWith(RobolectricTestRunner.class)
public class GalleryViewerTest {

  @Test
  public void actionButtonFollowsThePageShown() {
    // The first file is a local jpg and the second a remote pdf; the action is expected hidden on
    // the image page and shown on the pdf page.
    ArrayList<DownloadFileModel> files = new ArrayList<>();
    files.add(new DownloadFileModel("a.jpg", "", "jpg", "/sdcard/a.jpg"));
    files.add(new DownloadFileModel("b.pdf", "", "pdf", "http://uploads.example/files/b.pdf"));
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGalleryOpenViewActivity.class)
        .putParcelableArrayListExtra("attachmentdata", files).putExtra("position", 0);
    MyGalleryOpenViewActivity a = Robolectric.buildActivity(MyGalleryOpenViewActivity.class, intent).setup().get();
    ScrollGalleryView gallery = a.findViewById(R.id.scroll_gallery_view);
    assertEquals(2, gallery.getViewPager().getAdapter().getCount());
    assertEquals(View.GONE, a.findViewById(R.id.imgActionPlayDownload).getVisibility());
    // The main looper is idled so anything the page change queued runs before the visibility is
    // read.
    gallery.getViewPager().setCurrentItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, a.findViewById(R.id.imgActionPlayDownload).getVisibility());
  }

  private static Intent withAttachments(Class<?> screen, int position, DownloadFileModel... files) {
    // Arrays.asList is copied into an ArrayList because putParcelableArrayListExtra takes an
    // ArrayList.
    ArrayList<DownloadFileModel> list = new ArrayList<>(java.util.Arrays.asList(files));
    return new Intent(RuntimeEnvironment.getApplication(), screen)
        .putParcelableArrayListExtra("attachmentdata", list).putExtra("position", position);
  }

  private static void layOut(ViewPager pager) {
    // Exact 1080 by 1920 specs give the pager a fixed size, so the getChildAt calls that follow
    // reach laid-out pages.
    pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    pager.layout(0, 0, 1080, 1920);
  }

  @Test
  public void studyMaterialLinkOpensTheVideoPlayer() {
    // A single item with an empty type and a watch link; the action button is expected visible
    // straight after setup.
    MaterialListOpenViewActivity a = Robolectric.buildActivity(MaterialListOpenViewActivity.class,
        withAttachments(MaterialListOpenViewActivity.class, 0,
            new DownloadFileModel("lesson", "", "", "https://www.youtube.com/watch?v=abc123XYZ00"))).setup().get();
    ScrollGalleryView gallery = a.findViewById(R.id.scroll_gallery_view);
    assertEquals(View.VISIBLE, a.findViewById(R.id.imgActionPlayDownload).getVisibility());
    // After layout, the first child view of the pager's first page is clicked to play the link.
    layOut(gallery.getViewPager());
    ((ViewGroup) gallery.getViewPager().getChildAt(0)).getChildAt(0).performClick();
    Intent player = Shadows.shadowOf(a).getNextStartedActivity();
    assertEquals(YoutubeViewPlayerActivity.class.getName(), player.getComponent().getClassName());
    assertEquals("abc123XYZ00", player.getStringExtra("videoId"));
  }

  @Test
  public void carouselOpensAtTheTappedItemAndPlaysALink() {
    GalleryWithCarouselViewActivity a = Robolectric.buildActivity(GalleryWithCarouselViewActivity.class,
        withAttachments(GalleryWithCarouselViewActivity.class, 1,
            new DownloadFileModel("a.jpg", "", "jpg", "/sdcard/a.jpg"),
            new DownloadFileModel("talk", "", "", "https://youtu.be/abc123XYZ00"))).setup().get();
    // The carousel's pager sits inside a PagerContainer, and it must open on item 1, the position
    // passed in the intent.
    ViewPager pager = ((me.crosswall.lib.coverflow.core.PagerContainer) a.findViewById(R.id.pagerContainer)).getViewPager();
    assertEquals(2, pager.getAdapter().getCount());
    assertEquals(1, pager.getCurrentItem());
    layOut(pager);
    View link = null;
    // Pager children need not follow adapter order, so the page whose video icon is visible is
    // searched for; if none matched, link would stay null and the click would throw.
    for (int i = 0; i < pager.getChildCount(); i++) {
      if (pager.getChildAt(i).findViewById(R.id.img_ThumbnailVideoIcon).getVisibility() == View.VISIBLE) link = pager.getChildAt(i);
    }
    link.findViewById(R.id.image_cover).performClick();
    Intent player = Shadows.shadowOf(a).getNextStartedActivity();
    assertEquals(YoutubeViewPlayerActivity.class.getName(), player.getComponent().getClassName());
    assertEquals("abc123XYZ00", player.getStringExtra("videoId"));
  }
}
