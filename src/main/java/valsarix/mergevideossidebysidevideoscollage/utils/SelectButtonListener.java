/*
 * Handles the gallery's select button. It joins the paths of all ticked images and, if at least
 * one is ticked, returns them as an OK result and closes the gallery. Otherwise it shows a toast
 * and the gallery stays open.
 */
package valsarix.mergevideossidebysidevideoscollage.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class SelectButtonListener implements View.OnClickListener {

    final CustomImageGalleryActivity activity;

    SelectButtonListener(CustomImageGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int len = activity.thumbnailsSelection.length;
        int cnt = 0;
        String selectedImages = "";
        for (int i = 0; i < len; i++) {

            if (activity.thumbnailsSelection[i]) {
                cnt++;
                // Each picked path is followed by '|', so picks a and b give "a|b|", with a
                // trailing separator.
                selectedImages = selectedImages + activity.path[i] + "|";
            }
        }

        // If at least one item is selected then return the details of
        // the selected item
        if (cnt == 0) {
            Toast.makeText(activity.getApplicationContext(),
                    "Please select at least one image",
                    Toast.LENGTH_LONG).show();
        } else {

            // Log the paths of all the selected images
            Log.d("SelectedImages", selectedImages);

            final Intent intent = new Intent();

            // The joined string is the only extra, so a reader splits it on '|'.
            intent.putExtra("data", selectedImages);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

        }
    }

}
