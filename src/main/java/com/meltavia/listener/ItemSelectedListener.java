/*
 * Callback that reports a selected item's position and a type string.
 */
package com.meltavia.listener;

public interface ItemSelectedListener {
    void onItemSelected(int position, String type);
}
