/*
 * Callback that reports a selected item by its int position.
 */
package com.meltavia.expenseModule.listener;

public interface OnSelectionListener {

    void onSelected(int position);
}
