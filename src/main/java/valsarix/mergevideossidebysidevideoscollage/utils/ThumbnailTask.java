/*
 * Loads one image's micro thumbnail from MediaStore on a background thread and shows it in the
 * given ImageView on the UI thread. A task is created for each cell bind, carrying the image's
 * media id and the view to fill.
 */
package valsarix.mergevideossidebysidevideoscollage.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

class ThumbnailTask extends AsyncTask<Void, Void, Bitmap> {
    private final CustomImageGalleryActivity activity;
    private final int imageId;
    private final ImageView target;

    ThumbnailTask(CustomImageGalleryActivity activity, int imageId, ImageView target) {
        this.activity = activity;
        this.imageId = imageId;
        this.target = target;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {

        // The lookup may have to decode the image, which can block, so it runs in doInBackground
        // rather than on the UI thread.
        return MediaStore.Images.Thumbnails.getThumbnail(
                activity.getApplicationContext().getContentResolver(),
                this.imageId, MediaStore.Images.Thumbnails.MICRO_KIND,
                null);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // A null result clears the image.
        target.setImageBitmap(result);
    }
}
