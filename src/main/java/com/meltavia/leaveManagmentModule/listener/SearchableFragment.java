package com.meltavia.leaveManagmentModule.listener;

/**
 * A page of a tabbed screen that narrows its list to the text typed in the host's search box.
 */
public interface SearchableFragment {

    default void filter(String query) {
    }
}
