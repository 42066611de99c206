/*
 * Adapter for an autocomplete suggestion list that shows the items `keepObject` accepts for the
 * typed text. The constructor gives `ArrayAdapter` its own copy of the items to display and keeps
 * the passed list as the full source. Every filtering pass reads from that full source, so
 * narrowing the text and then widening it again brings dropped items back. One `Filter` is created
 * on first request and reused after that.
 */
package com.meltavia.common.token;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestion adapter for the token fields: the list shows the items that keepObject accepts
 * for the typed text.
 */
public abstract class KeywordAdapter<T> extends ArrayAdapter<T> {
    /**
     * The caller's list is held as passed, not copied, so items the caller adds to it later also
     * take part in later filtering.
     */
    private final List<T> originalObjects;
    private Filter filter;

    public KeywordAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, new ArrayList<T>(objects));
        this.originalObjects = objects;
    }

    protected abstract boolean keepObject(T object, String filter);

    @Override
    public Filter getFilter() {
        // The filter is created lazily and then cached, so every caller shares one filter
        // instance.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<T> kept = new ArrayList<>();
                    // Iterates a snapshot of the list, because `Filter` runs this step off the UI
                    // thread while the source list may be changed elsewhere.
                    for (T object : new ArrayList<>(originalObjects)) {
                        // A null constraint keeps every item, so clearing the filter shows the
                        // whole list.
                        if (constraint == null || keepObject(object, constraint.toString()))
                            kept.add(object);
                    }
                    FilterResults results = new FilterResults();
                    results.values = kept;
                    results.count = kept.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the UI thread: the shown items are replaced wholesale by the kept
                    // items.
                    clear();
                    if (results.values != null)
                        addAll((List<T>) results.values);
                    // An empty result invalidates the data set instead of reporting a change, so
                    // the dropdown treats it as having no data.
                    if (results.count > 0)
                        notifyDataSetChanged();
                    else
                        notifyDataSetInvalidated();
                }
            };
        }
        return filter;
    }
}
