package com.meltavia.examSchedulerRevised.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The status button of an exam row; a plain Button whose tint the list sets per status.
 */
public class FButton extends Button {

    public FButton(Context context) {
        super(context);
    }

    public FButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
