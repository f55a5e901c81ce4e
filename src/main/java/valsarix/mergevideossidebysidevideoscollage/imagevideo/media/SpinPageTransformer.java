/*
 * Stacks ViewPager pages in place by cancelling their horizontal shift. A page shows only while
 * within half a width of the centre, shrunk to 1 − |position| and rotated by 360·(1 − |position|)
 * degrees, clockwise from the left and counter-clockwise from the right.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo.media;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class SpinPageTransformer implements ViewPager.PageTransformer
{
    @Override
    public void transformPage(View page, float position)
    {
        page.setTranslationX(page.getWidth() * -position);

        if (Math.abs(position) < 0.5)
        {
            page.setVisibility(View.VISIBLE);
            page.setScaleX(1 - Math.abs(position));
            page.setScaleY(1 - Math.abs(position));
        } else if (Math.abs(position) > 0.5)
        {
            page.setVisibility(View.GONE);
        }

        if (position < -1)
        {
            page.setAlpha(0);
        } else if (position <= 0)
        {
            page.setAlpha(1);
            // At −0.25 the page is scaled to 0.75 and rotated 270 degrees; at 0 it sits at 360,
            // which looks unrotated.
            page.setRotation(360 * (1 - Math.abs(position)));
        } else if (position <= 1)
        {
            page.setAlpha(1);
            page.setRotation(-360 * (1 - Math.abs(position)));
        } else
        {
            page.setAlpha(0);
        }
    }
}
