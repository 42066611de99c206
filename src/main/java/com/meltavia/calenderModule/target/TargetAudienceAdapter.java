/*
 * Binds a list of TargetAudience entries to RecyclerView rows, showing name, roll number, due date
 * and time, a Picasso-loaded avatar, a coloured status badge and an optional rating. The adapter
 * is abstract: a subclass supplies onItemClicked and onItemLongClicked, which the row listeners
 * call with the entry's fields. onCreateViewHolder and onBindViewHolder delegate to
 * inflateViewHolder and bindItem, and setItems swaps the whole list and redraws every row.
 */
package com.meltavia.calenderModule.target;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meltavia.calenderModule.utill.CircleImageView1;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.util.List;

public abstract class TargetAudienceAdapter extends RecyclerView.Adapter{

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<TargetAudience> items;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder returns only holders from inflateViewHolder, so this cast matches
        // unless a subclass overrides either method.
        bindItem((TargetAudienceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public TargetAudienceAdapter(List<TargetAudience> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Create the view holder.
     */
    public TargetAudienceViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row XML's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.element_target_audience, parent, false);
        return new TargetAudienceViewHolder(view);
    }

    /**
     * Bind data to the views in the view holder.
     */
    public void bindItem(TargetAudienceViewHolder holder, final int position) {
        holder.nameText.setText(items.get(position).getName());
        holder.dueDateText.setText(items.get(position).getDueDate());
        if(items.get(position).getImageUrl() != null && !items.get(position).getImageUrl().equalsIgnoreCase("")){
            Picasso.with(context).load(items.get(position).getImageUrl()).into(holder.avatar);
        } else {
            // Holders are recycled, so a pending Picasso load from an earlier entry is cancelled
            // and the old picture cleared; otherwise a row without an image could show another
            // entry's avatar.
            Picasso.with(context).cancelRequest(holder.avatar);
            holder.avatar.setImageDrawable(null);
        }
        holder.rollNoText.setText(items.get(position).getRollNo());
        // Status maps to badge text and colours: 0 gives P in blue, 2 gives PC in yellow, 3 gives
        // NC in red, and any other value, such as 1, gives C in green.
        if (items.get(position).getStatus() == 0) {
            holder.statsText.setText("P");
            holder.statsText.setBackgroundResource(R.drawable.circle_blue);
            holder.getRootView().setBackgroundResource(R.drawable.border_target);
        } else if(items.get(position).getStatus() == 2){
            holder.statsText.setBackgroundResource(R.drawable.round_bg_yellow);
            holder.getRootView().setBackgroundResource(R.drawable.border_yello);
            holder.statsText.setText("PC");
        } else if(items.get(position).getStatus() == 3){
            holder.statsText.setBackgroundResource(R.drawable.round_bg_red_x);
            holder.getRootView().setBackgroundResource(R.drawable.border_red);
            holder.statsText.setText("NC");
        } else {
            holder.statsText.setBackgroundResource(R.drawable.round_green_dark);
            holder.getRootView().setBackgroundResource(R.drawable.border_green);
            holder.statsText.setText("C");
        }

        if (items.get(position).getRating() != null && !items.get(position).getRating().equalsIgnoreCase("")) {
            holder.ratingBar.setVisibility(View.VISIBLE);
            // A non-numeric rating string makes Float.valueOf throw NumberFormatException, which
            // nothing here catches.
            holder.ratingBar.setRating(Float.valueOf(items.get(position).getRating()));
        } else {
            holder.ratingBar.setVisibility(View.GONE);
        }

        // Replaces the date-only text set earlier with date and time joined by a space; a null
        // time is printed as the word null after the space.
        holder.dueDateText.setText(items.get(position).getDueDate() + " " + items.get(position).getDueTime());

        // Both listeners read items at the position captured when the row was bound, against the
        // list held at tap time; returning true consumes the long press so onClick does not also
        // fire.
        holder.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClicked(items.get(position).getTargetId(), items.get(position).getDueDate(), items.get(position).getDueTime(), items.get(position).getRating(), items.get(position).getName());
                return true;
            }
        });

        holder.getRootView().setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                onItemClicked(items.get(position).getTargetId(), items.get(position).getStatus());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Stores the given list reference and redraws every row via notifyDataSetChanged.
     */
    public void setItems(List<TargetAudience> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    protected abstract void onItemClicked(int targetId, int status);

    public abstract void onItemLongClicked(int targetId , String dueDate, String dueTime, String rating, String name);

    public class TargetAudienceViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView nameText;
        private TextView statsText;
        private TextView dueDateText;
        private TextView rollNoText;
        private CircleImageView1 avatar;
        private RatingBar ratingBar;

        public View getRootView() {
            return rootView;
        }

        public void setRootView(View rootView) {
            this.rootView = rootView;
        }

        /**
         * Looks up each child view once so bindItem avoids repeated findViewById calls; every id
         * must exist in element_target_audience.
         */
        public TargetAudienceViewHolder(View view) {
            super(view);
            setRootView(view);
            nameText = (TextView) view.findViewById(R.id.tvTargetAudienceName);
            statsText = (TextView) view.findViewById(R.id.tvTargetStats);
            dueDateText = (TextView) view.findViewById(R.id.tvTargetAudienceDueDate);
            avatar = (CircleImageView1) view.findViewById(R.id.cvElementTargetList);
            ratingBar = (RatingBar) view.findViewById(R.id.rbTargetRating);
            rollNoText = (TextView) view.findViewById(R.id.tvTargetRollNo);
        }
    }

}
