/*
 * Feeds a RecyclerView with event templates, one row per template showing its title and
 * description, and narrows the rows to those matching a search text. The adapter keeps two lists
 * handed in by its owner: the full set, which the filter reads, and the shown set, which every
 * bind and the item count read and which the filter rewrites in place. Row taps and the per-row
 * menu report out through TemplateActionListener, and delete first asks for confirmation in a
 * dialog. After each filter run, the static TemplateListingActivity.showEmptyState gets the match
 * count so the screen can swap the list for its no-data text.
 */
package com.meltavia.calenderModule.templetModule;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavia.model.TemplateList.EventsBean;
import com.meltavia.webserviceConstant.MyApplication;
import com.myclasscampus.meltavia.R;
import com.storage.prefs.PrefsHelper;

import java.util.ArrayList;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> implements Filterable {

    /**
     * Holds the full template set. The constructor replaces this initial list with the caller's
     * own list object, so items the caller appends become searchable without telling the adapter.
     */
    private ArrayList<EventsBean> allTemplates = new ArrayList<>();
    /**
     * Rows shown on screen; position arguments index this list. publishResults clears and refills
     * this same object, so the caller's list changes along with it.
     */
    private ArrayList<EventsBean> filteredTemplates = new ArrayList<>();
    private Context context;
    private TemplateActionListener listener;
    private TemplateFilter filter;
    /**
     * Kept across calls so that a second tap on a more button can dismiss the popup already open.
     */
    private PopupWindow popupWindow;
    /**
     * Edit permission as it stood when the adapter was built; nothing here changes it afterwards.
     */
    private boolean canEditAll;

    public TemplateAdapter(ArrayList<EventsBean> events, ArrayList<EventsBean> filteredList,
                           boolean isEditable, Context context, TemplateActionListener listener) {
        this.allTemplates = events;
        this.filteredTemplates = filteredList;
        this.context = context;
        this.listener = listener;
        this.canEditAll = isEditable;
        // Created once, so getFilter hands out the same filter on every call.
        filter = new TemplateFilter(this);
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_template_item_row, parent, false);
        return new TemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TemplateViewHolder holder, final int position) {
        holder.descriptionView.setText(filteredTemplates.get(position).getDescription());
        holder.titleView.setText(filteredTemplates.get(position).getTitle());
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(filteredTemplates.get(position));
            }
        });
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemMenu(filteredTemplates.get(position), holder.moreButton);
            }
        });
        // The static flag is checked as well because server responses set it after this adapter is
        // built, while canEditAll stays fixed. Without either permission, the menu shows only on
        // templates whose user_id equals the integer stored under the user112 preference: a stored
        // 17 shows it on rows with user_id 17 and hides it on all others.
        if (canEditAll || TemplateListingActivity.isUpdateAllowed) {
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            if (filteredTemplates.get(position).getUser_id() ==
                    Integer.parseInt(PrefsHelper.getString("user112", ""))) {
                holder.moreButton.setVisibility(View.VISIBLE);
            } else {
                holder.moreButton.setVisibility(View.GONE);
            }
        }
        getItemCount();
    }

    @Override
    public int getItemCount() {
        // Counts shown rows, not all templates, so a search that matches nothing gives zero rows.
        return filteredTemplates.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public class TemplateFilter extends Filter {

        private TemplateAdapter adapter;

        private TemplateFilter(TemplateAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Runs on the Filter's worker thread and builds a new list, leaving the shown list
         * untouched until publishResults. An empty constraint copies every template. Otherwise the
         * text is lower-cased and trimmed, and a template matches when its title or description
         * contains it, so "  Exam" matches a title "Final exam". A constraint of only spaces is
         * not empty, but it trims to an empty pattern that every title contains, so it also keeps
         * every template.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final ArrayList<EventsBean> matches = new ArrayList<>();
            final FilterResults results = new FilterResults();
            if (constraint.length() == 0) {
                matches.addAll(allTemplates);
            } else {
                final String filterPattern = constraint.toString().toLowerCase().trim();
                for (final EventsBean mWords : allTemplates) {
                    if (mWords.getTitle().toLowerCase().contains(filterPattern)
                            || mWords.getDescription().toLowerCase().contains(filterPattern)) {
                        matches.add(mWords);
                    }
                }
            }
            System.out.println("Count Number " + matches.size());
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        /**
         * Runs on the UI thread. It copies the matches into the shared shown list in place, so the
         * owner's reference stays valid, then redraws and reports the count so that zero matches
         * brings up the no-data text.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredTemplates.clear();
            filteredTemplates.addAll((ArrayList<EventsBean>) results.values);
            adapter.notifyDataSetChanged();
            TemplateListingActivity.showEmptyState(results.count);
        }
    }

    /**
     * Looks up the row's views once at creation, so binds only set text, listeners and visibility.
     */
    public static class TemplateViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descriptionView;
        ImageView moreButton;
        LinearLayout containerLayout;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txtExampleTitle);
            descriptionView = (TextView) itemView.findViewById(R.id.txtExampleDescription);
            moreButton = (ImageView) itemView.findViewById(R.id.imgMore);
            containerLayout = (LinearLayout) itemView.findViewById(R.id.linearTemplateContainer);
        }
    }

    /**
     * onSelect comes from a row tap and onEdit from the menu; onDelete comes only after the user
     * confirms in the dialog.
     */
    public interface TemplateActionListener {
        void onEdit(EventsBean contact);

        void onDelete(EventsBean item);

        void onSelect(EventsBean item);
    }

    /**
     * Toggles the per-row menu: if the saved popup is showing it is closed, otherwise a new popup
     * opens below the tapped icon. The watch-list entry is hidden on every call, leaving only edit
     * and delete visible.
     */
    public void showItemMenu(final EventsBean item, final ImageView imageView) {
        View popupView;
        LayoutInflater layoutInflater =
                (LayoutInflater) MyApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.element_discussion_list_edit, null, false);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(MyApplication.getAppContext()
                    .getResources(), ""));
            // Closes the popup window when touch outside.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(imageView);
        }
        TextView tvEdit = (TextView) popupView.findViewById(R.id.tvElementDiscussionListEdit);
        TextView tvDelete = (TextView) popupView.findViewById(R.id.tvElementDiscussionListDelete);
        TextView tvWatchlist = (TextView) popupView.findViewById(R.id.tvElementDiscussionWatchList);
        tvWatchlist.setVisibility(View.GONE);
        tvEdit.setVisibility(View.VISIBLE);
        tvDelete.setVisibility(View.VISIBLE);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both menu entries close the popup before acting, so it does not stay above the
                // edit screen or the dialog.
                popupWindow.dismiss();
                listener.onEdit(item);
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Only the dialog's positive button calls onDelete; the negative button just
                // closes the dialog.
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.deleteTemplateTitle))
                        .setMessage(context.getString(R.string.deleteTemplateMessage))
                        .setPositiveButton(context.getString(R.string.historyAttendanceDelete),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        listener.onDelete(item);
                                    }
                                })
                        .setNegativeButton(context.getString(R.string.historyAttendanceCancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .show();
            }
        });

    }
}
