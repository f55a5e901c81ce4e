/*
 * Routes each tool button on the start screen to a picker for one mp4 video or one image, each
 * with its own request code, and onActivityResult turns the picked item into a file path and opens
 * the matching editor or the Processing screen. Cropping takes two round trips: a video crop
 * (codes 1 then 2) and an image crop (codes 6 then 7). The output path is chosen before each crop
 * and kept in a field that is saved with the instance state. Four interstitial ads are held in
 * static fields and reloaded by their own listeners. Shared path lists and a scratch folder are
 * cleared on creation and on restart, and a local EXIT broadcast finishes the screen.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.facebook.ads.InterstitialAd;
import com.yalantis.ucrop.UCrop;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import f.a.a.j;

import java.io.File;

import net.vrgsoft.videcrop.VideoCropActivity;

import valsarix.mergevideossidebysidevideoscollage.imagevideo.AddImages;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class Home extends AppCompatActivity {
    /**
     * Static, so they outlive any single Home; each load method destroys the previous ad before
     * replacing it.
     */
    public static InterstitialAd firstAd, secondAd, thirdAd, fourthAd;
    /**
     * Output paths chosen before a crop starts, and read again when its result returns (codes 2
     * and 7). They are kept in the saved-state bundle, so a Home recreated meanwhile still has them.
     */
    private String croppedPath = "";
    /**
     * Registered in onResume and unregistered in onStop.
     */
    private BroadcastReceiver exitReceiver = new ExitReceiver(this);
    /**
     * Target of the image crop started for code 6; code 7 passes it to ImageToVideo.
     */
    private String imagePath = "";
    /**
     * Runs the delayed rating dialog; its callback is removed when Home is destroyed.
     */
    private final Handler handler = new Handler();

    /**
     * Only shows a warning when the check reports false; all buttons stay usable either way.
     */
    private void checkFfmpegSupport() {
        if (!j.a(this).a()) {
            MediaUtils.showMessage(this, "FFMpeg is not supported on this device");
        }
    }

    /**
     * Destroys any earlier second ad before building its replacement, so the static field holds
     * only one ad; SecondAdListener calls back here after a dismissal or a failed load.
     */
    final void loadSecondAd() {
        if (secondAd != null) {
            secondAd.destroy();
            secondAd = null;
        }
        secondAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID_2");
        secondAd.setAdListener(new SecondAdListener(this));
        secondAd.loadAd();
    }

    /**
     * Same replace-then-load pattern as loadSecondAd; FirstAdListener retries after 20 seconds.
     */
    final void loadFirstAd() {
        if (firstAd != null) {
            firstAd.destroy();
            firstAd = null;
        }
        firstAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID_1");
        firstAd.setAdListener(new FirstAdListener(this));
        firstAd.loadAd();
    }

    /**
     * Same replace-then-load pattern; FourthAdListener retries after 24 seconds.
     */
    final void loadFourthAd() {
        if (fourthAd != null) {
            fourthAd.destroy();
            fourthAd = null;
        }
        fourthAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID_4");
        fourthAd.setAdListener(new FourthAdListener(this));
        fourthAd.loadAd();
    }

    /**
     * Same replace-then-load pattern; ThirdAdListener retries after 22 seconds.
     */
    final void loadThirdAd() {
        if (thirdAd != null) {
            thirdAd.destroy();
            thirdAd = null;
        }
        thirdAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID_3");
        thirdAd.setAdListener(new ThirdAdListener(this));
        thirdAd.loadAd();
    }

    /**
     * Called from onCreate, so each new Home replaces all four static ads.
     */
    private void loadAds() {
        loadFirstAd();
        loadThirdAd();
        loadFourthAd();
        loadSecondAd();
    }

    /**
     * Request code 11 sends the picked video to AddMusic in onActivityResult.
     */
    public void addmusic(View view) {
        MediaUtils.vibrate(this);
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("video/mp4");
        // A single pick matches onActivityResult, which reads only data.getData().
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        // The chooser shows its titled list of apps even when a default picker is set.
        startActivityForResult(Intent.createChooser(intent, "Please pick a video"), 11);
    }

    /**
     * Request code 4 sends the picked video to EffectsVideo.
     */
    public void applyeffects(View view) {
        MediaUtils.vibrate(this);
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("video/mp4");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        startActivityForResult(Intent.createChooser(intent, "Please pick a video"), 4);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Routes view inflation for this screen through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * Request code 8 sends the picked video to ChangeSpeed.
     */
    public void changespeed(View view) {
        MediaUtils.vibrate(this);
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("video/mp4");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        startActivityForResult(Intent.createChooser(intent, "Please pick a video"), 8);
    }

    /**
     * Request code 1 starts the two-step video crop handled by cases 1 and 2.
     */
    public void crop(View view) {
        MediaUtils.vibrate(this);
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("video/mp4");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        startActivityForResult(Intent.createChooser(intent, "Please pick a video"), 1);
    }

    /**
     * Accepts any image type; request code 6 starts the image crop before ImageToVideo opens.
     */
    public void imagetovideo(View view) {
        MediaUtils.vibrate(this);
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        startActivityForResult(Intent.createChooser(intent, "Please pick an image"), 6);
    }

    /**
     * Opens another app's store page through the market scheme.
     */
    public void moviely(View view) {
        MediaUtils.vibrate(this);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.moviemaker"));
        // NO_HISTORY keeps the store page off the back stack; the document and multiple-task flags
        // open it as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // Used when no installed app handles the market scheme, opening the same page over the
            // web.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.example.moviemaker")));
        }
    }

    /**
     * Any result other than RESULT_OK, or a null intent where checked, is ignored silently.
     */
    @Override
    @SuppressLint({"MissingSuperCall"})
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        File folder;
        File imageFile;
        String path;

        // Codes 1 and 2 crop a video, 6 and 7 crop an image, and every other code maps one picked
        // video straight to one screen.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    // A null path, or one not ending in .mp4, falls to the format message below.
                    path = MediaUtils.copyUriToFile(this, data.getData());
                    if (path != null && path.endsWith(".mp4")) {
                        folder = new File(Environment.getExternalStorageDirectory(), "VideoCollages");
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        // Named videocollage plus whatever nextFileNumber returns for the folder,
                        // e.g. videocollage3.mp4 when it returns 3.
                        this.croppedPath = new File(Environment.getExternalStorageDirectory() + "/VideoCollages", "videocollage" + MediaUtils.nextFileNumber(folder, "videocollage", ".mp4") + ".mp4").getAbsolutePath();
                        // croppedPath is set before launching because case 2 reads it back; the
                        // crop reports with request code 2.
                        startActivityForResult(VideoCropActivity.a(this, path, this.croppedPath), 2);
                    } else {
                        MediaUtils.showMessage(this, "Sorry this format is not allowed");
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The crop counts as done only if the output file exists, whatever the result
                    // intent holds.
                    if (new File(this.croppedPath).exists()) {
                        // Processing receives the cropped file with style CROP.
                        startActivity(new Intent(this, Processing.class).putExtra("style", "CROP").putExtra("path", this.croppedPath));
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } else {
                        MediaUtils.showMessage(this, "Something bad happened");
                    }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK && data != null) {
                    path = MediaUtils.copyUriToFile(this, data.getData());
                    // The path goes on without the .mp4 check that case 1 applies.
                    startActivity(new Intent(this, VideoTrimmerActivity.class).putExtra("path", path));
                }
                break;
            case 4:
                if (resultCode == RESULT_OK && data != null) {
                    path = MediaUtils.copyUriToFile(this, data.getData());
                    startActivity(new Intent(this, EffectsVideo.class).putExtra("path", path));
                }
                break;
            case 5:
                if (resultCode == RESULT_OK && data != null) {
                    path = MediaUtils.copyUriToFile(this, data.getData());
                    // The style extra tells Processing which operation to run on path.
                    startActivity(new Intent(this, Processing.class).putExtra("style", "REMOVEAUDIO").putExtra("path", path));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case 6:
                if (resultCode == RESULT_OK && data != null) {
                    folder = new File(Environment.getExternalStorageDirectory(), "VideoCollages");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // Same naming as case 1, but nextFileNumber is given the .png suffix instead
                    // of .mp4.
                    imageFile = new File(Environment.getExternalStorageDirectory() + "/VideoCollages", "videocollage" + MediaUtils.nextFileNumber(folder, "videocollage", ".png") + ".png");
                    // Stored before the crop starts because case 7 reads the path from this field,
                    // not from the result.
                    this.imagePath = imageFile.getAbsolutePath();
                    // UCrop writes the cropped image to imageFile and reports back with request
                    // code 7.
                    UCrop.of(data.getData(), Uri.fromFile(imageFile)).start(this, 7);
                }
                break;
            case 7:
                if (resultCode == RESULT_OK && data != null) {
                    // data is only checked for null; the image comes from the saved imagePath.
                    startActivity(new Intent(this, ImageToVideo.class).putExtra("path", this.imagePath));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case 8:
                if (resultCode == RESULT_OK && data != null) {
                    path = MediaUtils.copyUriToFile(this, data.getData());
                    startActivity(new Intent(this, ChangeSpeed.class).putExtra("path", path));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case 9:
                if (resultCode == RESULT_OK && data != null) {
                    path = MediaUtils.copyUriToFile(this, data.getData());
                    // Same REVERSEVIDEO handoff to Processing; the order of the extras has no
                    // effect.
                    startActivity(new Intent(this, Processing.class).putExtra("path", path).putExtra("style", "REVERSEVIDEO"));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case 10:
                if (resultCode == RESULT_OK && data != null) {
                    path = MediaUtils.copyUriToFile(this, data.getData());
                    // Sends the picked video to Rotate.
                    startActivity(new Intent(this, Rotate.class).putExtra("path", path));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case 11:
                if (resultCode == RESULT_OK && data != null) {
                    path = MediaUtils.copyUriToFile(this, data.getData());
                    // Sends the picked video to AddMusic.
                    startActivity(new Intent(this, AddMusic.class).putExtra("path", path));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.home);
        if (bundle != null) {
            this.croppedPath = bundle.getString("croppedPath", "");
            this.imagePath = bundle.getString("imagePath", "");
        }
        // Empties the shared path lists so no earlier selection carries over; PathReceiver later
        // checks whether selectedPaths is empty to decide whether mixing runs.
        MediaUtils.selectedPaths.clear();
        MediaUtils.pendingPaths.clear();
        try {
            // Deletes the VideoCollageEditor scratch folder; a failure is only logged so startup
            // continues.
            MediaUtils.deleteRecursively(new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs before the ads load; the warning does not stop onCreate.
        checkFfmpegSupport();
        loadAds();
        // Shows the rating dialog 3 seconds after creation; onDestroy removes this callback if the
        // screen closes first.
        handler.postDelayed(() -> {
            runOnUiThread(() -> {
                RatingDialog.Builder homeDialog = new RatingDialog.Builder(Home.this);
                homeDialog.threshold(3);
                homeDialog.build().show();
            });
        }, 3000);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Read back in onCreate so a crop result arriving after recreation still finds its target
        // file.
        bundle.putString("croppedPath", this.croppedPath);
        bundle.putString("imagePath", this.imagePath);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending rating dialog so it never shows on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // Repeated on each restart, so scratch files left by an edit are removed when the user
            // comes back here.
            MediaUtils.deleteRecursively(new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While registered, a local broadcast with action EXIT finishes Home.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.exitReceiver, new IntentFilter("EXIT"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistered on stop, so an EXIT broadcast sent while Home is stopped does not finish
        // it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.exitReceiver);
    }

    /**
     * Request code 5 sends the picked video to Processing with style REMOVEAUDIO.
     */
    public void removeaudio(View view) {
        MediaUtils.vibrate(this);
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("video/mp4");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        startActivityForResult(Intent.createChooser(intent, "Please pick a video"), 5);
    }

    /**
     * Request code 9 sends the picked video to Processing with style REVERSEVIDEO.
     */
    public void reverse(View view) {
        MediaUtils.vibrate(this);
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("video/mp4");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        startActivityForResult(Intent.createChooser(intent, "Please pick a video"), 9);
    }

    /**
     * Opens this app's own store page, with the same web fallback as moviely.
     */
    public void review(View view) {
        MediaUtils.vibrate(this);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Request code 10 sends the picked video to Rotate.
     */
    public void rotate(View view) {
        MediaUtils.vibrate(this);
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("video/mp4");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        startActivityForResult(Intent.createChooser(intent, "Please pick a video"), 10);
    }

    /**
     * Opens template selection directly; no picker or request code is involved.
     */
    public void startnewproject(View view) {
        MediaUtils.vibrate(this);
        startActivity(new Intent(this, ChooseTemplate.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Request code 3 sends the picked video to VideoTrimmerActivity.
     */
    public void trimvideo(View view) {
        MediaUtils.vibrate(this);
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("video/mp4");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        startActivityForResult(Intent.createChooser(intent, "Please pick a video"), 3);
    }

    /**
     * Unlike the other buttons, this one does not vibrate before opening AddImages.
     */
    public void videoimage(View view) {
        startActivity(new Intent(this, AddImages.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
