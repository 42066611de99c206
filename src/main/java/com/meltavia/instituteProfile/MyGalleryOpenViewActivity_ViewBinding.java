/*
 * ButterKnife binding for MyGalleryOpenViewActivity: the constructor finds the three views in the
 * given source view and stores them in the activity's fields, and unbind clears them again.
 */
package com.meltavia.instituteProfile;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavia.instituteProfile.scrollGalleryView.ScrollGalleryView;
import com.myclasscampus.meltavia.R;

public class MyGalleryOpenViewActivity_ViewBinding implements Unbinder {

    private MyGalleryOpenViewActivity target;

    public MyGalleryOpenViewActivity_ViewBinding(MyGalleryOpenViewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent from source or has another type, so the
        // layout must contain all three views.
        target.scrollGalleryView = Utils.findRequiredViewAsType(source, R.id.scroll_gallery_view, "field 'scrollGalleryView'", ScrollGalleryView.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", ImageView.class);
        target.imgActionPlayDownload = Utils.findRequiredViewAsType(source, R.id.imgActionPlayDownload, "field 'imgActionPlayDownload'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyGalleryOpenViewActivity target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollGalleryView = null;
        target.btnClose = null;
        target.imgActionPlayDownload = null;
    }
}
