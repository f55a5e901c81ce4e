/*
 * Slides each page in over the one before it: the page going out is held in place while the next
 * page enters from the right.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo.media;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class SlideInPageTransformer implements ViewPager.PageTransformer
{
    @Override
    public void transformPage(View page, float position)
    {
        // The page on the left stays in place while the next one slides in over it from the right.
        if (position < -1 || position > 1)
        {
            // Pages more than one width away from the centre are made invisible.
            page.setAlpha(0);
        } else if (position <= 0)
        {
            page.setAlpha(1);
            // The translation cancels the pager's scroll. At position -0.5 on a 1080 px wide page
            // it shifts by 540 px, so the page stays on screen where it was.
            page.setTranslationX(page.getWidth() * -position);
        } else
        {
            page.setAlpha(1);
            // The incoming page keeps its normal offset, so it scrolls in over the one held in
            // place.
            page.setTranslationX(0);
        }
    }
}
