/*
 * Adds the same gap around each RecyclerView item: left, right and bottom always, and top only for
 * the first adapter position. Stacked items are therefore separated by one gap rather than two.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo.media;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
    private int spacing;

    public SpacingItemDecoration(int spacing)
    {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        // only the first item gets top spacing
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? spacing : 0;
    }
}
