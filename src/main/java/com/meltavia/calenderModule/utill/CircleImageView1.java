/*
 * Adds no behaviour of its own: each constructor passes its arguments straight to CircleImageView,
 * so the class can be named in layouts and code under this name.
 */
package com.meltavia.calenderModule.utill;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Round profile picture view used by the audience and member lists.
 */
public class CircleImageView1 extends CircleImageView {

    public CircleImageView1(Context context) {
        super(context);
    }

    public CircleImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
