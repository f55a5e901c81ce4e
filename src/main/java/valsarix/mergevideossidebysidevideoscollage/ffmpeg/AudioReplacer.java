/*
 * Replaces the sound of a video with a chosen audio file through two chained commands.
 * prepareAudioReplace makes sure VideoCollageEditor exists, then empties and recreates its .temp
 * subfolder. stripAudio writes a silent stream copy of the video as output<n>.mp4. Its
 * MuteAudioCallback passes that file on to replaceAudio. replaceAudio compares the audio and video
 * lengths and writes a second output<n>.mp4 with the new track, which AudioReplaceCallback then
 * reports.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class AudioReplacer implements GalleryMarker {
    public static void prepareAudioReplace(Context context, String videoPath, String audioPath) {

        File folder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        File folder2 = new File(Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor", ".temp");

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
        // This runs even when creating or clearing the folders threw, because that exception is
        // only logged.
        stripAudio(context, videoPath, audioPath);

    }

    static void replaceAudio(Context context, String video, String audioPath){
        Log.e("speed", audioPath);
        File outFolder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        int number = MediaUtils.nextFileNumber(outFolder, "output", ".mp4");
        String outputPath = Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor/" + "output" + number + ".mp4";
        Uri uri = Uri.parse(audioPath);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        // audioPath goes through Uri.parse only for this length lookup; the commands below receive
        // the raw string.
        mmr.setDataSource(context, uri);
        String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            mmr.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        // A missing duration counts as 0, so the whole track is laid under the video.
        int timeAudio = durationStr == null ? 0 : Integer.parseInt(durationStr);
        int videoTimeSec = MediaUtils.getDurationMillis(video);
        // Both lengths are compared as plain ints. For example, a 90000 ms song against a 60000
        // value from getDurationMillis takes this branch, and -shortest ends the output with the
        // shorter stream, so about 60 s remain. A 30000 ms song goes to the else branch instead.
        if (timeAudio>=videoTimeSec){
            String[] command = {"-i", video, "-i", audioPath, "-c:v", "copy", "-c:a", "aac", "-strict", "experimental", "-shortest",outputPath};
            Log.e("timeAudioSeconds",""+timeAudio);
            f.a.a.j ffmpeg = f.a.a.j.a(context);
            try {
                ffmpeg.a(command, new AudioReplaceCallback(context, outputPath));
            } catch (Exception e) {
                Log.e("Exception", " " + e.toString());
            }
        }
        else{
            // Both streams are copied without re-encoding. -map keeps only the first video stream
            // of the muted file and the first audio stream of the song, and without -shortest the
            // sound simply ends before the picture does.
            String[] command = {"-i", video, "-i", audioPath, "-c", "copy", "-map", "0:v:0", "-map", "1:a:0", outputPath};
            Log.e("timeVideoSeconds",""+videoTimeSec);
            f.a.a.j ffmpeg = f.a.a.j.a(context);
            try {
                ffmpeg.a(command, new AudioReplaceCallback(context, outputPath));
            } catch (Exception e) {
                Log.e("Exception", " " + e.toString());
            }
        }

    }

    private static void stripAudio(Context context, String video, String audioPath){
        File outFolder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        int number = MediaUtils.nextFileNumber(outFolder, "output", ".mp4");
        String outputPath = Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor/" + "output" + number + ".mp4";
        // -c copy with -an keeps the video stream as it is and drops all audio, so replaceAudio
        // gets a file with no competing sound track.
        String[] command = {"-i", video, "-c", "copy", "-an", outputPath};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(command, new MuteAudioCallback(context, outputPath, audioPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

}
