/*
 * Brightens one video. applyBrighten makes sure the VideoCollageEditor folder exists and empties
 * its temp subfolder. runBrighten then picks a numbered output path and hands an FFmpeg-style
 * argument list, plus a BrightenResponseHandler that holds that path, to the object from j.a.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import f.a.a.j;
import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class BrightenProcessor implements GalleryMarker {

    public static void applyBrighten(Context context, String path) {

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

        runBrighten(context, path);
    }


    private static void runBrighten(Context context, String path) {

        // If the returned number is 4, the path ends in VideoCollageEditor/output4.mp4.
        int number = MediaUtils.nextFileNumber(new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor"), "output", ".mp4");

        String outputPath = Environment.getExternalStorageDirectory()+"/"+"VideoCollageEditor/"+"output"+number+".mp4";

        // lutyuv with y=val*1.5 multiplies each luma value by 1.5, so 100 becomes 150; u and v are
        // left unchanged.
        String[] cmd = new String[]{"-i", path, "-vf", "lutyuv=y=val*1.5", outputPath};
        j ffmpeg = j.a(context);
        try {
            // Exceptions from starting the command are only logged, so the caller gets no failure
            // signal.
            ffmpeg.a(cmd, new BrightenResponseHandler(context, outputPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }

    }

}
