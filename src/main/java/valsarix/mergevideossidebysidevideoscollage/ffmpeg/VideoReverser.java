/*
 * Makes a copy of a video that plays backwards. prepareAndReverse makes sure VideoCollageEditor
 * exists and empties and recreates its temp subfolder. reverseVideo then builds the arguments,
 * names the result output<n>.mp4 and gives them to ffmpeg.a with a ReverseCallback that holds that
 * path.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class VideoReverser implements GalleryMarker {
    public static void prepareAndReverse(Context context, String videoPath) {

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
        // Called even when the folder steps failed, because their exception is only logged.
        reverseVideo(context, videoPath);

    }

    private static void reverseVideo(Context context, String video){
        File outFolder = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        int number = MediaUtils.nextFileNumber(outFolder, "output", ".mp4");
        String outputPath = Environment.getExternalStorageDirectory() + File.separator + "VideoCollageEditor/" + "output" + number + ".mp4";
        // The reverse filter buffers the whole clip in memory and forces the video to be
        // re-encoded. -vf touches only the video, so any audio keeps its forward order.
        String[] command = {"-i", video, "-vf", "reverse", outputPath};
        f.a.a.j ffmpeg = f.a.a.j.a(context);
        try {
            ffmpeg.a(command, new ReverseCallback(context, outputPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }

}
