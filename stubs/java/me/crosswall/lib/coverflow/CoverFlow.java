/* Stand-in for crosswall CoverFlow (not served by a registry): the CoverFlow builder under the library's names. */
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Pages shrink by "scale" as they move off centre, with the given margin. */
public class CoverFlow {

    public static class Builder {
        private ViewPager pager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;

        public Builder with(ViewPager pager) {
            this.pager = pager;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            if (pager == null) {
                throw new IllegalStateException("ViewPager can not be null");
            }
            final float s = scale;
            final float space = spaceSize;
            pager.setPageMargin((int) pagerMargin);
            pager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    float factor = 1f - Math.min(1f, Math.abs(position)) * s;
                    page.setScaleX(factor);
                    page.setScaleY(factor);
                    page.setTranslationX(-position * space);
                }
            });
            return new CoverFlow();
        }
    }
}
