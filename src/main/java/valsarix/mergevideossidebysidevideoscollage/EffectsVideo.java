/*
 * Previews image effects on a full-screen thumbnail of the video from the "path" extra, then sends
 * the chosen effect name as the "style" extra to Processing. Each effect button records a name in
 * effect and updates the single ImageView. It either sets a new bitmap built by MediaUtils from
 * originalBitmap or puts a color filter over originalBitmap. Each button clears or replaces the
 * previous filter, so effects never stack, and apply sends the name set last, or "ORIGINAL" if no
 * button was pressed.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class EffectsVideo
extends AppCompatActivity
implements GalleryMarker {
    ImageView imageView;
    /**
     * Untouched source for every preview; each effect starts from it, not from the previous
     * result.
     */
    Bitmap originalBitmap;
    String path;
    /**
     * Passed unchanged as the style extra, so each value must be a name that Processing
     * recognizes.
     */
    String effect = "ORIGINAL";

    public EffectsVideo() {
        this.path = "";
    }

    public void apply(View view) {
        // Clears the shared path lists before the hand-off, as onCreate also does on entry.
        MediaUtils.pendingPaths.clear();
        MediaUtils.selectedPaths.clear();
        this.startActivity(new Intent(this, Processing.class).putExtra("style", this.effect).putExtra("path", this.path));
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.finish();
    }

    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    public void blackwhite(View view) {
        this.effect = "BLACKWHITE";
        Bitmap bitmap = MediaUtils.toGrayscale(this.originalBitmap);
        this.imageView.setColorFilter(null);
        this.imageView.setImageBitmap(bitmap);
    }

    public void brightness(View view) {
        this.effect = "BRIGHTNESS";
        // Calls the same MediaUtils helper as dehaze, with 1.0 and 70.0 here against 2.0 and 0.0
        // there.
        Bitmap bitmap = MediaUtils.adjustBrightnessContrast(this.originalBitmap, 1.0f, 70.0f);
        this.imageView.setColorFilter(null);
        this.imageView.setImageBitmap(bitmap);
    }

    public void dehaze(View view) {
        this.effect = "DEHAZE";
        Bitmap bitmap = MediaUtils.adjustBrightnessContrast(this.originalBitmap, 2.0f, 0.0f);
        this.imageView.setColorFilter(null);
        this.imageView.setImageBitmap(bitmap);
    }

    public void invertcolors(View view) {
        this.effect = "INVERTCOLORS";
        this.imageView.setImageBitmap(this.originalBitmap);
        // A 4x5 color matrix that maps each of R, G and B to 255 minus itself and keeps alpha.
        // Example: a red value of 200 becomes 55.
        float[] invertMatrix = new float[]{-1.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, -1.0f, 0.0f, 0.0f, 255.0f, 0.0f, 0.0f, -1.0f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        this.imageView.setColorFilter(new ColorMatrixColorFilter(invertMatrix));
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }
        this.setContentView(R.layout.trim);
        MediaUtils.selectedPaths.clear();
        MediaUtils.pendingPaths.clear();
        if (this.getIntent() == null) {
            this.finish();
        }
        if (this.getIntent().getStringExtra("path") == null) {
            this.finish();
        }
        this.path = this.getIntent().getStringExtra("path");
        // ThumbnailUtils returns null when it cannot extract a frame.
        this.originalBitmap = ThumbnailUtils.createVideoThumbnail(this.path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
        this.imageView = (ImageView)this.findViewById(R.id.image);
        this.imageView.setImageBitmap(this.originalBitmap);
    }

    public void originalnoeffect(View view) {
        this.effect = "ORIGINAL";
        this.imageView.setColorFilter(null);
        this.imageView.setImageBitmap(this.originalBitmap);
    }

    public void sepia(View view) {
        this.effect = "SEPIA";
        ColorMatrixColorFilter colorFilter = MediaUtils.createSepiaFilter();
        this.imageView.setColorFilter(null);
        // The filter is cleared, the original image is restored, and only then is the sepia filter
        // applied on top.
        this.imageView.setImageBitmap(this.originalBitmap);
        this.imageView.setColorFilter(colorFilter);
    }

    public void vignette(View view) {
        this.effect = "VIGNETTE";
        // The strength argument 2 is passed straight to MediaUtils.applyVignette.
        Bitmap bitmap = MediaUtils.applyVignette(this.originalBitmap, 2);
        this.imageView.setColorFilter(null);
        this.imageView.setImageBitmap(bitmap);
    }
}
