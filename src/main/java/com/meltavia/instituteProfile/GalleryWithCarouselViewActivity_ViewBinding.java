/*
 * Looks up the activity's two bound views by id in the given root and assigns them to its fields.
 * The lookup fails if either view is missing or has the wrong type. Calling unbind clears both
 * fields.
 */
package com.meltavia.instituteProfile;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.myclasscampus.meltavia.R;

import me.crosswall.lib.coverflow.core.PagerContainer;

public class GalleryWithCarouselViewActivity_ViewBinding implements Unbinder {
    private GalleryWithCarouselViewActivity target;

    public GalleryWithCarouselViewActivity_ViewBinding(GalleryWithCarouselViewActivity target, View source) {
        this.target = target;
        target.pagerContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pagerContainer, "field 'pagerContainer'", PagerContainer.class);
        target.btnClose = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        GalleryWithCarouselViewActivity target = this.target;
        // A second unbind call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.pagerContainer = null;
        target.btnClose = null;
    }
}
