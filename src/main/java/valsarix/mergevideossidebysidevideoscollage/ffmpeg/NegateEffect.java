/*
 * Writes a colour-inverted copy of one video as the next numbered outputN.mp4 in
 * VideoCollageEditor. negateVideo makes sure the main folder exists and deletes and recreates the
 * temp folder, the same one CollageComposer writes temp0 to temp3 into. runNegateFilter then
 * builds the negate command and passes it with a NegateDoneHandler, which reports the result by
 * broadcast. The input file is only read.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;
import f.a.a.j;

public class NegateEffect implements GalleryMarker {
    /**
     * Folder errors are only logged, and runNegateFilter still runs afterwards.
     */
    public static void negateVideo(Context context, String path) {
        File newFolder1 = new File(
                Environment.getExternalStorageDirectory(),
                "VideoCollageEditor");

        File newFolder2 = new File(
                Environment.getExternalStorageDirectory() + "/VideoCollageEditor",
                "temp");

        try {
            if (!newFolder1.exists()) {
                newFolder1.mkdirs();
            }
            if (newFolder2.exists()) {
                MediaUtils.deleteRecursively(newFolder2);
            }
            newFolder2.mkdirs();
        }
        catch (Exception exception)
        {
            Log.e("EXCEPTION1",exception.toString());
        }

        runNegateFilter(context,path);
    }

    /**
     * The numbered output path is worked out here and given both to the command and to
     * NegateDoneHandler, so both use the same file.
     */
    private static void runNegateFilter(Context context, String path) {
        File file = new File(
                Environment.getExternalStorageDirectory(),
                "VideoCollageEditor");
        // Counts every entry in the folder, temp included. With temp and three outputs present,
        // number is 5 and the file is output5.mp4.
        int number = MediaUtils.nextFileNumber(file, "output", ".mp4");
        String outputPath = Environment.getExternalStorageDirectory() +
                "/VideoCollageEditor/output" + number +
                ".mp4";
        // negate inverts each colour component of every frame. No codec options are given, so
        // FFmpeg uses its defaults for .mp4.
        String commands[] = {
                "-i",
                path,
                "-vf",
                "negate",
                outputPath
        };
        j runner = j.a(context);
        try {
            // NegateDoneHandler gets outputPath so its "videoready" broadcast names this same file.
            runner.a(
                    commands,
                    new NegateDoneHandler(
                            context,
                            outputPath
                    )
            );
        }
        catch (Exception exception)
        {
            // A failure to submit the command is only logged, and no broadcast is sent from this
            // method.
            Log.e("Exception"," "+exception.toString());
        }
    }
}
