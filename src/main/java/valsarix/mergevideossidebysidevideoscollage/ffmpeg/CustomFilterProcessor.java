/*
 * Applies any caller-supplied video filter. applyFilter makes sure the VideoCollageEditor folder
 * exists and empties its temp subfolder. runFilter then picks a numbered output path and hands an
 * FFmpeg-style argument list, plus a ClipExportCallback built with that path, to the object from
 * j.a.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import f.a.a.j;
import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class CustomFilterProcessor implements GalleryMarker {

    public static void applyFilter(Context context, String path,String filt) {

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

        runFilter(context, path, filt);
    }


    private static void runFilter(Context context, String path, String filt) {

        // If the returned number is 2, the path ends in VideoCollageEditor/output2.mp4.
        int number = MediaUtils.nextFileNumber(new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor"), "output", ".mp4");

        String outputPath = Environment.getExternalStorageDirectory()+"/"+"VideoCollageEditor/"+"output"+number+".mp4";

        // filt is passed as the -vf value without any check, so it must already be a complete
        // filter string, for example hue=s=0.
        String[] cmd = new String[]{"-i", path, "-vf", filt, outputPath};
        j ffmpeg = j.a(context);
        try {
            // Exceptions from starting the command are only logged, so the caller gets no failure
            // signal.
            ffmpeg.a(cmd, new ClipExportCallback(context, outputPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }

    }

}
