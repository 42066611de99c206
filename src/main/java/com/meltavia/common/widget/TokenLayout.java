/*
 * Layout for one token that shows a close icon after its name text while selected, and removes the
 * icon when deselected.
 */
package com.meltavia.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.myclasscampus.meltavia.R;

public class TokenLayout extends LinearLayout {

    public TokenLayout(Context context) {

        super(context);
    }

    public TokenLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {

        super.setSelected(selected);

        // The child with id name is looked up on every call, so the token layout must contain it.
        TextView name = findViewById(R.id.name);

        if (selected) {

            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.close_x, 0);
        } else {

            // Zeros clear every compound drawable, including any set elsewhere.
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
