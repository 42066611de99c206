/*
 * Loads each url into a row's ImageView through Picasso, with a placeholder shown until the
 * picture arrives. A tap rebuilds the whole url list as DownloadFileModel entries and opens the
 * gallery at the tapped index. Because the index given to the gallery is the adapter position, the
 * built list must keep the adapter's order. Achievement and infrastructure adapters extend this
 * class without changing it.
 */
package com.meltavia.instituteProfile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavia.Utils.AppUtils;
import com.meltavia.model.DownloadFileModel;
import com.myclasscampus.meltavia.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of the institute's pictures (by url); a tap opens them all in the gallery
 * viewer at the tapped one.
 */
class InstituteImageListAdapter extends RecyclerView.Adapter<InstituteImageListAdapter.ImageHolder> {

    private final Context context;
    private final List<String> imageUrls;

    InstituteImageListAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_institute_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        // Picasso binds the request to the view, so a recycled row's older load is replaced by
        // this one rather than showing a stale picture.
        Picasso.with(context).load(imageUrls.get(position)).placeholder(R.drawable.placeholder_image)
                .into(holder.imgInstituteItem);
        holder.imgInstituteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on each tap from the current list, so every picture, not only the tapped
                // one, can be paged through in the gallery.
                ArrayList<DownloadFileModel> files = new ArrayList<>();
                for (String url : imageUrls) {
                    files.add(new DownloadFileModel(AppUtils.getFileNameFromUrl(url), "image",
                            AppUtils.getFileExtension(url), url));
                }
                // position is captured at bind time; if the list changes without a rebind, the
                // index can point at a different picture.
                AppUtils.openGallery(context, files, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imgInstituteItem;

        ImageHolder(View view) {
            super(view);
            imgInstituteItem = (ImageView) view.findViewById(R.id.imgInstituteItem);
        }
    }
}
