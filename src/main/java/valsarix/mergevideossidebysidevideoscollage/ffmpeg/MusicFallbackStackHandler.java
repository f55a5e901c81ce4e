/*
 * Forwards one step of the audio chain to AudioTrackMixer, keeping the mixer, context and paths in
 * final fields set once by the constructor. Only a and c are overridden, so b and onStart keep the
 * base class behaviour.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Passes tempFile on as the middle path to extractThirdTrackAlt. If the input has no stream,
 * silent.mp3 takes that place, keeping firstPath and videoPath where they were.
 */
class MusicFallbackStackHandler extends f.a.a.d_2 {
    final AudioTrackMixer merger;
    final Context context;
    final String firstPath;
    final String videoPath;
    final File tempFile;

    MusicFallbackStackHandler(AudioTrackMixer merger, Context context, String firstPath, String videoPath, File tempFile) {
        this.merger = merger;
        this.context = context;
        this.firstPath = firstPath;
        this.videoPath = videoPath;
        this.tempFile = tempFile;
    }

    @Override
    public void a(String s) {
        super.a(s);

        merger.extractThirdTrackAlt(context, firstPath, tempFile.getAbsolutePath(), videoPath);
    }


    @Override
    public void c(String s) {
        super.c(s);
        Log.e("message", s);

        // Only a message holding this exact text, case-sensitive, triggers the fallback; every
        // other message is just logged after super.c.
        if (s.contains("does not contain any stream")) {
            Log.e("hasmusic", "#########NO MUSIC########################");

            // The folder is rebuilt from Environment.getExternalStorageDirectory() at call time
            // rather than kept in a field.
            File externalStorage = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", ".tempmusicfiles");
            File destFile = new File(externalStorage, "silent.mp3");

            merger.extractThirdTrackAlt(context, firstPath, destFile.getAbsolutePath(), videoPath);
        }

    }
}
