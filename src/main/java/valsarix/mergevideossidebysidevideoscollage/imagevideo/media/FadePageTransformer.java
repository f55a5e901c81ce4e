/*
 * Fades ViewPager pages by their distance from the centre. A page more than one width away is
 * transparent, and nearer pages get alpha 1 − |position|, so 0.25 gives 0.75.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo.media;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadePageTransformer implements ViewPager.PageTransformer
{
    @Override
    public void transformPage(View view, float position)
    {
        if (position < -1 || position > 1)
        {
            view.setAlpha(0);
        } else if (position <= 0 || position <= 1)
        {
            view.setAlpha(position <= 0 ? position + 1 : 1 - position);
        } else if (position == 0)
        {
            view.setAlpha(1);
        }
    }
}
