/*
 * The view stacks a ViewPager, which takes all spare height, above a horizontally scrolling row of
 * thumbnails, both built in code. addMedia appends to one shared items list that both read: each
 * item gets a thumbnail at once, and the pager adapter builds pages from the same list on demand.
 * Setters return this for chaining, and thumbnail size must be set before addMedia, since
 * thumbnails are sized when added. Each page has its own tap timer, so a double tap is detected
 * per page.
 */
package com.meltavia.instituteProfile.scrollGalleryView;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.meltavia.instituteProfile.scrollGalleryView.loader.ImageSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over gallery items with a strip of thumbnails below it. Tapping a page runs
 * the action listener; tapping a thumbnail shows its page. With zoom on, a double tap on a page
 * toggles between 1x and 2x.
 */
public class ScrollGalleryView extends LinearLayout {

    /** Called when the page on screen is tapped. */
    public interface OnActionListener {
        void onAction();
    }

    /**
     * Shared no-op callback, so loaders can be called without a null check on the caller's side.
     */
    private static final ImageSource.ImageSourceCallback NO_CALLBACK = new ImageSource.ImageSourceCallback() {
        @Override
        public void onLoaded() {
        }
    };

    private final ViewPager viewPager;
    private final LinearLayout thumbnailContainer;
    private final List<GalleryItemFactory> items = new ArrayList<>();
    /**
     * Pixel size, since it goes straight into LayoutParams; with 100 and the fixed 10 px margins,
     * each thumbnail takes 120 px of width.
     */
    private int thumbnailSize = 100;
    private boolean zoom;
    private OnActionListener actionListener;
    private FragmentManager fragmentManager;

    public ScrollGalleryView(Context context) {
        this(context, null);
    }

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        // Android saves and restores view state by id, so the pager built in code gets a generated
        // one.
        viewPager.setId(View.generateViewId());
        // Height 0 with weight 1 gives the pager whatever height the thumbnail row leaves.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        thumbnailContainer = new LinearLayout(context);
        thumbnailContainer.setOrientation(HORIZONTAL);
        scrollView.addView(thumbnailContainer);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager.setAdapter(new GalleryPagerAdapter());
    }

    /**
     * Only thumbnails added after this call use the new size; earlier ones keep theirs.
     */
    public ScrollGalleryView setThumbnailSize(int thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
        return this;
    }

    public ScrollGalleryView setZoom(boolean zoom) {
        this.zoom = zoom;
        return this;
    }

    public ScrollGalleryView setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * Appends, so calling twice adds both lists; the size after each add is the new item's index,
     * e.g. 3 existing items give the next one index 3.
     */
    public ScrollGalleryView addMedia(List<GalleryItemFactory> media) {
        for (GalleryItemFactory item : media) {
            items.add(item);
            addThumbnail(items.size() - 1, item);
        }
        // The pager must be told the count changed, or it keeps showing the old pages.
        viewPager.getAdapter().notifyDataSetChanged();
        return this;
    }

    public ScrollGalleryView setCurrentItem(int position) {
        // No animation, so opening at a chosen index jumps straight there.
        viewPager.setCurrentItem(position, false);
        return this;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void addThumbnail(final int position, GalleryItemFactory item) {
        ImageView thumbnail = new ImageView(getContext());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams(thumbnailSize, thumbnailSize);
        params.setMargins(10, 10, 10, 10);
        thumbnail.setLayoutParams(params);
        thumbnail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Smoothly scrolls the pager to this thumbnail's index, captured when it was
                // added.
                viewPager.setCurrentItem(position, true);
            }
        });
        thumbnailContainer.addView(thumbnail);
        // Uses the load without a progress bar, as thumbnails show none.
        item.getImageSource().load(getContext(), thumbnail, NO_CALLBACK);
    }

    private class GalleryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page FrameLayout itself is the key object returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(imageView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ProgressBar progressBar = new ProgressBar(container.getContext());
            page.addView(progressBar, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            imageView.setOnClickListener(new OnClickListener() {
                // Per page, starting at 0, so the first tap on a page never counts as a double
                // tap.
                private long lastTap;

                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    // Taps at 1000 ms and 1200 ms are 200 ms apart, so the second toggles zoom;
                    // the first tap still ran the action listener, as it had no earlier tap.
                    if (zoom && now - lastTap < 300) {
                        // Anything above 1x goes back to 1x, otherwise to 2x, so repeated double
                        // taps alternate.
                        float scale = imageView.getScaleX() > 1f ? 1f : 2f;
                        imageView.setScaleX(scale);
                        imageView.setScaleY(scale);
                    } else if (actionListener != null) {
                        actionListener.onAction();
                    }
                    lastTap = now;
                }
            });
            // The loader receives the page's progress bar so it can hide it; the page is returned
            // even before loading ends.
            items.get(position).getImageSource().load(container.getContext(), imageView, progressBar, NO_CALLBACK);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages removed here are rebuilt from items by instantiateItem when needed again.
            container.removeView((View) object);
        }
    }
}
