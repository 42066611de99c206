/*
 * Shows the dashboard as a vertical list of sections, where each row has a title and a nested
 * three-column grid of that section's tiles. The outer adapter's bind step gives the nested
 * RecyclerView its own GridLayoutManager and a new TileAdapter over the section's items.
 * TileAdapter is a non-static inner class, so its click listeners can reach the outer activity and
 * call onItemClick. Both adapters keep the lists they are given without copying them, so later
 * changes to those lists need a notify call before they appear.
 */
package com.meltavia.Dashboard;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.myclasscampus.meltavia.R;

import java.util.List;

/**
 * The dashboard grid: one row per section (title and a three-column grid of its tiles). A tile
 * click reports the tile's icon resource id to onItemClick, which the host overrides.
 */
public class DashboardGridAdapter extends RecyclerView.Adapter<DashboardGridAdapter.SectionHolder> {
    /**
     * Number of tile columns in every section's grid.
     */
    private static final int COLUMNS = 3;
    private final Activity activity;
    private final List<DashboardSection> sections;

    public DashboardGridAdapter(Activity activity, List<DashboardSection> sections) {
        this.activity = activity;
        this.sections = sections;
    }

    /**
     * Called with the icon resource id of the clicked tile.
     */
    public void onItemClick(int pos) {
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // parent, while the RecyclerView still adds the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_dashboard_section, parent, false);
        return new SectionHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        DashboardSection section = sections.get(position);
        holder.title.setText(section.getTitle());
        // A recycled row may have shown another section, so a new layout manager and a new adapter
        // are set on each bind, replacing the old ones.
        holder.grid.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
        // Turning off nested scrolling keeps the tile grid from scrolling on its own, so only the
        // outer list scrolls.
        holder.grid.setNestedScrollingEnabled(false);
        holder.grid.setAdapter(new TileAdapter(section.getItems()));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView grid;

        SectionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtDashboardSectionTitle);
            grid = itemView.findViewById(R.id.rvDashboardSectionItems);
        }
    }

    private class TileAdapter extends RecyclerView.Adapter<TileHolder> {
        private final List<DashboardItem> items;

        TileAdapter(List<DashboardItem> items) {
            this.items = items;
        }

        @Override
        public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Tiles inflate from the activity, the same context the outer rows use.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_dashboard_grid, parent, false);
            return new TileHolder(view);
        }

        @Override
        public void onBindViewHolder(TileHolder holder, int position) {
            final DashboardItem item = items.get(position);
            holder.title.setText(item.getTitle());
            holder.icon.setImageResource(item.getIcon());
            // The item is captured per bind, so a recycled tile's click listener is replaced and
            // always reports the tile it currently shows.
            holder.itemView.setOnClickListener(v -> onItemClick(item.getIcon()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        TileHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgDashboardGridIcon);
            title = itemView.findViewById(R.id.txtDashboardGridTitle);
        }
    }
}
