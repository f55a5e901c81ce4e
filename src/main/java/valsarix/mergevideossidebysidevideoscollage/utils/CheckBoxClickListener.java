/*
 * Toggles the selection of one gallery cell when its checkbox is clicked, keeping the checkbox and
 * the activity's thumbnailsSelection flag in step.
 */
package valsarix.mergevideossidebysidevideoscollage.utils;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener {

    private final CustomImageGalleryActivity.GalleryAdapter adapter;

    CheckBoxClickListener(CustomImageGalleryActivity.GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        // The adapter sets each checkbox's view id to its grid position, so the id is also the
        // index into thumbnailsSelection.
        int id = cb.getId();

        if (this.adapter.activity.thumbnailsSelection[id]) {
            cb.setChecked(false);
            this.adapter.activity.thumbnailsSelection[id] = false;
        } else {
            cb.setChecked(true);
            this.adapter.activity.thumbnailsSelection[id] = true;
        }
    }
}
