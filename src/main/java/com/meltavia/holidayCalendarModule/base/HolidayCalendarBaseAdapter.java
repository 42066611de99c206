package com.meltavia.holidayCalendarModule.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for a list cut into sections: a header is placed before the first item and
 * between items i and i+1 wherever isLastOfGroup(i) is true. Each section can be collapsed so
 * only its header shows; sections start expanded and keep their state when the data changes.
 */
public abstract class HolidayCalendarBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_HEADER = 0;
    protected static final int TYPE_ITEM = 1;

    /** First item position of each section. */
    private final List<Integer> sectionStarts = new ArrayList<>();
    private final List<Boolean> expanded = new ArrayList<>();
    /** For each adapter position: -1 - section for a header, or the item position. */
    private final List<Integer> positions = new ArrayList<>();

    /** True when item position and position + 1 belong to different sections. */
    public abstract boolean isLastOfGroup(int position);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int itemPosition);

    /** nextItemPosition: the first item of the header's section. */
    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int nextItemPosition);

    /** Number of items, headers not counted. */
    public abstract int getItemSize();

    private void build() {
        int size = getItemSize();
        sectionStarts.clear();
        if (size > 0)
            sectionStarts.add(0);
        for (int i = 0; i < size - 1; i++) {
            if (isLastOfGroup(i))
                sectionStarts.add(i + 1);
        }
        while (expanded.size() < sectionStarts.size())
            expanded.add(true);
        positions.clear();
        for (int s = 0; s < sectionStarts.size(); s++) {
            positions.add(-1 - s);
            if (expanded.get(s)) {
                int end = s + 1 < sectionStarts.size() ? sectionStarts.get(s + 1) : size;
                for (int i = sectionStarts.get(s); i < end; i++)
                    positions.add(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        build();
        return positions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return positions.get(position) < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, viewType) : onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int value = positions.get(position);
        if (value < 0)
            onBindHeaderViewHolder(holder, sectionStarts.get(-1 - value));
        else
            onBindItemViewHolder(holder, value);
    }

    /** Section of the header or item at adapterPosition. */
    public int getSectionIndex(int adapterPosition) {
        if (positions.isEmpty())
            build();
        if (adapterPosition < 0 || adapterPosition >= positions.size())
            return -1;
        int value = positions.get(adapterPosition);
        if (value < 0)
            return -1 - value;
        int section = 0;
        for (int s = 0; s < sectionStarts.size(); s++) {
            if (sectionStarts.get(s) <= value)
                section = s;
        }
        return section;
    }

    public boolean isSectionExpanded(int sectionIndex) {
        return sectionIndex >= 0 && sectionIndex < expanded.size() && expanded.get(sectionIndex);
    }

    public void expandSection(int sectionIndex) {
        setExpanded(sectionIndex, true);
    }

    public void collapseSection(int sectionIndex) {
        setExpanded(sectionIndex, false);
    }

    private void setExpanded(int sectionIndex, boolean value) {
        if (sectionIndex < 0 || sectionIndex >= expanded.size())
            return;
        expanded.set(sectionIndex, value);
        notifyDataSetChanged();
    }

    public void expandAllSections() {
        for (int s = 0; s < expanded.size(); s++)
            expanded.set(s, true);
        notifyDataSetChanged();
    }

    public void collapseAllSections() {
        build();
        for (int s = 0; s < expanded.size(); s++)
            expanded.set(s, false);
        notifyDataSetChanged();
    }

    /** Re-reads the sections after the data changed; sections keep their expanded state. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    // ---- names the screens call the members above by ----

    public void refreshData() {
        notifyDataChanged();
    }

    public void refreshSelection() {
        notifyDataChanged();
    }

    public void restoreSelectionState() {
        notifyDataChanged();
    }

    public void syncSelectionState() {
        notifyDataChanged();
    }

    public int toSectionIndex(int adapterPosition) {
        return getSectionIndex(adapterPosition);
    }

    public int getClassroomAt(int adapterPosition) {
        return getSectionIndex(adapterPosition);
    }

    public int getAdapterPositionOfExpandableParentItem(int adapterPosition) {
        return getSectionIndex(adapterPosition);
    }

    public boolean isItemExpanded(int sectionIndex) {
        return isSectionExpanded(sectionIndex);
    }

    public boolean isClassroomSelected(int sectionIndex) {
        return isSectionExpanded(sectionIndex);
    }

    public void selectClassroom(int sectionIndex) {
        expandSection(sectionIndex);
    }

    public void deselectClassroom(int sectionIndex) {
        collapseSection(sectionIndex);
    }
}
