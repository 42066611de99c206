package com.meltavia.userRemarksModule.popup;

import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow that is shown at a position relative to an anchor view.
 */
public class AnchoredPopupWindow extends PopupWindow {

    public AnchoredPopupWindow() {
        super();
    }

    /**
     * Show the popup in a location relative to the anchor view, without extra offset.
     *
     * @param anchor            The anchor view.
     * @param verticalGravity   The vertical placement relative to the anchor.
     * @param horizontalGravity The horizontal placement relative to the anchor.
     * @param clipEnable        Whether the popup is kept within the screen edges.
     */
    public void show(View anchor, int verticalGravity, int horizontalGravity, boolean clipEnable) {
        showWithOffset(anchor, verticalGravity, horizontalGravity, 0, 0, clipEnable);
    }

    /**
     * Offsets are applied first, and the gravity shifts are added to them. With clipping on, x and
     * y end up as offsets from the anchor's bottom-left corner. With clipping off, they are window
     * coordinates.
     */
    public void showWithOffset(View anchor, int verticalGravity, int horizontalGravity,
                               int horizontalOffset, int verticalOffset, boolean clippingEnable) {
        setClippingEnabled(clippingEnable);

        View contentView = getContentView();
        // The popup is not laid out yet, so the content is measured here to get the size the
        // gravity maths needs.
        contentView.measure(makeMeasureSpec(getWidth()), makeMeasureSpec(getHeight()));
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();

        int x = horizontalOffset;
        int y = verticalOffset;

        if (!clippingEnable) {
            // Without clipping the popup is placed in window coordinates, starting below the anchor.
            int[] location = new int[2];
            anchor.getLocationInWindow(location);

            x += location[0];
            y += location[1] + anchor.getHeight();
        }

        // Any other vertical value leaves the popup below the anchor.
        switch (verticalGravity) {
            case 3: // top edges aligned
                y -= anchor.getHeight();
                break;
            case 4: // bottom edges aligned
                y -= popupHeight;
                break;
            case 0: // centred on the anchor
                // Example: popup 200 high, anchor 40 high. y drops by 100 + 20 = 120 from the
                // anchor's bottom, so both centres line up.
                y -= (popupHeight / 2) + (anchor.getHeight() / 2);
                break;
            case 1: // above the anchor
                // Example: popup 200 high, anchor 40 high. y drops by 240, which puts the popup's
                // bottom on the anchor's top.
                y -= popupHeight + anchor.getHeight();
                break;
        }

        // Any other horizontal value aligns the left edges.
        switch (horizontalGravity) {
            case 0: // centred on the anchor
                // Example: anchor 100 wide, popup 300 wide. x += 50 - 150 = -100.
                x += (anchor.getWidth() / 2) - (popupWidth / 2);
                break;
            case 1: // left of the anchor
                x -= popupWidth;
                break;
            case 2: // right of the anchor
                x += anchor.getWidth();
                break;
            case 4: // right edges aligned
                x -= (popupWidth - anchor.getWidth());
                break;
        }

        // This must match the coordinate base chosen above: drop-down offsets when clipping,
        // window coordinates otherwise.
        if (clippingEnable) {
            PopupWindowCompat.showAsDropDown(this, anchor, x, y, Gravity.NO_GRAVITY);
        } else {
            showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     * Turns a popup width or height into a measure spec. MATCH_PARENT (-1) is not WRAP_CONTENT, so
     * it becomes EXACTLY with getSize(-1), the low 30 bits: 1073741823.
     */
    private static int makeMeasureSpec(int size) {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), getMeasureMode(size));
    }

    private static int getMeasureMode(int size) {
        return size != ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED;
    }
}
