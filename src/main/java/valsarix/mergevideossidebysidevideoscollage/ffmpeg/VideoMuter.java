/*
 * Writes a copy of a video without sound. muteVideo makes sure VideoCollageEditor exists and
 * empties and recreates its temp subfolder. runMuteCommand then builds the arguments and gives
 * them to ffmpeg.a with an ExportCallback, which holds the output path for the videoready
 * broadcast.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class VideoMuter implements GalleryMarker {
    public static void muteVideo(Context context, String videoPath) {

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
        // This runs even if the folder steps threw, because that exception is only logged.
        runMuteCommand(context, videoPath);
    }

    private static void runMuteCommand(Context context, String video){
        File outFolder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        int number = MediaUtils.nextFileNumber(outFolder, "output", ".mp4");
        String outputPath = Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor/" + "output" + number + ".mp4";
        // -c copy keeps the video stream untouched and -an drops every audio stream. A
        // nextFileNumber result of 4 would give VideoCollageEditor/output4.mp4.
        String[] command = {"-i", video, "-c", "copy", "-an", outputPath};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(command, new ExportCallback(context, outputPath));

        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

}
