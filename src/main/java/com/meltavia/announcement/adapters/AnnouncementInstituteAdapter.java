/*
 * Feeds a sectioned RecyclerView of institutes. Each entry in instituteUserCounts is bound as a
 * header, with the institute name, total users and SMS balance, and as an item, with its counts
 * per role. To fill the header, the code finds the entry in instituteData with the same institute
 * id and reads its SMS count. It then records in smsAvailable whether the users fit that balance,
 * and writes the user total back into the entry with setTotalCount. A click on a header goes to
 * the CalendarAdapter listener with the adapter position, and the arrow follows the base adapter's
 * expanded state for that section.
 */
package com.meltavia.announcement.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.holidayCalendarModule.base.HolidayCalendarBaseAdapter;
import com.meltavia.holidayCalendarModule.listener.CalendarAdapter;
import com.meltavia.model.AnnouncementInstituteDataModel;
import com.meltavia.model.AnnouncementUserCountModel;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementInstituteAdapter extends HolidayCalendarBaseAdapter {

    /**
     * Indexed by position for both headers and items; its size is the count getItemSize reports to
     * the base adapter.
     */
    private List<AnnouncementUserCountModel.DataBean.InstituteDetailsBean> instituteUserCounts;
    /**
     * Read only in bindHeader, searched by institute id to find the SMS balance, so its order does
     * not matter.
     */
    private List<AnnouncementInstituteDataModel.DataBean.InstituteDetailsBean> instituteData;
    private Context context;
    private CalendarAdapter clickListener;
    // 0 when an institute has more users than its SMS balance allows
    private int smsAvailable = 1;

    public AnnouncementInstituteAdapter(Context context, List<AnnouncementUserCountModel.DataBean.InstituteDetailsBean> instituteUserCounts, List<AnnouncementInstituteDataModel.DataBean.InstituteDetailsBean> instituteData, CalendarAdapter itemClick) {
        this.context = context;
        this.instituteUserCounts = instituteUserCounts;
        this.instituteData = instituteData;
        clickListener = itemClick;
    }

    /**
     * True when the entry after i has a different name (case is ignored), so entry i closes a
     * group; it reads index i + 1, so i has to be below the last index.
     */
    @Override
    public boolean isLastOfGroup(int i) {
        boolean isLastItem = false;
        AnnouncementUserCountModel.DataBean.InstituteDetailsBean lastModel = instituteUserCounts.get(i);
        AnnouncementUserCountModel.DataBean.InstituteDetailsBean model = instituteUserCounts.get(i + 1);
        if (!lastModel.getName().equalsIgnoreCase(model.getName())) {
            isLastItem = true;
        }
        return isLastItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_announcement_role_counts, parent, false);
        return new RoleCountViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_header_announcement, parent, false);
        return new HeaderViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RoleCountViewHolder) holder, position);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderViewHolder) holder, position);
    }

    /**
     * Each role becomes "name : count", and the list's toString gives "[a, b]" with the brackets
     * then stripped. For example, roles Teacher 3 and Student 40 show as "Teacher : 3, Student :
     * 40".
     */
    public void bindItem(RoleCountViewHolder holder, int position) {
        AnnouncementUserCountModel.DataBean.InstituteDetailsBean announcementHeader = instituteUserCounts.get(position);
        // An entry with an empty role list clears the text.
        if (announcementHeader.getRoles().size() > 0) {
            ArrayList<String> data = new ArrayList();
            for (int i = 0; i < announcementHeader.getRoles().size(); i++) {
                data.add(announcementHeader.getRoles().get(i).getName() + " : " + announcementHeader.getRoles().get(i).getCount());
            }
            String list = (data).toString().replace("[", "").replace("]", "");
            holder.roleCountsText.setText(list);
        } else {
            holder.roleCountsText.setText("");
        }
    }

    /**
     * The arrow comes from the section of the holder's current adapter position, while the text
     * comes from the position passed in.
     */
    public void bindHeader(final HeaderViewHolder holder, int position) {

        if (isSectionExpanded(getSectionIndex(holder.getAdapterPosition()))) {
            holder.arrowIcon
                    .setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp));
        } else {
            holder.arrowIcon
                    .setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not captured at bind time, so the
                // listener reports where the header sits at that moment.
                clickListener.onItemClick(holder.getAdapterPosition());
            }
        });

        AnnouncementUserCountModel.DataBean.InstituteDetailsBean currentFile = getItem(position);


        // Both stay 0 when the entry has no roles, because the SMS lookup below sits inside the
        // role loop.
        int totalPeople = 0, totalSMS = 0;

        for (AnnouncementUserCountModel.DataBean.InstituteDetailsBean.RolesBean singlefile : currentFile.getRoles()) {
            totalPeople = totalPeople + singlefile.getCount();
        }

        // Only the pass with j == 0 does work, so the lookup runs once when there is at least one
        // role. For example, role counts 3 and 40 give totalPeople 43. With an SMS count of 30,
        // smsAvailable becomes 0 and the search stops; with 50 it becomes 1.
        for (int j = 0; j < currentFile.getRoles().size(); j++) {
            if (j == 0) {
                for (int k = 0; k < instituteData.size(); k++) {
                    if (currentFile.getInstitute_id() == instituteData.get(k).getInstitute_id()) {
                        totalSMS = instituteData.get(k).getSms_count();
                        // smsAvailable is one field for the whole adapter, so each header bind
                        // overwrites it and it holds the result of the most recently bound
                        // institute.
                        if (totalPeople > instituteData.get(k).getSms_count()) {
                            smsAvailable = 0;
                            break;
                        } else {
                            smsAvailable = 1;
                        }
                    }
                }
            }
        }

        holder.subheaderText.setText(instituteUserCounts.get(position).getName() + " - " + totalPeople + " " + context.getResources().getString(R.string.users) + " - " + totalSMS + " " + context.getResources().getString(R.string.sms_balance));

        // Stores the summed user count on the shared model entry, so code that reads it later sees
        // the total from the last bind of this header.
        instituteUserCounts.get(position).setTotalCount(totalPeople);
    }

    @Override
    public int getItemSize() {
        return instituteUserCounts.size();
    }

    /**
     * Inflates the same layout as onCreateItemViewHolder but returns the concrete holder type.
     */
    public RoleCountViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_announcement_role_counts, parent, false);
        return new RoleCountViewHolder(itemView);
    }

    /**
     * Inflates the same layout as onCreateHeaderViewHolder but returns the concrete holder type.
     */
    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_header_announcement, parent, false);
        return new HeaderViewHolder(itemView);
    }

    public AnnouncementUserCountModel.DataBean.InstituteDetailsBean getItem(int pos) {
        return instituteUserCounts.get(pos);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        ImageView arrowIcon;
        TextView subheaderText;
        LinearLayout subheaderContainer;

        HeaderViewHolder(View itemView) {
            super(itemView);
            subheaderText = itemView.findViewById(R.id.subheaderText);
            arrowIcon = itemView.findViewById(R.id.arrow);
            subheaderContainer = itemView.findViewById(R.id.subhederContainer);
        }
    }

    public class RoleCountViewHolder extends RecyclerView.ViewHolder {

        TextView roleCountsText;

        public RoleCountViewHolder(View itemView) {
            super(itemView);
            roleCountsText = itemView.findViewById(R.id.txtRoleCounts);
        }
    }
}
