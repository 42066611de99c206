package com.meltavia.instituteProfile.scrollGalleryView;

import com.meltavia.instituteProfile.scrollGalleryView.loader.ImageSource;

/**
 * One item of a ScrollGalleryView: the source its page and its thumbnail are loaded from.
 */
public class GalleryItemFactory {

    private final ImageSource imageSource;

    private GalleryItemFactory(ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    public static GalleryItemFactory create(ImageSource imageSource) {
        return new GalleryItemFactory(imageSource);
    }

    public ImageSource getImageSource() {
        return imageSource;
    }
}
