/*
 * Lets a tap on a thumbnail toggle the same selection as the cell's checkbox, updating both the
 * checkbox and the shared flag.
 */
package valsarix.mergevideossidebysidevideoscollage.utils;

import android.view.View;

class ThumbnailClickListener implements View.OnClickListener {

    private final CustomImageGalleryActivity.GalleryAdapter adapter;
    private final CustomImageGalleryActivity.ItemHolder holder;

    ThumbnailClickListener(CustomImageGalleryActivity.GalleryAdapter adapter, CustomImageGalleryActivity.ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // The index comes from the holder's checkbox, whose id the adapter sets to the grid
        // position on each bind.
        int id = holder.checkBox.getId();
        if (this.adapter.activity.thumbnailsSelection[id]) {
            holder.checkBox.setChecked(false);
            this.adapter.activity.thumbnailsSelection[id] = false;
        } else {
            holder.checkBox.setChecked(true);
            this.adapter.activity.thumbnailsSelection[id] = true;

        }
    }
}
