/*
 * Fills navigation drawer rows from DrawerItem objects, each with an icon, a title and an optional
 * counter. setItems swaps in a new list and redraws it, and rows are reused when the list view
 * passes back an old one.
 */
package com.meltavia.otherclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavia.common.DrawerItem;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;

public class DrawerListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<DrawerItem> items;

    public DrawerListAdapter(Context context, ArrayList<DrawerItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(ArrayList<DrawerItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is. The lookups below run on every call either way, and
        // every view state is set again, so nothing carries over from the row's previous item.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.drawer_list_item, null);
        }

        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView counterView = (TextView) view.findViewById(R.id.counter);

        iconView.setImageResource(items.get(position).getIconRes());

        // INVISIBLE keeps the icon's space, so titles stay aligned whether or not an item shows
        // its icon.
        if (items.get(position).isIconVisible())
            iconView.setVisibility(View.VISIBLE);
        else
            iconView.setVisibility(View.INVISIBLE);

        titleView.setText(items.get(position).getTitle());

        // Unlike the icon, the counter uses GONE, so it takes no space when an item has no
        // counter.
        if (items.get(position).hasCounter()) {
            counterView.setVisibility(View.VISIBLE);
            counterView.setText(items.get(position).getCounterText());
        } else
            counterView.setVisibility(View.GONE);

        return view;
    }
}
