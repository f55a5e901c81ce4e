/*
 * Turns the paths in MediaUtils.pendingPaths into an MP4 and hands it on to be merged with the
 * chosen music, border and sticker. onCreate reads those choices from the intent and starts
 * BitmapLoadTask, which decodes and scales each image into AppConfig.bitmaps. Its onPostExecute
 * starts VideoRenderTask, which passes each bitmap, together with the one before it, to
 * VideoEncoder for frameRate × keyFrameInterval frames. When rendering ends, the bitmaps are
 * recycled, both shared lists are cleared and VideoCollageMaker.startMerge is called. If the video
 * is longer than the music, the music is looped first.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import valsarix.mergevideossidebysidevideoscollage.Home;
import valsarix.mergevideossidebysidevideoscollage.R;
import valsarix.mergevideossidebysidevideoscollage.imagevideo.media.AppConfig;
import valsarix.mergevideossidebysidevideoscollage.imagevideo.media.CollageRenderer;
import valsarix.mergevideossidebysidevideoscollage.imagevideo.media.VideoEncoder;
import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class ProcessingVideo extends androidx.appcompat.app.AppCompatActivity implements GalleryMarker {
    RotateLoading loadingView;
    /**
     * Set from the "MUSICPATH" extra. An empty value skips the duration check in onPostExecute and
     * merges directly.
     */
    private String musicPath = "";
    /**
     * Set from the "BORDERPATH" extra and passed to startMerge unchanged.
     */
    private String borderPath = "";
    /**
     * Index of the chosen sticker, 500 (none) when the extra is absent.
     */
    private int stickerIndex = 500;
    private String extraPath = "";
    /**
     * Stops the spinner on "videoready"; registered in onCreate and removed in onDestroy.
     */
    private BroadcastReceiver readyReceiver = new ProcessingVideoReceiver(this);

    /**
     * Decodes each pending path in the background and scales it so its longer side is 800 pixels,
     * keeping the aspect ratio. For example, 4000×3000 becomes 800×600, since 3000×800/4000 = 600
     * in integer division. Square images become 800×800, and smaller images are enlarged. A path
     * that fails to decode or scale is logged and skipped, so AppConfig.bitmaps can end up shorter
     * than pendingPaths.
     */
    private class BitmapLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < MediaUtils.pendingPaths.size(); i++) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bitmap = BitmapFactory.decodeFile(MediaUtils.pendingPaths.get(i), options);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    if (width > height) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, 800, (int) ((height * 800) / width + 0.5d), true);
                    } else if (width < height) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) ((width * 800) / height + 0.5d), 800, true);
                    } else {
                        bitmap = Bitmap.createScaledBitmap(bitmap, 800, 800, true);
                    }
                    AppConfig.bitmaps.add(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Rendering starts only after every image has been loaded, because VideoRenderTask
            // reads the finished AppConfig.bitmaps.
            new VideoRenderTask().execute();
        }
    }

    /**
     * Encodes AppConfig.bitmaps into VideoCollage/.tempnewoutputs/outputfile.mp4 under external
     * storage, while a horizontal progress dialog counts the images.
     */
    private class VideoRenderTask extends AsyncTask<Void, String, Void> {
        File baseDir;
        File outputFile;
        ProgressDialog progressDialog;
        File tempDir;

        private VideoRenderTask() {
            this.baseDir = new File(Environment.getExternalStorageDirectory(), "VideoCollage");
            this.tempDir = new File(this.baseDir, ".tempnewoutputs");
            this.outputFile = new File(this.tempDir, "outputfile.mp4");
        }

        @Override
        protected void onPreExecute() {
            // Creates both folders and an empty output file. A failure here is only logged, and
            // the dialog is still shown.
            try {
                super.onPreExecute();
                if (!this.baseDir.exists()) {
                    this.baseDir.mkdirs();
                }
                if (!this.tempDir.exists()) {
                    this.tempDir.mkdirs();
                }
                if (this.outputFile.exists()) {
                    this.outputFile.delete();
                }
                this.outputFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.progressDialog = new ProgressDialog(ProcessingVideo.this);
            this.progressDialog.setTitle("Generating Video..");
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            long currentTime = System.currentTimeMillis();
            if (this.outputFile.exists()) {
                this.outputFile.delete();
            }
            // For the first image this is still null, so drawFrame gets no previous bitmap. From
            // the second image on, it is the bitmap before the current one.
            Bitmap before = null;
            VideoEncoder videoEncoder = new VideoEncoder();
            int i = 0;
            try {
                videoEncoder.prepare(this.outputFile);
                this.progressDialog.setMax(AppConfig.bitmaps.size());
                while (i < AppConfig.bitmaps.size()) {
                    // Progress is counted from 1: with 5 bitmaps the dialog moves from 1 to 5
                    // against a maximum of 5.
                    publishProgress(String.valueOf(i + 1));
                    CollageRenderer.reset();
                    if (i > 0) {
                        before = AppConfig.bitmaps.get(i - 1);
                    }
                    Bitmap after = AppConfig.bitmaps.get(i);
                    // Each image gets frameRate × keyFrameInterval frames. For example, 30 frames
                    // per second at 3 seconds per picture gives 90 frames. The encoder is drained,
                    // without ending the stream, before each frame is drawn.
                    for (int j = 0; j < AppConfig.frameRate * AppConfig.keyFrameInterval; j++) {
                        videoEncoder.drainEncoder(false);
                        videoEncoder.drawFrame(before, after);
                    }
                    i++;
                }
                // Marks the end of the stream after the last image. An IOException skips this, but
                // release still runs in finally.
                videoEncoder.drainEncoder(true);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                videoEncoder.release();
            }
            Log.e("TAG", "total time : " + (System.currentTimeMillis() - currentTime));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // Every bitmap is recycled and both shared lists are emptied, whether or not encoding
            // succeeded.
            Iterator<Bitmap> it = AppConfig.bitmaps.iterator();
            while (it.hasNext()) {
                it.next().recycle();
            }
            AppConfig.bitmaps.clear();
            MediaUtils.pendingPaths.clear();
            // Merges directly when there is no music or the video is no longer than the track. The
            // track duration is divided by 1000 to compare in milliseconds. For example, a 12000
            // ms video with a 15000000 µs (15000 ms) track merges directly, while a 20000 ms video
            // would use the looped audio from createLoopedAudio.
            if (ProcessingVideo.this.musicPath.isEmpty() || MediaUtils.getVideoDurationMillis(ProcessingVideo.this, this.outputFile.getAbsolutePath()) <= MediaUtils.getTrackDurationUs(ProcessingVideo.this, ProcessingVideo.this.musicPath) / 1000) {
                VideoCollageMaker.startMerge(ProcessingVideo.this, ProcessingVideo.this.musicPath, this.outputFile.getAbsolutePath(), ProcessingVideo.this.borderPath, ProcessingVideo.this.stickerIndex);
                return;
            } else {
                VideoCollageMaker.startMerge(ProcessingVideo.this, MediaUtils.createLoopedAudio(ProcessingVideo.this, ProcessingVideo.this.musicPath, this.outputFile.getAbsolutePath()), this.outputFile.getAbsolutePath(), ProcessingVideo.this.borderPath, ProcessingVideo.this.stickerIndex);
                return;
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread. values[0] is the 1-based image number published in
            // doInBackground.
            this.progressDialog.setProgress(Integer.parseInt(values[0]));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaUtils.ensureAssetFolders(this);
        setContentView(R.layout.processing);
        this.loadingView = (RotateLoading) findViewById(R.id.rotateloading);
        this.loadingView.a();
        this.musicPath = getIntent().getStringExtra("MUSICPATH");
        this.borderPath = getIntent().getStringExtra("BORDERPATH");
        this.stickerIndex = getIntent().getIntExtra("STICKERPATH", 500);
        // Registered before any work starts and removed in onDestroy, so a "videoready" broadcast
        // can reach the spinner for as long as this screen exists.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(this.readyReceiver, new IntentFilter("videoready"));
        new BitmapLoadTask().execute();
    }

    @Override
    protected void onDestroy() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(this.readyReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back empties the pending paths, brings Home to the top with clear-top and clear-task
        // flags and a fade, and closes this screen.
        MediaUtils.pendingPaths.clear();
        startActivity(new Intent(this, Home.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
        System.gc();
    }
}
