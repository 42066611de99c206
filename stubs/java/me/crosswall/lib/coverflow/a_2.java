/* Stand-in for crosswall CoverFlow (not served by a registry): the CoverFlow builder under the obfuscated names the app calls. */
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Obfuscated name of CoverFlow: pages shrink by "scale" as they move off centre, with the given margin. */
public class a_2 {

    /** Obfuscated name of CoverFlow.Builder: a(pager) = with, a(float) = scale, b(float) = pagerMargin, c(float) = spaceSize, a() = build. */
    public static class a_3 {
        private ViewPager pager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;

        public a_3 a(ViewPager pager) {
            this.pager = pager;
            return this;
        }

        public a_3 a(float scale) {
            this.scale = scale;
            return this;
        }

        public a_3 b(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public a_3 c(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public void a() {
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
        }
    }
}
