/*
 * Shows a grid of image thumbnails for a caller-owned list of file paths and reports taps through
 * LocalBroadcastManager. Each bind decodes the file at that position through BitmapLoader. A tap
 * on the cell sends a "DELETEITEM" Intent whose "POSITION" extra is that bound position. The
 * adapter itself never changes the list, so whoever acts on the broadcast must edit the list and
 * notify the adapter.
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

import java.util.ArrayList;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import valsarix.mergevideossidebysidevideoscollage.R;
import valsarix.mergevideossidebysidevideoscollage.imagevideo.media.BitmapLoader;
import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;

/*
Adapter for grid images
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.GridHolder> implements GalleryMarker
{
    public class GridHolder extends RecyclerView.ViewHolder
    {
        public FrameLayout mainLayout;
        public ImageView thumbnail;

        public GridHolder(View itemView)
        {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.main);
            thumbnail = itemView.findViewById(R.id.imageView);
        }
    }

    /**
     * Replaced by the constructor's list; the count and every bind read it, so it must not be
     * null.
     */
    private List<String> imagePaths = new ArrayList<>();
    private RecyclerView recyclerView = null;
    private Context context;

    /**
     * Keeps a reference to imagePaths, not a copy, so the caller's edits to that list show here
     * after a notify call.
     */
    public GridImageAdapter(Context context, List<String> imagePaths, RecyclerView rvGrid)
    {
        this.imagePaths = imagePaths;
        recyclerView = rvGrid;
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        return imagePaths.size();
    }

    @Override
    public void onBindViewHolder(GridHolder holder, final int position)
    {
        // Decoding runs synchronously on each bind, including rebinds of recycled holders. With
        // 150×150 bounds, a 1200×1200 file gets sample size 4 and comes out 300×300.
        Bitmap bitmap = BitmapLoader.decodeSampledBitmap(imagePaths.get(position), 150, 150);
        holder.thumbnail.setImageBitmap(bitmap);

        // The lambda captures the position as bound, so the broadcast carries the index the cell
        // had at its last bind.
        holder.mainLayout.setOnClickListener(v -> LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("DELETEITEM")
                        .putExtra("POSITION", position)));
    }

    @Override
    public GridHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Inflated without attaching to the parent, since RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item, viewGroup, false);
        GridHolder holder = new GridHolder(view);
        return holder;
    }
}
