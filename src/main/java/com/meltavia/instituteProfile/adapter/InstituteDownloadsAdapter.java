/*
 * Shows each download url as a row titled by its file name. A tap hands the url, the name and a
 * local target path to AppUtils, which decides between opening a local copy and downloading. The
 * path is the directory from CommonUtil.getMyccPath joined with the same file name, so two urls
 * ending in the same name share one local file.
 */
package com.meltavia.instituteProfile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavia.Utils.AppUtils;
import com.meltavia.classroom.utill.CommonUtil;
import com.myclasscampus.meltavia.R;

import java.util.List;

/** The institute's downloadable files by name; a tap opens the local copy or downloads it. */
public class InstituteDownloadsAdapter extends RecyclerView.Adapter<InstituteDownloadsAdapter.DownloadHolder> {

    private final Context context;
    private final List<String> downloads;

    public InstituteDownloadsAdapter(Context context, List<String> downloads) {
        this.context = context;
        this.downloads = downloads;
    }

    @Override
    public DownloadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_institute_download, parent, false));
    }

    @Override
    public void onBindViewHolder(DownloadHolder holder, int position) {
        final String url = downloads.get(position);
        // The name is derived once per bind and reused for both the label and the click, keeping
        // them the same.
        final String fileName = AppUtils.getFileNameFromUrl(url);
        holder.txtDownloadName.setText(fileName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain concatenation with no separator, so the directory string must already end
                // with a path separator for the file to land inside it.
                AppUtils.openOrDownloadFile(url, fileName, CommonUtil.getMyccPath(context) + fileName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }

    static class DownloadHolder extends RecyclerView.ViewHolder {
        final TextView txtDownloadName;

        DownloadHolder(View view) {
            super(view);
            txtDownloadName = (TextView) view.findViewById(R.id.txtDownloadName);
        }
    }
}
