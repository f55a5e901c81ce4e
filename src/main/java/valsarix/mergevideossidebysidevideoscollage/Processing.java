/*
 * Runs one chosen video operation, then shows an interstitial before opening the result screen.
 * onCreate reads the style and its extras from the launching intent, starts four interstitial
 * loads and registers the two local receivers. A worker thread then copies the queued inputs in
 * MediaUtils.pendingPaths into a temporary folder, and back on the UI thread processStyle hands
 * the paths to the ffmpeg helper matching the style. The ad listeners and showInterstitialAd read
 * firstAd, lastAd, style and sourcePath from this activity. The CROP style skips copying and
 * processing and goes straight to the ad.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.budiyev.android.circularprogressbar.CircularProgressBar;
import com.facebook.ads.InterstitialAd;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import f.a.a.j;

import java.io.File;

import valsarix.mergevideossidebysidevideoscollage.ffmpeg.AudioReplacer;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.BrightenProcessor;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.CollageComposer;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.ContrastProcessor;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.CustomFilterProcessor;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.GrayscaleProcessor;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.ImageToVideoEncoder;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.NegateEffect;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.SepiaEffect;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.SideBySideCollage;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.SideBySideMerger;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.TrimEffect;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.VideoCollageMerger;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.VideoCollageMerger2;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.VideoCollageProcessor;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.VideoMerger;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.VideoMerger2;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.VideoMuter;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.VideoReverser;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.VideoSpeedChanger;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.VideoStacker;
import valsarix.mergevideossidebysidevideoscollage.ffmpeg.VignetteEffect;
import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public  class Processing extends AppCompatActivity implements GalleryMarker {

    /**
     * firstAd and lastAd are package-visible because the ad listeners reload them after a failed
     * load.
     */
    InterstitialAd firstAd,lastAd;
    private InterstitialAd secondAd,thirdAd;
    private String startTime="",endTime="";
    private String inputPath="";
    TextView hintView;
    private String extraValue ="";
    CircularProgressBar progressBar;
    /**
     * style and sourcePath are the extras passed on to FinalVideoShow. Apart from the CROP branch
     * of onCreate, nothing else in this class assigns them.
     */
    String style = null;
    String sourcePath;

    /**
     * These receivers are registered in onCreate and removed in onDestroy, so "videoready" and
     * "progresshint" broadcasts sent while the screen is stopped are still received, once each.
     */
    private BroadcastReceiver videoReadyReceiver=new PathReceiver(this);
    private BroadcastReceiver progressReceiver=new ProgressReceiver(this);


    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hide the action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.preparepreview);
        // Loading starts here, well before showInterstitialAd checks isAdLoaded, so the ads load
        // while the video is processed.
        loadAds();
        LocalBroadcastManager.getInstance(this).registerReceiver(videoReadyReceiver,new IntentFilter("videoready"));
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver,new IntentFilter("progresshint"));




        hintView=findViewById(R.id.hint);
        hintView.setText("9%");
        progressBar=findViewById(R.id.progress_bar);
        progressBar.setMaximum(100);
        progressBar.setAnimateProgress(true);
        progressBar.setProgress(10);
        // inputPath keeps its empty default when no path extra is given. The single-input styles
        // in processStyle use it as given, since copyInputFiles rewrites only the shared lists,
        // not this field.
        if (getIntent().getStringExtra("path")!=null){
            inputPath=getIntent().getStringExtra("path");
        }

        // The style extra is required: if it is missing, this equals call throws
        // NullPointerException. CROP runs no ffmpeg step; the path extra becomes the result path
        // directly, and only the values for FinalVideoShow are set before the ad is shown.
        if (getIntent().getStringExtra("style").equals("CROP")){
            progressBar.setIndeterminate(true);
            hintView.setVisibility(View.GONE);
            sourcePath=getIntent().getStringExtra("path");
            style="DONOTRECREATEFOLDERS";
            showInterstitialAd();
            return;
        }

        // extraValue carries the one style-specific argument: the duration for IMAGETOVIDEO, the
        // music path for MUSICADD, the speed for CHANGESPEED and the transpose filter for
        // ROTATION. Other styles leave it empty.
        if (getIntent().getStringExtra("style").equals("IMAGETOVIDEO")){
            extraValue=getIntent().getStringExtra("DURATION");
        }
        if (getIntent().getStringExtra("style").equals("MUSICADD")){
            extraValue=getIntent().getStringExtra("MUSICPATH");
        }
        if (getIntent().getStringExtra("style").equals("CHANGESPEED")){
            extraValue=getIntent().getStringExtra("SPEED");
        }

        if (getIntent().getStringExtra("style").equals("ROTATION")){
            extraValue=getIntent().getStringExtra("ROTATION");
        }

        // Trim bounds are taken only when both extras are present; otherwise both stay empty
        // strings.
        if (getIntent().getStringExtra("STARTTIME")!=null&&getIntent().getStringExtra("ENDTIME")!=null){
            startTime=getIntent().getStringExtra("STARTTIME");
            endTime=getIntent().getStringExtra("ENDTIME");
        }

        // A false result from this check only shows a message; the copy and processing below still
        // start.
        checkFfmpegSupport();
        // Copying must happen before processStyle, because processStyle reads the pendingPaths
        // entries that copyInputFiles rewrites to the temporary copies. The copies are made off
        // the UI thread, so large videos do not freeze the screen.
        new Thread(() -> {
            copyInputFiles();
            runOnUiThread(() -> processStyle(getIntent().getStringExtra("style")));
        }).start();

    }
    private void processStyle(String style) {
        Log.e("paths ",MediaUtils.pendingPaths.size()+"   "+MediaUtils.pendingPaths.toString());
      // Each multi-video case reads fixed positions of pendingPaths. TWOVERT and TWOHORI need two
      // entries; THREEHORI, THREEVERT, ONEBYTWO and TWOBYONE need three; the FOUR cases need four.
      // Fewer entries throw IndexOutOfBoundsException. A style with no case starts nothing, so the
      // progress screen stays up.
      switch (style){
          case "TWOVERT":
              VideoStacker.mergeTwoVideos(this, MediaUtils.pendingPaths.get(0),MediaUtils.pendingPaths.get(1));
          break;
          case "TWOHORI":
              VideoMerger.prepareAndMerge(this, MediaUtils.pendingPaths.get(0),MediaUtils.pendingPaths.get(1));
          break;
          case"THREEHORI":
              SideBySideCollage.createCollage(this,MediaUtils.pendingPaths.get(0),MediaUtils.pendingPaths.get(1),MediaUtils.pendingPaths.get(2));
              break;
          case "THREEVERT":
              CollageComposer.compose(this,MediaUtils.pendingPaths.get(0),MediaUtils.pendingPaths.get(1),MediaUtils.pendingPaths.get(2));
              break;
          case "FOURHORI":
              VideoCollageProcessor.startCollage(this,MediaUtils.pendingPaths.get(0),MediaUtils.pendingPaths.get(1),MediaUtils.pendingPaths.get(2),MediaUtils.pendingPaths.get(3));
              break;
          case "FOURQUAD":
              VideoCollageMerger.mergeSideBySide(this,MediaUtils.pendingPaths.get(0),MediaUtils.pendingPaths.get(1),MediaUtils.pendingPaths.get(2),MediaUtils.pendingPaths.get(3));
              break;
          case "FOURVERT":
              VideoCollageMerger2.mergeVideos(this,MediaUtils.pendingPaths.get(0),MediaUtils.pendingPaths.get(1),MediaUtils.pendingPaths.get(2),MediaUtils.pendingPaths.get(3));
              break;
          case "ONEBYTWO":
              VideoMerger2.addClip(this,MediaUtils.pendingPaths.get(0),MediaUtils.pendingPaths.get(1),MediaUtils.pendingPaths.get(2));
              break;
          case "TWOBYONE":
              SideBySideMerger.prepareAndMerge(this,MediaUtils.pendingPaths.get(0),MediaUtils.pendingPaths.get(1),MediaUtils.pendingPaths.get(2));
              break;
          // From here on, each case hides the percentage hint and switches the bar to
          // indeterminate before starting. Each passes inputPath, the original path extra, rather
          // than a copied entry.
          case "BLACKWHITE":
              hintView.setVisibility(View.GONE);
              progressBar.setIndeterminate(true);
              GrayscaleProcessor.applyGrayscale(this,inputPath);
              break;
          case "VIGNETTE":
              hintView.setVisibility(View.GONE);
              progressBar.setIndeterminate(true);
              VignetteEffect.vignette(this,inputPath);
              break;
          case "INVERTCOLORS":
              hintView.setVisibility(View.GONE);
              progressBar.setIndeterminate(true);
              NegateEffect.negateVideo(this,inputPath);
              break;
          case "DEHAZE":
              hintView.setVisibility(View.GONE);
              progressBar.setIndeterminate(true);
              ContrastProcessor.applyContrast(this,inputPath);
              break;
          case "SEPIA":
              hintView.setVisibility(View.GONE);
              progressBar.setIndeterminate(true);
              SepiaEffect.sepia(this,inputPath);
              break;
          case "BRIGHTNESS":
              hintView.setVisibility(View.GONE);
              progressBar.setIndeterminate(true);
              BrightenProcessor.applyBrighten(this,inputPath);
              break;
          case "REMOVEAUDIO":
              hintView.setVisibility(View.GONE);
              progressBar.setIndeterminate(true);
              VideoMuter.muteVideo(this,inputPath);
              break;
          case "TRIM":
              hintView.setVisibility(View.GONE);
              progressBar.setIndeterminate(true);
              // startTime and endTime are empty strings unless both extras were supplied.
              TrimEffect.trimVideo(this,inputPath,startTime,endTime);
              break;
          case "IMAGETOVIDEO":
              hintView.setVisibility(View.GONE);
              progressBar.setIndeterminate(true);
              ImageToVideoEncoder.imageToVideo(this,inputPath,extraValue);
              break;
          case "CHANGESPEED":
              hintView.setVisibility(View.GONE);
              progressBar.setIndeterminate(true);
              VideoSpeedChanger.prepareAndChangeSpeed(this,inputPath,extraValue);
              break;
          case "REVERSEVIDEO":
              hintView.setVisibility(View.GONE);
              progressBar.setIndeterminate(true);
              VideoReverser.prepareAndReverse(this,inputPath);
              break;
          case "ROTATION":
              hintView.setVisibility(View.GONE);
              progressBar.setIndeterminate(true);
              CustomFilterProcessor.applyFilter(this,inputPath,extraValue);
              break;
          case "MUSICADD":
              hintView.setVisibility(View.GONE);
              progressBar.setIndeterminate(true);
              AudioReplacer.prepareAudioReplace(this,inputPath,extraValue);
              break;
      }
    }
    // shows the first loaded interstitial, or opens the result directly if none is loaded
    final void showInterstitialAd(){
        // After a fixed 5000 ms wait, the ads are tried in the order firstAd, secondAd, thirdAd,
        // lastAd, and the first one reporting isAdLoaded is shown. For example, if only thirdAd
        // has loaded by then, thirdAd is shown. An ad that finishes loading after this check is
        // not considered again by this call.
        new Handler().postDelayed(() -> runOnUiThread(() -> {
            InterstitialAd ad=null;
            if (firstAd!=null&&firstAd.isAdLoaded()) {
                ad = firstAd;
            } else if (secondAd!=null&&secondAd.isAdLoaded()) {
                ad = secondAd;
            } else if (thirdAd!=null&&thirdAd.isAdLoaded()) {
                ad = thirdAd;
            } else if (lastAd!=null&&lastAd.isAdLoaded()) {
                ad = lastAd;
            }
            if (ad==null){
                // With no ad ready, this branch navigates itself. When an ad is shown, opening
                // FinalVideoShow is left to that ad's dismissal listener, as FinalAdListener and
                // ReloadAdListener do.
                startActivity(new Intent(Processing.this,FinalVideoShow.class).putExtra("path",sourcePath).putExtra("style",style).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                return;
            }
            ad.show();
        }), 5000);
    }

    /**
     * Runs on the worker thread started in onCreate. It recreates VideoCollageEditor/.tempcopied,
     * empty, under external storage, copies each queued path into it, and swaps the list entry,
     * plus the matching selectedPaths entry, for the copy's absolute path. Any exception is
     * printed and ends the loop, leaving the remaining entries pointing at their originals.
     */
    private void copyInputFiles() {
        File root =new File(Environment.getExternalStorageDirectory(),"VideoCollageEditor");
        File tempFolder =new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", ".tempcopied");
        try
        {
            if (!root.exists())
            {
                root.mkdirs();
            }
            // Deleting first clears copies from an earlier run, which also makes the numbering
            // below start at 1.
            if (tempFolder.exists()){
                MediaUtils.deleteRecursively(tempFolder);
            }
            tempFolder.mkdirs();

            if (!MediaUtils.pendingPaths.isEmpty()){

                    for (String s : MediaUtils.pendingPaths) {
                        // Names come from the current file count: with two copies already made,
                        // listFiles has length 2 and the next copy is filetemp3.mp4. If the folder
                        // cannot be listed, listFiles returns null and the NullPointerException
                        // lands in the catch below.
                        int position=tempFolder.listFiles().length+1;
                        File copy = new File(tempFolder, "filetemp" +position+".mp4");
                        MediaUtils.copyFile(this, new File(s), copy);
                        // indexOf finds the first entry still holding the original, because
                        // earlier matches were already replaced. So a path queued twice gets two
                        // separate copies.
                        MediaUtils.pendingPaths.set(MediaUtils.pendingPaths.indexOf(s),copy.getAbsolutePath());
                        // selectedPaths is updated only where it holds the same original, at its
                        // first match.
                        if (MediaUtils.selectedPaths.contains(s)){
                            MediaUtils.selectedPaths.set(MediaUtils.selectedPaths.indexOf(s),copy.getAbsolutePath());
                        }
                    }

            }
            } catch (Exception e) {
            e.printStackTrace();
        }

    }




    private void loadAds() {
        firstAd=new InterstitialAd(this,"YOUR_FACEBOOK_PLACEMENT_ID_1");
          secondAd=new InterstitialAd(this,"YOUR_FACEBOOK_PLACEMENT_ID_2");
           thirdAd=new InterstitialAd(this,"YOUR_FACEBOOK_PLACEMENT_ID_3");
        lastAd=new InterstitialAd(this,"YOUR_FACEBOOK_PLACEMENT_ID_4");

      // Of the listeners whose code appears here, FinalAdListener on secondAd reloads lastAd after
      // an error, and ReloadAdListener on thirdAd reloads firstAd. Both open FinalVideoShow on
      // dismissal.
      firstAd.setAdListener(new ProcessingAdListener(this));
      secondAd.setAdListener(new FinalAdListener(this));
      thirdAd.setAdListener(new ReloadAdListener(this));
      lastAd.setAdListener(new ProcessingAdListener2(this));

       firstAd.loadAd();
       secondAd.loadAd();
       thirdAd.loadAd();
      lastAd.loadAd();
    }

    private void checkFfmpegSupport() {
        if (!j.a(this).a()){
            MediaUtils.showMessage(this,"FFMpeg is not supported on this device");
        }
    }


    @Override
    protected void onDestroy() {
        // The null checks let teardown run even if loadAds never assigned the fields.
        if (lastAd!=null){
            lastAd.destroy();
        }
        if (firstAd!=null){
            firstAd.destroy();
        }
        if (secondAd!=null){
            secondAd.destroy();
        }
        if (thirdAd!=null){
            thirdAd.destroy();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(videoReadyReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
        super.onDestroy();
    }
}
