/*
 * Connects the three ScreenShotImageViewActivity fields to their views by id. Each view is
 * required and checked against its type at bind time. unbind clears those fields and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.meltavia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class ScreenShotImageViewActivity_ViewBinding implements Unbinder {
    private ScreenShotImageViewActivity target;

    public ScreenShotImageViewActivity_ViewBinding(ScreenShotImageViewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time when the id is missing or the view has another
        // type, with the quoted field name in its message.
        target.imgScreenShotContentView = Utils.findRequiredViewAsType(source, R.id.imgScreenShotContentView, "field 'imgScreenShotContentView'", ImageView.class);
        target.etScreenShotContent = Utils.findRequiredViewAsType(source, R.id.etScreenShotContent, "field 'etScreenShotContent'", EditText.class);
        target.btnShareNow = Utils.findRequiredViewAsType(source, R.id.btnShareNow, "field 'btnShareNow'", Button.class);
    }

    @Override
    public void unbind() {
        ScreenShotImageViewActivity target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgScreenShotContentView = null;
        target.etScreenShotContent = null;
        target.btnShareNow = null;
    }
}
