/*
 * Binds each JSON object of a section array to a list row that shows its name, marks per question
 * and sectional cut-off. Each row is inflated once and its text views are cached in a holder kept
 * as the view's tag, so a recycled row only has its text reset.
 */
package com.meltavia.classroom.Test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.myclasscampus.meltavia.R;

import org.json.JSONArray;

public class TestSectionAdapter extends BaseAdapter {

    private Context context;
    private JSONArray items;

    public TestSectionAdapter(Context context, JSONArray items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array reports zero rows, so getView is never asked to draw one.
        return items == null ? 0 : items.length();
    }

    @Override
    public Object getItem(int position) {
        return items.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so an id stays tied to a row only while the array is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and searched for its views; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.element_test_dialog, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.cutoffText = (TextView) convertView.findViewById(R.id.tvCutoff);
            viewHolder.marksText = (TextView) convertView.findViewById(R.id.tvSectionMarkPerQuestion);
            viewHolder.sectionNameText = (TextView) convertView.findViewById(R.id.tvSectionName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // optString returns an empty string for a missing key, so an absent field shows blank text
        // instead of failing.
        viewHolder.sectionNameText.setText(items.optJSONObject(position).optString("name"));
        viewHolder.marksText.setText(items.optJSONObject(position).optString("marks_per_question"));
        viewHolder.cutoffText.setText(items.optJSONObject(position).optString("sectional_cut"));

        return convertView;
    }

    private class ViewHolder {
        private TextView sectionNameText, marksText, cutoffText;
    }
}
