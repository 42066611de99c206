/*
 * Callback for an action on a list item, with its position, action text, view and id.
 */
package com.meltavia.inquiryModule.callbacks;

import android.view.View;

public interface ItemClickListener {
    void ItemClick(int position, String edit_or_delete, View v, int id);
}
