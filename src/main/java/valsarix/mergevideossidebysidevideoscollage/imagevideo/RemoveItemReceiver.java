/*
 * Applies a "DELETEITEM" broadcast to AddImages. It removes the path at the "POSITION" extra (0
 * when absent) from selectedImages, then tells the grid adapter that the item was removed and that
 * the positions from there to the end changed.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RemoveItemReceiver extends BroadcastReceiver {
    final AddImages images;

    RemoveItemReceiver(AddImages addImages) {
        this.images = addImages;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int position = intent.getIntExtra("POSITION", 0);
        if (this.images.recyclerView != null) {
            this.images.selectedImages.remove(position);
            this.images.recyclerView.getAdapter().notifyItemRemoved(position);
            this.images.recyclerView.getAdapter().notifyItemRangeChanged(position, this.images.selectedImages.size());
        }
    }
}
