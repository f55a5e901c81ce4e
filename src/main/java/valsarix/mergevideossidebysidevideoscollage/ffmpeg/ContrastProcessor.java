/*
 * Raises a video's contrast. applyContrast makes sure the VideoCollageEditor folder exists and
 * empties its temp subfolder. runContrast then picks a numbered output path and hands an
 * FFmpeg-style argument list, plus a ContrastResponseHandler that holds that path, to the object
 * from j.a.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import f.a.a.j;
import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class ContrastProcessor implements GalleryMarker {

    public static void applyContrast(Context context, String path) {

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

        runContrast(context, path);
    }


    private static void runContrast(Context context, String path) {

        // If the returned number is 7, the path ends in VideoCollageEditor/output7.mp4.
        int number = MediaUtils.nextFileNumber(new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor"), "output", ".mp4");

        String outputPath = Environment.getExternalStorageDirectory()+"/"+"VideoCollageEditor/"+"output"+number+".mp4";

        // curves=preset=increase_contrast applies FFmpeg's built-in contrast curve, which darkens
        // shadows and brightens highlights.
        String[] cmd = new String[]{"-i", path, "-vf", "curves=preset=increase_contrast", outputPath};
        j ffmpeg = j.a(context);
        try {
            // Exceptions from starting the command are only logged, so the caller gets no failure
            // signal.
            ffmpeg.a(cmd, new ContrastResponseHandler(context, outputPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }

    }

}
