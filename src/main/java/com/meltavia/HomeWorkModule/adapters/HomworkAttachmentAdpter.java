/*
 * Lists a homework card's media files as rows, each with an icon and a file name. Picture types
 * get an image icon and every other type gets a file icon. The name is taken from the local upload
 * path when one is set, and from the stored path otherwise. A tap on any row goes to one listener
 * that receives no position, so the owning adapter decides what the tap means.
 */
package com.meltavia.HomeWorkModule.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.model.HomeWorkSubjectCardModel;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class HomworkAttachmentAdpter extends RecyclerView.Adapter {
    private Context context;
    private OnAttachmentClickListener clickListener;
    /**
     * Read by index in bindHolder and sized by getItemCount; must not be null.
     */
    private List<HomeWorkSubjectCardModel.DataBean.MediaBean>media;
    List<String> fileNames;

    public interface OnAttachmentClickListener{
        void onItemClick();
    }
    public HomworkAttachmentAdpter(Context context, List<HomeWorkSubjectCardModel.DataBean.MediaBean>media, List<String> fileNames, OnAttachmentClickListener listener) {
        this.context = context;
        this.media = media;
        this.clickListener = listener;
        this.fileNames = fileNames;
    }

    public class AttechmentHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.imgAttchmentIcon)
        ImageView imgAttchmentIcon;
        @BindView(R.id.txtAttechmentName)
        TextView txtAttechmentName;
        /**
         * Kept so that the whole row, not only the icon or the text, takes the click.
         */
        View rootView;

        public AttechmentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            rootView = itemView;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public AttechmentHolder createHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_homework_list_attechment,parent,false);
        return new AttechmentHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AttechmentHolder) holder,position);
    }

    public void bindHolder(final AttechmentHolder holder, int position){
        HomeWorkSubjectCardModel.DataBean.MediaBean mediaBean = media.get(position);

        // Matching ignores case, so "Jpg" or "IMAGE" get the photo icon, while "gif" or "pdf" get
        // the file icon; getType must not return null.
        if (mediaBean.getType().equalsIgnoreCase("jpg") || mediaBean.getType().equalsIgnoreCase("JPEG") || mediaBean.getType().equalsIgnoreCase("png") || mediaBean.getType().equalsIgnoreCase("PNG") || mediaBean.getType().equalsIgnoreCase("images") || mediaBean.getType().equalsIgnoreCase("image")){
            holder.imgAttchmentIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_image_photo_album));
        }else{
            holder.imgAttchmentIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_file));
        }
        // A non-empty upload path wins, so "/storage/hw/notes.pdf" shows "notes.pdf". When the
        // upload path is null or empty, the name comes from getPath instead.
        if (mediaBean.getUploadFilePath()!= null && !mediaBean.getUploadFilePath().equalsIgnoreCase("")){
            holder.txtAttechmentName.setText(URLUtil.guessFileName(mediaBean.getUploadFilePath(),null,null));}
        else{
            holder.txtAttechmentName.setText(URLUtil.guessFileName(mediaBean.getPath(),null,null));}
        // Each bind sets a new listener, which replaces the one left from the row's previous item.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick();
            }
        });

    }

    @Override
    public int getItemCount() {
        return media.size();
    }

}
