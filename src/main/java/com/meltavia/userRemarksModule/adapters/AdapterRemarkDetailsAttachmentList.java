/*
 * Lists a remark's attachments as images, each with a progress bar that stays visible while Glide
 * loads the image from the attachment's path. bindViewHolder starts the load and wires a tap on
 * the image to an optional OnAttachmentClickListener, which receives the adapter position. The
 * listener can be set before or after binding, because it is read only when a tap happens.
 */
package com.meltavia.userRemarksModule.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.meltavia.model.UserRemarkDetailsModel;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class AdapterRemarkDetailsAttachmentList extends RecyclerView.Adapter {

    private Context context;
    private List<UserRemarkDetailsModel.RemarksBean.AttachmentBean> attachments;
    /**
     * Optional; while it is null, taps on attachments are ignored.
     */
    private OnAttachmentClickListener listener;


    public interface OnAttachmentClickListener {
        /**
         * The position is the index into the attachments list given to the constructor.
         */
        void onAttachmentClick(int position);
    }

    public void setListener(OnAttachmentClickListener listener) {
        this.listener = listener;
    }

    public AdapterRemarkDetailsAttachmentList(Context context, List<UserRemarkDetailsModel.RemarksBean.AttachmentBean> attachmentsList) {
        this.context = context;
        // The list is kept by reference, so the caller's later changes appear once the adapter is
        // notified of them.
        attachments = attachmentsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((SelectedUserViewHolder) holder, position);
    }

    public SelectedUserViewHolder inflateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated with attachToRoot set to false so that RecyclerView can add the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.remark_details_attechament_adapter, parent, false);
        return new SelectedUserViewHolder(view);
    }

    public void bindViewHolder(final SelectedUserViewHolder holder, final int position) {

        // Hide the progress bar once loading finishes, whether it failed or succeeded.
        holder.progressBar.setVisibility(View.VISIBLE);
        // The progress bar was just made visible because a reused holder may still have it hidden
        // from an earlier load. Glide then loads the path into the image view.
        com.bumptech.glide.Glide.with(context)
                .load(attachments.get(position).getPath())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide carry on and apply the failure to the image
                        // view as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model,
                                                   Target<Drawable>
                                                           target,
                                                    com.bumptech.glide.load.DataSource dataSource,
                                                   boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false again lets Glide still put the drawable into
                        // ivElementAttachment; returning true would leave the view unset.
                        return false;
                    }
                })
                .into(holder.ivElementAttachment);

        holder.ivElementAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no listener has been set, the tap is dropped.
                if (listener == null) return;
                // Reports the position captured when this holder was bound.
                listener.onAttachmentClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    public class SelectedUserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.ivElementAttachment)
        ImageView ivElementAttachment;

        View rootView;

        public SelectedUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }

    }
}
