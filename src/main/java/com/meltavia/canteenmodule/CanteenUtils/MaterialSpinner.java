/*
 * A text view that works as a drop-down. Tapping it shows the current items in a modal
 * ListPopupWindow anchored to the view. Picking an entry updates the selection and the shown text,
 * then calls the item listener. The picked flag, reset for each popup, tells the dismiss handler
 * whether a pick happened; if none did, the nothing-selected listener is called.
 */
package com.meltavia.canteenmodule.CanteenUtils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field that shows the selected item of a list and opens the list in a popup when tapped.
 * Picking an entry selects it and tells the item listener; dismissing the popup without a pick
 * tells the nothing-selected listener.
 */
public class MaterialSpinner<T> extends AppCompatTextView {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }

    public interface OnNothingSelectedListener {
        void onNothingSelected(MaterialSpinner spinner);
    }

    private final List<T> items = new ArrayList<>();
    private int selectedIndex;
    private OnItemSelectedListener<T> onItemSelectedListener;
    private OnNothingSelectedListener onNothingSelectedListener;
    private ListPopupWindow popup;
    /**
     * True only when the popup currently shown was closed by picking an entry.
     */
    private boolean picked;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    /**
     * Copies the list through an unchecked cast to T. It resets the selection to 0 and shows the
     * first item, or an empty string when the list is empty. No listener is called.
     */
    public <E> void setItems(List<E> list) {
        items.clear();
        for (E e : list) {
            items.add((T) e);
        }
        selectedIndex = 0;
        setText(items.isEmpty() ? "" : String.valueOf(items.get(0)));
    }

    /**
     * An index below 0 or at or beyond the size is ignored. For example, -1 with three items
     * leaves both the selection and the text unchanged.
     */
    public void setSelectedIndex(int position) {
        if (position >= 0 && position < items.size()) {
            selectedIndex = position;
            setText(String.valueOf(items.get(position)));
        }
    }

    /**
     * Returns 0 after setItems even when the list is empty.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        onItemSelectedListener = listener;
    }

    public void setOnNothingSelectedListener(OnNothingSelectedListener listener) {
        onNothingSelectedListener = listener;
    }

    private void showList() {
        // An empty list opens no popup, so neither listener is called.
        if (items.isEmpty()) {
            return;
        }
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        // Resets the flag for each newly built popup.
        picked = false;
        popup.setOnItemClickListener((parent, view, position, id) -> {
            // The flag is set before dismiss(), because dismissing runs the dismiss listener;
            // otherwise a real pick would also report that nothing was selected.
            picked = true;
            setSelectedIndex(position);
            popup.dismiss();
            if (onItemSelectedListener != null) {
                // The item listener runs after the popup has closed and receives the item at the
                // picked position.
                onItemSelectedListener.onItemSelected(this, position, id, items.get(position));
            }
        });
        popup.setOnDismissListener(() -> {
            if (!picked && onNothingSelectedListener != null) {
                onNothingSelectedListener.onNothingSelected(this);
            }
        });
        popup.show();
    }
}
