/*
 * Passes work on to AudioTrackMixer.mixThreeTracks with firstPath, secondPath, an audio path and
 * videoPath, in that order after the context. The a override gives it tempFile's absolute path;
 * the c override logs every message and, when one contains "does not contain any stream", gives it
 * silent.mp3 from VideoCollageEditor/.tempmusicfiles on external storage in the same slot.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

class MusicFallbackMixHandler extends f.a.a.d_2 {
    final AudioTrackMixer merger;
    final Context context;
    final String firstPath;
    final String secondPath;
    final String videoPath;
    final File tempFile;

    MusicFallbackMixHandler(AudioTrackMixer merger, Context context, String firstPath, String secondPath, String videoPath, File tempFile) {
        this.merger = merger;
        this.context = context;
        this.firstPath = firstPath;
        this.secondPath = secondPath;
        this.videoPath = videoPath;
        this.tempFile = tempFile;
    }

    @Override
    public void a(String s) {
        super.a(s);
        merger.mixThreeTracks(context, firstPath, secondPath, tempFile.getAbsolutePath(), videoPath);
    }


    @Override
    public void c(String s) {
        super.c(s);
        Log.e("message", s);

        // Only this exact, case-sensitive text triggers the silent.mp3 call; other messages are
        // just logged.
        if (s.contains("does not contain any stream")) {
            Log.e("hasmusic", "#########NO MUSIC########################");

            File externalStorage = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", ".tempmusicfiles");
            File destFile = new File(externalStorage, "silent.mp3");
            merger.mixThreeTracks(context, firstPath, secondPath, destFile.getAbsolutePath(), videoPath);
        }

    }
}
