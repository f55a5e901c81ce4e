/*
 * Shows the finished video's thumbnail and offers play, share and rate actions. onCreate clears
 * the shared path lists. Unless the "style" extra is "DONOTRECREATEFOLDERS", it copies the file
 * into a VideoCollages folder on external storage, and then it has the media scanner index the
 * resulting path. The thumbnail falls back through three kinds, and if none can be made the
 * activity returns to Home. An interstitial from Home is shown only for style
 * "VIDEOIMAGESACTIVITY", and back navigation clears the task and returns to Home.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class FinalVideoShow
extends AppCompatActivity
implements GalleryMarker {
    /**
     * Replaced by the copy's path when copying succeeds, so Play and Share then open the copy.
     */
    private String path = "";

    private void scanMediaFile(String filePath) {
        // Tells the media scanner about this one file so that gallery apps can list it.
        this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(filePath))));
    }

    private void showInterstitialAd() {
        InterstitialAd interstitialAd;
        // Uses the same first-to-fourth order as ChooseTemplate, but with no throttleOpen check
        // and no listener. When no ad is loaded it returns without reloading anything.
        if (Home.firstAd != null && Home.firstAd.isAdLoaded()) {
            MediaUtils.startCooldown();
            Home.firstAd.show();
            interstitialAd = Home.firstAd;
        } else {
            if (Home.secondAd != null && Home.secondAd.isAdLoaded()) {
                MediaUtils.startCooldown();
                Home.secondAd.show();
                interstitialAd = Home.secondAd;
            } else if (Home.thirdAd != null && Home.thirdAd.isAdLoaded()) {
                MediaUtils.startCooldown();
                Home.thirdAd.show();
                interstitialAd = Home.thirdAd;
            } else {
                if (Home.fourthAd == null || !Home.fourthAd.isAdLoaded()) return;
                MediaUtils.startCooldown();
                Home.fourthAd.show();
                interstitialAd = Home.fourthAd;
            }
        }
        // Reloads the ad that was just shown.
        interstitialAd.loadAd();
    }

    public void Play(View view) {
        try {
            MediaUtils.vibrate(this);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.fromFile(new File(this.path)));
            // setDataAndType replaces the data set by the constructor and adds the video MIME
            // type, so video players match the intent.
            intent.setDataAndType(Uri.fromFile(new File(this.path)), "video/*");
            this.startActivity(intent);
            return;
        }
        catch (Exception exception) {
            // Any failure, including having no app that can play the file, is logged and otherwise
            // ignored.
            Log.e("EXCEPTION RAISED", exception.toString());
            return;
        }
    }

    public void Share(View view) {
        MediaUtils.vibrate(this);
        Uri uri = Uri.fromFile(new File(this.path));
        Intent intent = new Intent("android.intent.action.SEND");
        // A file URI is shared with a wildcard type and a read grant, so any receiving app can
        // match it.
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("android.intent.extra.STREAM", uri);
        this.startActivity(intent);
    }

    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    public void onBackPressed() {
        // Clears the task back to Home and finishes this screen, so back navigation does not
        // return here.
        this.startActivity(new Intent(this, Home.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.finish();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }
        this.setContentView(R.layout.finalvideoshow);
        ImageView imageView = (ImageView)this.findViewById(R.id.iv);
        this.path = this.getIntent().getStringExtra("path");
        Log.e("ORG PATH", this.path);
        MediaUtils.pendingPaths.clear();
        MediaUtils.selectedPaths.clear();
        MediaUtils.showMessage(this, "Video saved in your gallery");
        // A null style is handled like any value other than "DONOTRECREATEFOLDERS", so the copy is
        // made.
        if (this.getIntent().getStringExtra("style") == null || !this.getIntent().getStringExtra("style").equals("DONOTRECREATEFOLDERS")) {
            try {
                File folder = new File(Environment.getExternalStorageDirectory(), "VideoCollages");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // The copy is named "videocollage_" plus MediaUtils.randomLetters() plus ".mp4".
                File copy = new File(Environment.getExternalStorageDirectory() + "/VideoCollages", "videocollage_" + MediaUtils.randomLetters() + ".mp4");
                String scanPath = this.path;
                // If the copy fails, scanPath stays the original path. An exception thrown before
                // the scan skips the scan and leaves path as received.
                if (MediaUtils.copyFile(this, new File(this.path), copy)) {
                    this.path = copy.getAbsolutePath();
                    scanPath = this.path;
                }
                this.scanMediaFile(scanPath);
            }
            catch (Exception exception) {}
        } else {
            this.scanMediaFile(this.path);
        }
        // Try progressively different thumbnail kinds until one succeeds.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(this.path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
        if (bitmap == null) {
            bitmap = ThumbnailUtils.createVideoThumbnail(this.path, MediaStore.Video.Thumbnails.MICRO_KIND);
        }
        if (bitmap == null) {
            bitmap = ThumbnailUtils.createVideoThumbnail(this.path, MediaStore.Video.Thumbnails.MINI_KIND);
        }
        // When all three thumbnail kinds fail, a placeholder is set and the user is sent back to
        // Home.
        if (bitmap == null) {
            imageView.setImageDrawable(this.getResources().getDrawable(R.drawable.welcome));
            this.startActivity(new Intent(this, Home.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            this.finish();
        } else {
            imageView.setImageBitmap(bitmap);
        }
        // Only this style triggers an interstitial on this screen.
        if (this.getIntent().getStringExtra("style") != null && this.getIntent().getStringExtra("style").equals("VIDEOIMAGESACTIVITY")) {
            this.showInterstitialAd();
        }
    }

    public void review(View view) {
        MediaUtils.vibrate(this);
        // The market: scheme targets an installed store app. The flags open the listing in its own
        // task and keep it out of history.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            this.startActivity(intent);
            return;
        }
        catch (ActivityNotFoundException activityNotFoundException) {
            // Fallback when no app handles market: links; the web listing opens in a browser
            // instead.
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
            return;
        }
    }
}
