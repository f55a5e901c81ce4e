/*
 * Lets the user reorder the shared MediaUtils.pendingPaths list by tapping two thumbnails. The
 * first tap marks a cell and shows its overlay; the second swaps the two paths in place and
 * rebinds every cell. The selection lives in selecting, selectedPosition and selectedHolder, which
 * the click handler sets and clears in turn. Each tap also broadcasts a "SETITEM" Intent whose
 * "TITLE" extra reads "Replace with" after the first tap and "Select" after the second.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import valsarix.mergevideossidebysidevideoscollage.R;
import valsarix.mergevideossidebysidevideoscollage.imagevideo.media.BitmapLoader;
import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

/*
Adapter for Reordering Screen
 */
public class ReorderAdapter extends RecyclerView.Adapter<ReorderAdapter.ReorderHolder> implements GalleryMarker
{
    public class ReorderHolder extends RecyclerView.ViewHolder
    {
        public FrameLayout mainLayout;
        public View selectionOverlay;
        public ImageView thumbnail;

        public ReorderHolder(View itemView)
        {
            super(itemView);

            selectionOverlay = itemView.findViewById(R.id.view);
            mainLayout = itemView.findViewById(R.id.main);
            thumbnail = itemView.findViewById(R.id.imageView);
        }
    }

    /**
     * Two-tap state: selecting is true between the first and second tap, and selectedPosition is
     * the marked index. selectedHolder is the holder whose overlay was shown, so the second tap
     * can hide it.
     */
    private boolean selecting = false;
    private int selectedPosition = 0;
    private ReorderHolder selectedHolder = null;
    private RecyclerView recyclerView;
    private Context context;

    public ReorderAdapter(Context context, RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        // The count follows the static shared list, so edits made elsewhere need a notify call
        // here.
        return MediaUtils.pendingPaths.size();
    }

    @Override
    public void onBindViewHolder(ReorderHolder holder, final int position)
    {
        Bitmap bitmap = BitmapLoader.decodeSampledBitmap(MediaUtils.pendingPaths.get(position), 150, 150);
        holder.thumbnail.setImageBitmap(bitmap);
        // A recycled holder shows the overlay only if this position is the one selected.
        holder.selectionOverlay.setVisibility(selecting && position == selectedPosition ? View.VISIBLE : View.GONE);

        holder.mainLayout.setOnClickListener(v ->
        {
            if (!selecting)
            {
                selecting = true;
                selectedPosition = position;

                holder.selectionOverlay.setVisibility(View.VISIBLE);
                selectedHolder = holder;

                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("SETITEM").putExtra("TITLE", "Replace with"));
            } else
            {
                selecting = false;

                // Swaps in place: marking position 1 and then tapping position 4 exchanges those
                // two paths. Tapping the marked cell again swaps it with itself and only ends the
                // selection.
                Collections.swap(MediaUtils.pendingPaths, selectedPosition, position);
                // Rebinds every cell so each thumbnail shows the path now at its position.
                notifyDataSetChanged();

                // The overlay is hidden on the holder that showed it; the refresh above rebinds the
                // others without one.
                selectedHolder.selectionOverlay.setVisibility(View.GONE);

                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("SETITEM").putExtra("TITLE", "Select"));
            }
        });
    }

    @Override
    public ReorderHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_reorder, viewGroup, false);
        ReorderHolder holder = new ReorderHolder(view);
        return holder;
    }
}
