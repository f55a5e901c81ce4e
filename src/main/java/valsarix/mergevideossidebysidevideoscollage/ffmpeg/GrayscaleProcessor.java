/*
 * Turns a video grey. applyGrayscale makes sure the VideoCollageEditor folder exists and empties
 * its temp subfolder. runGrayscale then picks a numbered output path and hands an FFmpeg-style
 * argument list, plus a GrayscaleResponseHandler that holds that path, to the object from j.a.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import f.a.a.j;
import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class GrayscaleProcessor implements GalleryMarker {

    public static void applyGrayscale(Context context, String path) {

        File file = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        File folder = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", "temp");

        try {
            // Folder errors are only logged, so the filter is still started.
            if (!file.exists()) file.mkdirs();

            if (folder.exists()) {
                MediaUtils.deleteRecursively(folder);
            }
            folder.mkdirs();
        } catch (Exception e) {
            Log.e("EXCEPTION1", e.toString());
        }

        runGrayscale(context, path);
    }


    private static void runGrayscale(Context context, String path) {

        // If the returned number is 5, the path ends in VideoCollageEditor/output5.mp4.
        int number = MediaUtils.nextFileNumber(new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor"), "output", ".mp4");

        String outputPath = Environment.getExternalStorageDirectory()+"/"+"VideoCollageEditor/"+"output"+number+".mp4";

        // hue=s=0 sets saturation to zero, which removes colour and keeps brightness.
        String[] cmd = new String[]{"-i", path, "-vf", "hue=s=0", outputPath};
        j ffmpeg = j.a(context);
        try {
            // Exceptions from starting the command are only logged, so the caller gets no failure
            // signal.
            ffmpeg.a(cmd, new GrayscaleResponseHandler(context, outputPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }

    }

}
