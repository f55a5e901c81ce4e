/*
 * Builds the final video through a chain of media commands: an optional audio merge, then an
 * optional picture overlay, then an optional smiley overlay, ending in FinalVideoShow. Each stage
 * passes an ffmpeg-style argument array and a callback to j.a(activity).a. The callback's
 * a(String) override starts the next stage, using the previous output file as its input video. The
 * activity lives in a static field that mergeAudioWithVideo and AudioMergeCallback read, so
 * startMerge must run first.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;

import f.a.a.j;
import valsarix.mergevideossidebysidevideoscollage.FinalVideoShow;
import valsarix.mergevideossidebysidevideoscollage.R;
import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class VideoCollageMaker implements GalleryMarker {
    /**
     * Set by startMerge, so a later merge replaces the activity an earlier one stored.
     */
    public static AppCompatActivity activity;
    /**
     * Holds 200 ids in groups s5, s4, s3 and s2 (30 each), s0 (20) and s1 (60). Index 0 is s5_1,
     * 120 is s0_1, 140 is s1_1, and valid indices run 0 to 199.
     */
    private static int[] smileyDrawables = new int[]{R.drawable.s5_1, R.drawable.s5_2, R.drawable.s5_3, R.drawable.s5_4, R.drawable.s5_5, R.drawable.s5_6, R.drawable.s5_7, R.drawable.s5_8, R.drawable.s5_9, R.drawable.s5_10, R.drawable.s5_11, R.drawable.s5_12, R.drawable.s5_13, R.drawable.s5_14, R.drawable.s5_15, R.drawable.s5_16, R.drawable.s5_17, R.drawable.s5_18, R.drawable.s5_19, R.drawable.s5_20, R.drawable.s5_21, R.drawable.s5_22, R.drawable.s5_23, R.drawable.s5_24, R.drawable.s5_25, R.drawable.s5_26, R.drawable.s5_27, R.drawable.s5_28, R.drawable.s5_29, R.drawable.s5_30, R.drawable.s4_1, R.drawable.s4_2, R.drawable.s4_3, R.drawable.s4_4, R.drawable.s4_5, R.drawable.s4_6, R.drawable.s4_7, R.drawable.s4_8, R.drawable.s4_9, R.drawable.s4_10, R.drawable.s4_11, R.drawable.s4_12, R.drawable.s4_13, R.drawable.s4_14, R.drawable.s4_15, R.drawable.s4_16, R.drawable.s4_17, R.drawable.s4_18, R.drawable.s4_19, R.drawable.s4_20, R.drawable.s4_21, R.drawable.s4_22, R.drawable.s4_23, R.drawable.s4_24, R.drawable.s4_25, R.drawable.s4_26, R.drawable.s4_27, R.drawable.s4_28, R.drawable.s4_29, R.drawable.s4_30, R.drawable.s3_1, R.drawable.s3_2, R.drawable.s3_3, R.drawable.s3_4, R.drawable.s3_5, R.drawable.s3_6, R.drawable.s3_7, R.drawable.s3_8, R.drawable.s3_9, R.drawable.s3_10, R.drawable.s3_11, R.drawable.s3_12, R.drawable.s3_13, R.drawable.s3_14, R.drawable.s3_15, R.drawable.s3_16, R.drawable.s3_17, R.drawable.s3_18, R.drawable.s3_19, R.drawable.s3_20, R.drawable.s3_21, R.drawable.s3_22, R.drawable.s3_23, R.drawable.s3_24, R.drawable.s3_25, R.drawable.s3_26, R.drawable.s3_27, R.drawable.s3_28, R.drawable.s3_29, R.drawable.s3_30, R.drawable.s2_1, R.drawable.s2_2, R.drawable.s2_3, R.drawable.s2_4, R.drawable.s2_5, R.drawable.s2_6, R.drawable.s2_7, R.drawable.s2_8, R.drawable.s2_9, R.drawable.s2_10, R.drawable.s2_11, R.drawable.s2_12, R.drawable.s2_13, R.drawable.s2_14, R.drawable.s2_15, R.drawable.s2_16, R.drawable.s2_17, R.drawable.s2_18, R.drawable.s2_19, R.drawable.s2_20, R.drawable.s2_21, R.drawable.s2_22, R.drawable.s2_23, R.drawable.s2_24, R.drawable.s2_25, R.drawable.s2_26, R.drawable.s2_27, R.drawable.s2_28, R.drawable.s2_29, R.drawable.s2_30, R.drawable.s0_1, R.drawable.s0_2, R.drawable.s0_3, R.drawable.s0_4, R.drawable.s0_5, R.drawable.s0_6, R.drawable.s0_7, R.drawable.s0_8, R.drawable.s0_9, R.drawable.s0_10, R.drawable.s0_11, R.drawable.s0_12, R.drawable.s0_13, R.drawable.s0_14, R.drawable.s0_15, R.drawable.s0_16, R.drawable.s0_17, R.drawable.s0_18, R.drawable.s0_19, R.drawable.s0_20, R.drawable.s1_1, R.drawable.s1_2, R.drawable.s1_3, R.drawable.s1_4, R.drawable.s1_5, R.drawable.s1_6, R.drawable.s1_7, R.drawable.s1_8, R.drawable.s1_9, R.drawable.s1_10, R.drawable.s1_11, R.drawable.s1_12, R.drawable.s1_13, R.drawable.s1_14, R.drawable.s1_15, R.drawable.s1_16, R.drawable.s1_17, R.drawable.s1_18, R.drawable.s1_19, R.drawable.s1_20, R.drawable.s1_21, R.drawable.s1_22, R.drawable.s1_23, R.drawable.s1_24, R.drawable.s1_25, R.drawable.s1_26, R.drawable.s1_27, R.drawable.s1_28, R.drawable.s1_29, R.drawable.s1_30, R.drawable.s1_31, R.drawable.s1_32, R.drawable.s1_33, R.drawable.s1_34, R.drawable.s1_35, R.drawable.s1_36, R.drawable.s1_37, R.drawable.s1_38, R.drawable.s1_39, R.drawable.s1_40, R.drawable.s1_41, R.drawable.s1_42, R.drawable.s1_43, R.drawable.s1_44, R.drawable.s1_45, R.drawable.s1_46, R.drawable.s1_47, R.drawable.s1_48, R.drawable.s1_49, R.drawable.s1_50, R.drawable.s1_51, R.drawable.s1_52, R.drawable.s1_53, R.drawable.s1_54, R.drawable.s1_55, R.drawable.s1_56, R.drawable.s1_57, R.drawable.s1_58, R.drawable.s1_59, R.drawable.s1_60};

    /**
     * When imagePath is empty, passes the untouched video to overlaySmiley. Any exception is
     * logged and ends the chain with nothing opened.
     */
    public static void mergeImageOverlay(AppCompatActivity activity, String audioPath, String videoPath, String imagePath, int smileyDrawableIndex) {
        try {
            File folder = new File(Environment.getExternalStorageDirectory(), "VideoCollage");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File outputFile = new File(Environment.getExternalStorageDirectory() + "/VideoCollage", "PicVideo_" + MediaUtils.nextFileNumber(folder, "PicVideo_", ".mp4") + ".mp4");
            if (imagePath.isEmpty()) {
                overlaySmiley(activity, audioPath, videoPath, imagePath, smileyDrawableIndex);
                return;
            }
            // Input 0 is the video and input 1 the picture. The filter scales the picture to 800
            // by 800 and lays it at the top-left corner, and the audio is copied without
            // re-encoding.
            j.a(activity).a(new String[]{"-i", videoPath, "-i", imagePath, "-filter_complex", "[1]scale=800:800[b];[0][b]overlay=0:0", "-pix_fmt", "yuv420p", "-c:a", "copy", outputFile.getAbsolutePath()}, new OverlayVideoCallback(activity, audioPath, outputFile, imagePath, smileyDrawableIndex));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Uses the static activity rather than a parameter, so it works only after startMerge has
     * stored one.
     */
    private static void mergeAudioWithVideo(String audioPath, String videoPath, String imagePath, int smileyDrawableIndex) {
        try {
            File folder = new File(Environment.getExternalStorageDirectory() + "/VideoCollage", "results");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The number is counted in the results folder, apart from the numbering in
            // VideoCollage, so the two folders can hold the same file name.
            File outputFile = new File(Environment.getExternalStorageDirectory() + "/VideoCollage/results", "PicVideo_" + MediaUtils.nextFileNumber(folder, "PicVideo_", ".mp4") + ".mp4");
            // Video is copied and audio is encoded to AAC. With -shortest, a 10-second video with
            // a 30-second song gives about 10 seconds.
            j.a(activity).a(new String[]{"-i", videoPath, "-i", audioPath, "-c:v", "copy", "-c:a", "aac", "-strict", "experimental", "-shortest", outputFile.getAbsolutePath()}, new AudioMergeCallback(imagePath, audioPath, outputFile, smileyDrawableIndex));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Last stage. It either opens videoPath directly or writes the chosen smiley to a PNG and
     * overlays it, and OpenFinalVideoCallback then opens the result. Any index other than 500
     * outside 0 to 199 throws in the array lookup; the catch logs it and nothing opens.
     */
    public static void overlaySmiley(AppCompatActivity activity, String audioPath, String videoPath, String imagePath, int smileyDrawableIndex) {
        try {
            File folder = new File(Environment.getExternalStorageDirectory(), "VideoCollage");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File outputFile = new File(Environment.getExternalStorageDirectory() + "/VideoCollage", "PicVideo_" + MediaUtils.nextFileNumber(folder, "PicVideo_", ".mp4") + ".mp4");
            // 500 means no smiley was chosen: show the video as it is
            if (smileyDrawableIndex == 500) {
                activity.startActivity(new Intent(activity, FinalVideoShow.class).putExtra("style", "VIDEOIMAGESACTIVITY").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("path", videoPath));
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                activity.finish();
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), smileyDrawables[smileyDrawableIndex]);
            File newDir = new File(Environment.getExternalStorageDirectory() + "/VideoCollage", ".tempsmilie");
            // The .tempsmilie folder is cleared and recreated on each call, so an earlier smiley
            // PNG does not linger.
            if (newDir.exists()) {
                MediaUtils.deleteRecursively(newDir);
            }
            newDir.mkdirs();
            File smileyFile = new File(newDir, "tempsmilie.png");
            smileyFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(smileyFile);
            // PNG is lossless, so quality 100 has no effect. The stream is closed before the
            // command is started, so the bytes are written out first.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            // The smiley is scaled to 150 pixels wide, with -2 keeping the aspect ratio at an even
            // height. Its top-left corner sits at 600-20 = 580 on both axes.
            String[] cmd = new String[]{"-i", videoPath, "-i", smileyFile.getAbsolutePath(), "-filter_complex", "[1:v]scale=150:-2[ovrl],[0:v][ovrl]overlay=600-20:600-20", "-codec:a", "copy", outputFile.getAbsolutePath()};
            j.a(activity).a(cmd, new OpenFinalVideoCallback(activity, outputFile));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Entry point: stores the activity, ensures VideoCollage exists and empties .temp. It then
     * starts the audio merge, or skips to mergeImageOverlay when audioPath is empty.
     */
    public static void startMerge(AppCompatActivity activity, String audioPath, String videoPath, String imagePath, int smileyDrawableIndex) {
        VideoCollageMaker.activity = activity;
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoCollage");
        File tempFolder = new File(Environment.getExternalStorageDirectory() + "/VideoCollage", ".temp");
        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (tempFolder.exists()) {
                MediaUtils.deleteRecursively(tempFolder);
            }
            tempFolder.mkdirs();
        } catch (Exception e) {
            // A failure while preparing folders is only printed, and the merge still starts.
            e.printStackTrace();
        }
        if (audioPath.isEmpty()) {
            mergeImageOverlay(activity, audioPath, videoPath, imagePath, smileyDrawableIndex);
        } else {
            mergeAudioWithVideo(audioPath, videoPath, imagePath, smileyDrawableIndex);
        }
    }
}
