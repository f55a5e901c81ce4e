/*
 * Copies a time span of one video into the next numbered outputN.mp4 in VideoCollageEditor.
 * trimVideo makes sure the main folder exists and deletes and recreates the temp folder that
 * CollageComposer also uses. runTrimFilter then builds a stream-copy command from the start and
 * end strings and passes it with a TrimDoneHandler, which announces the result by broadcast.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;
import f.a.a.j;

public class TrimEffect implements GalleryMarker {
    /**
     * start and end are passed through unchecked. They must be times FFmpeg accepts, such as
     * "00:00:05" or "5".
     */
    public static void trimVideo(Context context, String path, String start, String end) {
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

        runTrimFilter(context,path,start,end);
    }

    /**
     * The same outputPath value goes to the command and to TrimDoneHandler, so the file announced
     * is the one written.
     */
    private static void runTrimFilter(Context context, String path, String start, String end) {
        File file = new File(
                Environment.getExternalStorageDirectory(),
                "VideoCollageEditor");
        // Counts every entry in the folder, temp included. With temp and three outputs present,
        // number is 5 and the file is output5.mp4.
        int number = MediaUtils.nextFileNumber(file, "output", ".mp4");
        String outputPath = Environment.getExternalStorageDirectory() +
                "/VideoCollageEditor/output" + number +
                ".mp4";
        // Both times come after -i, so they act as output options. Example: start "00:00:05" and
        // end "00:00:12" keep the seven seconds between those positions. -c copy copies every
        // stream without re-encoding.
        String commands[] = {
                "-i",
                path,
                "-ss",
                start,
                "-to",
                end,
                "-c",
                "copy",
                outputPath
        };
        j runner = j.a(context);
        try {
            runner.a(
                    commands,
                    new TrimDoneHandler(
                            context,
                            outputPath
                    )
            );
        }
        catch (Exception exception)
        {
            // A failure to submit the command is only logged, and no broadcast is sent from here.
            Log.e("Exception"," "+exception.toString());
        }
    }
}
