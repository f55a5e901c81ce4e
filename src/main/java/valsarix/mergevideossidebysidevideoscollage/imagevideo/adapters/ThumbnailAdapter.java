/*
 * Shows small thumbnails for the shared MediaUtils.pendingPaths list and reports which one is
 * tapped by local broadcast. It keeps no list of its own, so reordering or editing pendingPaths
 * shows here only after this adapter is notified.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import valsarix.mergevideossidebysidevideoscollage.R;
import valsarix.mergevideossidebysidevideoscollage.imagevideo.media.BitmapLoader;
import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

/*
Adapter for small thumbnails in the Editing Screen
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.SmallThumbHolder> implements GalleryMarker
{
    public class SmallThumbHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbnail;

        public SmallThumbHolder(View itemView)
        {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageView);
        }
    }

    private Context context;

    public ThumbnailAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        // Reads the static list directly; an empty list gives an empty strip.
        return MediaUtils.pendingPaths.size();
    }

    @Override
    public void onBindViewHolder(SmallThumbHolder holder, final int position)
    {
        // The 80×80 bounds pick a power-of-two sample size. A 1200×1200 file doubles the size
        // until 600 divided by it stops exceeding 80, which gives 8 and a 150×150 bitmap. Decoding
        // happens on every bind.
        Bitmap bitmap = BitmapLoader.decodeSampledBitmap(MediaUtils.pendingPaths.get(position), 80, 80);
        holder.thumbnail.setImageBitmap(bitmap);
        // Sends a "SETITEM" Intent carrying the bind-time position through LocalBroadcastManager.
        holder.thumbnail.setOnClickListener(v -> LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("SETITEM").putExtra("POSITION", position)));
    }

    @Override
    public SmallThumbHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated without attaching; RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_editscreensmallthumbnail, parent, false);
        SmallThumbHolder holder = new SmallThumbHolder(view);
        return holder;
    }
}
