/*
 * Changes the playback speed of a video. prepareAndChangeSpeed makes sure VideoCollageEditor
 * exists and resets its temp subfolder. changeSpeed checks for a sound track with hasAudioTrack
 * and builds a filter graph with or without an audio chain. It then gives the graph to ffmpeg.a
 * with a SpeedCallback that holds the output<n>.mp4 path.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class VideoSpeedChanger implements GalleryMarker {
    public static void prepareAndChangeSpeed(Context context, String videoPath, String speed) {

        File folder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        File folder2 = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor", "temp");

        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (folder2.exists()) {
                MediaUtils.deleteRecursively(folder2);
            }
            folder2.mkdirs();

        } catch (Exception e) {
            Log.e("EXCEPTION1", e.toString());
        }
        changeSpeed(context, videoPath, speed);

    }

    /**
     * METADATA_KEY_HAS_AUDIO yields "yes" when the file has sound; any other value, null included,
     * counts as no audio. setDataSource sits outside the try, so a path it cannot open throws out
     * to the caller.
     */
    private static boolean hasAudioTrack(String filePath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(filePath);

        String hasAudio = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        try {
            mediaMetadataRetriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }

        return hasAudio != null && hasAudio.equals("yes");
    }


    private static void changeSpeed(Context context, String video, String speed){
        Log.e("speed", speed);
        File outFolder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        int number = MediaUtils.nextFileNumber(outFolder, "output", ".mp4");
        String outputPath = Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor/" + "output" + number + ".mp4";
        String command[] = null;
        if (hasAudioTrack(video)) {
            // setpts scales video timestamps by speed, which is inserted verbatim and must be a
            // numeric expression. 0.5 plays twice as fast, and 2.0 plays at half speed. The sound
            // keeps pace at tempo 1/speed; atempo takes 0.5 at least, so a lower tempo is two steps.
            double tempo = 1 / Double.parseDouble(speed);
            // For speed 0.5, tempo is 2.0 and the filter is atempo=2.0. For speed 4, tempo is
            // 0.25, below 0.5, so the filter is atempo=0.5,atempo=0.5, which multiplies back to
            // 0.25. One split reaches tempos down to 0.25, that is, speeds up to 4. A speed string
            // that Double.parseDouble rejects throws NumberFormatException, outside the try.
            String atempo = tempo < 0.5 ? "atempo=0.5,atempo=" + tempo * 2 : "atempo=" + tempo;
            command = new String[]{"-i", video, "-filter_complex", "[0:v]setpts=" + speed + "*PTS[v];[0:a]" + atempo + "[a]", "-map", "[v]", "-map", "[a]", outputPath};
        } else {
            // Without a sound track the graph names no [0:a] pad and maps only [v], because a
            // graph that referred to a missing audio stream would fail.
            command = new String[]{"-i", video, "-filter_complex", "[0:v]setpts=" + speed + "*PTS[v]", "-map", "[v]", outputPath};
        }

        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(command, new SpeedCallback(context, outputPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

}
