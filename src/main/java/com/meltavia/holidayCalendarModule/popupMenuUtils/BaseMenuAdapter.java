package com.meltavia.holidayCalendarModule.popupMenuUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter behind a PowerMenu: holds the items and the selected position.
 */
public class BaseMenuAdapter<T> extends BaseAdapter {
    private final List<T> itemList = new ArrayList<>();
    private final ListView listView;
    private int selectedPosition = -1;

    public BaseMenuAdapter(ListView listView) {
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    public void addItem(T item) {
        itemList.add(item);
        notifyDataSetChanged();
    }

    public List<T> getItemList() {
        return itemList;
    }

    public void selectItem(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
