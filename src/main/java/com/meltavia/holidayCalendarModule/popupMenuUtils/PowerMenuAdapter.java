/*
 * Draws popup menu rows and can mark a single row as selected. getView fills each row with the
 * item's title, an optional icon, and colours chosen by the item's selected flag. Each colour is
 * the custom value from a setter when one was set, otherwise a resource or white default. The
 * filled row then goes to the base adapter. When selection is enabled, selectItem rewrites every
 * item's flag so only the given position stays selected, then asks the list to redraw.
 */
package com.meltavia.holidayCalendarModule.popupMenuUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.myclasscampus.meltavia.R;

public class PowerMenuAdapter extends BaseMenuAdapter<PowerMenuItem> {
    // -2 means no custom color was set, so the default color is used
    private int textColor = -2;
    private int backgroundColor = -2;
    private int selectedTextColor = -2;
    private int selectedBackgroundColor = -2;
    /**
     * When false, selectItem only forwards to the base class and leaves the item flags as they
     * are.
     */
    private boolean selectable = true;

    public PowerMenuAdapter(ListView listView) {
        super(listView);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        // A recycled row is reused as is; title, icon visibility, background and text colour are
        // all set again below, so colours from an earlier item do not carry over.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_power_menu, parent, false);
        }

        PowerMenuItem item = (PowerMenuItem) getItem(position);
        View itemLayout = convertView.findViewById(R.id.item_power_menu_layout);
        TextView titleView = convertView.findViewById(R.id.item_power_menu_title);
        ImageView iconView = convertView.findViewById(R.id.item_power_menu_icon);

        titleView.setText(item.title);
        // An iconRes of 0 hides the icon and frees its space.
        if (item.iconRes != 0) {
            iconView.setImageResource(item.iconRes);
            iconView.setVisibility(View.VISIBLE);
        } else iconView.setVisibility(View.GONE);

        // Drawing a selected item also calls selectItem, which clears the flags on all other items
        // when selection is enabled.
        if (item.selected) {
            selectItem(position);
            if (selectedBackgroundColor == -2)
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.menu_background));
            else itemLayout.setBackgroundColor(selectedBackgroundColor);

            if (selectedTextColor == -2)
                titleView.setTextColor(context.getResources().getColor(R.color.menu_text_selected));
            else titleView.setTextColor(selectedTextColor);

        } else {
            if (backgroundColor == -2) itemLayout.setBackgroundColor(Color.WHITE);
            else itemLayout.setBackgroundColor(backgroundColor);

            if (textColor == -2) titleView.setTextColor(context.getResources().getColor(R.color.menu_text_no_selected));
            else titleView.setTextColor(textColor);
        }

        return super.getView(position, convertView, parent);
    }

    @Override
    public void selectItem(int position) {
        super.selectItem(position);
        if (selectable) {
            // Example: with three items and position 1, items 0 and 2 end false and item 1 true; a
            // position outside the list leaves all of them false.
            for (int i = 0; i < getItemList().size(); i++) {
                PowerMenuItem item = (PowerMenuItem) getItem(i);
                item.setSelected(false);
                if (i == position) item.setSelected(true);
            }
            // Redraws so the rows repaint with the new selected and unselected colours.
            notifyDataSetChanged();
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setSelectedBackgroundColor(int selectedBackgroundColor) {
        this.selectedBackgroundColor = selectedBackgroundColor;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
