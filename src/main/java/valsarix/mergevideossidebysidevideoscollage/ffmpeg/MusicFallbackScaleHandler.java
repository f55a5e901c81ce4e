/*
 * Passes work on to AudioTrackMixer.prepareSecondTrack with an audio path and videoPath after the
 * context. The a override gives it tempFile's absolute path; the c override logs every message
 * and, when one contains "does not contain any stream", gives it silent.mp3 from
 * VideoCollageEditor/.tempmusicfiles on external storage instead.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

class MusicFallbackScaleHandler extends f.a.a.d_2 {
    final AudioTrackMixer merger;
    final Context context;
    final String videoPath;
    final File tempFile;

    MusicFallbackScaleHandler(AudioTrackMixer merger, Context context, String videoPath, File tempFile) {
        this.merger = merger;
        this.context = context;
        this.videoPath = videoPath;
        this.tempFile = tempFile;
    }

    @Override
    public void a(String s) {
        super.a(s);
           merger.prepareSecondTrack(context, tempFile.getAbsolutePath(), videoPath);
    }


    @Override
    public void c(String s) {
        super.c(s);
        Log.e("message", s);

        // A case-sensitive substring test; any other message only reaches the log.
        if (s.contains("does not contain any stream")) {
            Log.e("hasmusic", "#########NO MUSIC########################");

            File externalStorage = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", ".tempmusicfiles");
            File destFile = new File(externalStorage, "silent.mp3");
            merger.prepareSecondTrack(context, destFile.getAbsolutePath(), videoPath);
        }

    }
}
