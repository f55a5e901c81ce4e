/*
 * Turns a still image into an mp4 of a given length and announces it when done. imageToVideo
 * prepares the project and temp folders, then runImageToVideoEncode builds the command. It hands
 * the command to fFmpeg.a with a TempCleanupReadyCallback, which deletes the image and broadcasts
 * the result.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import f.a.a.j;
import java.io.File;
import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class ImageToVideoEncoder implements GalleryMarker {
    public static void imageToVideo(Context context, String imagePath, String inputTime) {
        File file = new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor");
        File temporaryPlace = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", "temp");

        try {
            if (!file.exists()) {
                file.mkdirs();
            }

            // Folder errors here are only logged, and encoding still starts afterwards.
            if (temporaryPlace.exists()) {
                MediaUtils.deleteRecursively(temporaryPlace);
            }

            temporaryPlace.mkdirs();
        } catch (Exception e) {
            Log.e("EXCEPTION1", e.toString());
        }
        runImageToVideoEncode(context, imagePath, inputTime);
    }

    private static void runImageToVideoEncode(Context context, String imagePath, String inputTime) {
        int videosCount = MediaUtils.nextFileNumber(new File(Environment.getExternalStorageDirectory(), "VideoCollageEditor"), "output", ".mp4");
        String ourVideoPath = Environment.getExternalStorageDirectory()
                + "/VideoCollageEditor/output" + videosCount + ".mp4";

        // -loop 1 repeats the one image for the duration inputTime at one frame per second. The
        // pad filter rounds width and height up to even numbers, so 641x479 becomes 642x480.
        String[] command = {"-y", "-loop", "1", "-t", inputTime, "-i", imagePath, "-r", "1", "-vcodec", "libx264", "-f", "mp4", "-vf", "pad=ceil(iw/2)*2:ceil(ih/2)*2", ourVideoPath};
        j fFmpeg = j.a(context);
        try {
            fFmpeg.a(command, new TempCleanupReadyCallback(imagePath, context, ourVideoPath));
        } catch (Exception e) {
            Log.e("Exception", " " + e.toString());
        }
    }
}
