/*
 * Builds a new popup menu on each call, with a fixed heading item followed by the four search
 * filters. The caller supplies the click and dismiss listeners and decides where and when to show
 * the menu. The click listener receives item positions, so the order of the addItem calls is what
 * the add-remark screen's switch depends on.
 */
package com.meltavia.userRemarksModule.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.meltavia.holidayCalendarModule.popupMenuUtils.DismissListener;
import com.meltavia.holidayCalendarModule.popupMenuUtils.MenuAnimation;
import com.meltavia.holidayCalendarModule.popupMenuUtils.OnItemClickListener;
import com.meltavia.holidayCalendarModule.popupMenuUtils.PowerMenu;
import com.meltavia.holidayCalendarModule.popupMenuUtils.PowerMenuItem;

/**
 * The user search filter menu of the add-remark screen: a heading at position 0, then the four
 * filters at positions 1 to 4 (Name, Mobile, GR Number, Unique Id) that the screen switches on.
 */
public class RemarkMenuUtils {

    public static PowerMenu createRemarkMenu(Context context, Activity owner,
                                             OnItemClickListener<PowerMenuItem> onMenuItemClickListener,
                                             DismissListener onDismissListener) {
        // The addItem order sets the positions: inserting or moving an item shifts every filter
        // after it and changes what the screen's switch receives.
        return new PowerMenu.PowerMenuBuilder(context)
                .addItem(new PowerMenuItem("Search by"))
                .addItem(new PowerMenuItem("Name"))
                .addItem(new PowerMenuItem("Mobile"))
                .addItem(new PowerMenuItem("GR Number"))
                .addItem(new PowerMenuItem("Unique Id"))
                .setAnimation(MenuAnimation.FADE)
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .setTextColor(Color.BLACK)
                .setMenuColor(Color.WHITE)
                .setSelectedTextColor(Color.WHITE)
                .setOnMenuItemClickListener(onMenuItemClickListener)
                .setOnDismissListener(onDismissListener)
                .build();
    }
}
