/*
 * Pages through dashboard media described by a JSON array, one page per item, with a single
 * default image when the array is empty. instantiateItem builds each page from one layout and adds
 * it to the pager, and loadImage then fills its image. Videos get a play icon, a Glide thumbnail
 * and a preview dialog on tap. Images come from a local gallery cache when present; otherwise
 * Picasso downloads them, shows them and writes a PNG copy into the cache on a background thread,
 * so the next showing reads the file.
 */
package com.meltavia.calenderModule.ParentDashboardNew;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.meltavia.classroom.utill.CommonUtil;
import com.meltavia.dialog.VideoPreviewDialog;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImagePagerAdapter extends PagerAdapter {

	private AppCompatActivity activity;
	private JSONArray items;
	private int count;
	private DashboardActivity dashboard;
	
	public ImagePagerAdapter(AppCompatActivity activity, JSONArray items) {
		super();
		this.items = items;
		count = items.length();
		this.activity = activity;
		// The activity must be a DashboardActivity, or this cast throws.
		dashboard = (DashboardActivity) activity;
	}
	
	@Override
	public int getCount() {
		// An empty list still shows one default page
		if (items.length() == 0) {
			// An empty array gives one page, which instantiateItem fills with the default image.
			return items.length() + 1;
		}
		return items.length();
	}

	@Override
	public boolean isViewFromObject(View view, Object arg1) {
		// Pages are the inflated views themselves, so identity is the match.
		return view == ((View) arg1);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cast requires the root of the page layout to be a RelativeLayout.
		container.removeView((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {

		View pagerView = LayoutInflater.from(activity).inflate(R.layout.element_start_imageview, container, false);
		final ImageView imageView = (ImageView) pagerView.findViewById(R.id.img_pager_item);
		ImageView playButton = (ImageView) pagerView.findViewById(R.id.imgPlay);
		ProgressBar progressBar = (ProgressBar) pagerView.findViewById(R.id.imageProgress);
		RelativeLayout scrollLayout = (RelativeLayout) pagerView.findViewById(R.id.rlScrollLayout);
		try {
			// With no items, position 0 is the only page, and it shows the default image without
			// reading the array.
			if (items.length() == 0 && position == 0) {
				imageView.setVisibility(View.VISIBLE);
				scrollLayout.setVisibility(View.GONE);
				imageView.setImageResource(R.drawable.image_parent_default);
				container.addView(pagerView);
				return pagerView;
			}
			if (items.optJSONObject(position).optString("type").equalsIgnoreCase("video")) {
				playButton.setVisibility(View.VISIBLE);
			} else {
				playButton.setVisibility(View.GONE);
			}
			imageView.setVisibility(View.VISIBLE);
			scrollLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
	        loadImage(items.optJSONObject(position), imageView, progressBar);
		} catch (Exception e) {e.printStackTrace();}
		container.addView(pagerView);
		return pagerView;
	}

	public void loadImage(final JSONObject item, final ImageView image, final ProgressBar progressBar) {
		final String name = item.optString("name");
		String type = item.optString("type");
		File sdCardRoot = new File(CommonUtil.getGalleryPath(activity));
		if (!sdCardRoot.exists()) {
			sdCardRoot.mkdir();
		}
		// The cache file name is the part after the last slash, so a/b/photo.jpg gives photo.jpg.
		// A name with no slash is used whole, because lastIndexOf returns -1 and the substring
		// starts at 0.
		File f = new File(sdCardRoot, (name.substring(name.lastIndexOf('/') + 1 , name.length())));
		// Videos are not cached here: Glide loads the name directly into the image, and a tap
		// opens the preview dialog with the whole item.
		if (type.equalsIgnoreCase("video")) {
			progressBar.setVisibility(View.GONE);
			com.bumptech.glide.Glide.with(activity)
					.load(name)
					.into(image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					new VideoPreviewDialog(activity, item).show();
				}
			});
		} else if (f.exists()) {
			// A cached file is decoded from storage at 512 by 512 with no network request.
			progressBar.setVisibility(View.GONE);
			File file = new File(f.getAbsolutePath());
			Picasso.with(activity)
					.load((file))
					.resize(512, 512)
					.into(image);
		} else {
			// Download the image, show it and cache it on local storage
			final Target target = new Target() {

				@Override
				public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
					progressBar.setVisibility(View.GONE);
					image.setImageBitmap(bitmap);
					String path = CommonUtil.getGalleryPath(activity);
					File sdCardRoot = new File(path);
					if (!sdCardRoot.exists()) {
						sdCardRoot.mkdir();
					}
					final File file = new File(sdCardRoot, (name.substring(name.lastIndexOf('/') + 1 , name.length())));
					// The PNG write runs on its own thread to keep file I/O off the main thread.
					// PNG is lossless, so the quality value has no effect.
					Thread thread = new Thread(new Runnable() {
						
						@Override
						public void run() {
							FileOutputStream out = null;
							try {
								out = new FileOutputStream(file);
						        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
						        out.flush();
						        out.close();
							} catch (Exception e) {
								e.printStackTrace();
								if (out != null) {
									try { out.close(); } catch (Exception ignored) {}
								}
								file.delete();
							}
						}
					});
					thread.start();
				}
	
				@Override
				public void onPrepareLoad(Drawable placeHolderDrawable) {
					progressBar.setVisibility(View.VISIBLE);
				}
	
				@Override
				public void onBitmapFailed(Drawable errorDrawable) {
					progressBar.setVisibility(View.GONE);
				}
			};
			// Keep a strong reference to the target for as long as the image view lives
			image.setTag(R.id.img_pager_item, target);
			// The item name doubles as the download URL, and the same name also yields the cache
			// file name used above.
			Picasso.with(activity)
			.load(item.optString("name"))
			.placeholder(R.drawable.image_place)
			.resize(512, 512)
			.error(R.drawable.image_place)
			.into(target);
		}
	}
}
