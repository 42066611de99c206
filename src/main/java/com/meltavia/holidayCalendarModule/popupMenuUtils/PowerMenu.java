package com.meltavia.holidayCalendarModule.popupMenuUtils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup list of PowerMenuItems shown at an anchor view; a click reports the item's position and
 * the item to the listener set on the builder.
 */
public class PowerMenu {
    private final PopupWindow popupWindow;
    private final ListView listView;
    private final PowerMenuAdapter adapter;

    private PowerMenu(PowerMenuBuilder builder) {
        Context context = builder.context;
        listView = new ListView(context);
        adapter = new PowerMenuAdapter(listView);
        for (PowerMenuItem item : builder.items) adapter.addItem(item);
        if (builder.textColor != -2) adapter.setTextColor(builder.textColor);
        if (builder.menuColor != -2) adapter.setBackgroundColor(builder.menuColor);
        if (builder.selectedTextColor != -2) adapter.setSelectedTextColor(builder.selectedTextColor);
        listView.setAdapter(adapter);

        FrameLayout container = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.menuColor != -2 ? builder.menuColor : 0xFFFFFFFF);
        background.setCornerRadius(builder.menuRadius);
        container.setBackground(background);
        container.setElevation(builder.menuShadow);
        container.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        if (builder.animation == MenuAnimation.FADE) popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        final OnItemClickListener<PowerMenuItem> clickListener = builder.onMenuItemClickListener;
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (clickListener != null) clickListener.onItemClick(position, (PowerMenuItem) adapter.getItem(position));
        });
        final DismissListener dismissListener = builder.onDismissListener;
        if (dismissListener != null) popupWindow.setOnDismissListener(dismissListener::onDismiss);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void setSelectedPosition(int position) {
        adapter.selectItem(position);
    }

    public ListView getListView() {
        return listView;
    }

    public static class PowerMenuBuilder {
        private final Context context;
        private final List<PowerMenuItem> items = new ArrayList<>();
        private MenuAnimation animation;
        private float menuRadius;
        private float menuShadow;
        private int textColor = -2;
        private int menuColor = -2;
        private int selectedTextColor = -2;
        private OnItemClickListener<PowerMenuItem> onMenuItemClickListener;
        private DismissListener onDismissListener;

        public PowerMenuBuilder(Context context) {
            this.context = context;
        }

        public PowerMenuBuilder addItem(PowerMenuItem item) {
            items.add(item);
            return this;
        }

        public PowerMenuBuilder setAnimation(MenuAnimation animation) {
            this.animation = animation;
            return this;
        }

        public PowerMenuBuilder setMenuRadius(float menuRadius) {
            this.menuRadius = menuRadius;
            return this;
        }

        public PowerMenuBuilder setMenuShadow(float menuShadow) {
            this.menuShadow = menuShadow;
            return this;
        }

        public PowerMenuBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public PowerMenuBuilder setMenuColor(int menuColor) {
            this.menuColor = menuColor;
            return this;
        }

        public PowerMenuBuilder setSelectedTextColor(int selectedTextColor) {
            this.selectedTextColor = selectedTextColor;
            return this;
        }

        public PowerMenuBuilder setOnMenuItemClickListener(OnItemClickListener<PowerMenuItem> listener) {
            this.onMenuItemClickListener = listener;
            return this;
        }

        public PowerMenuBuilder setOnDismissListener(DismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public PowerMenu build() {
            return new PowerMenu(this);
        }
    }
}
