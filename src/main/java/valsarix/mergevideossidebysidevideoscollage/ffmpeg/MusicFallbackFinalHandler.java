/*
 * Passes work on to AudioTrackMixer.muxVideoWithAudio, whose arguments come as audio path,
 * videoPath, context. The a override gives it tempFile's absolute path; the c override logs every
 * message and, when one contains "does not contain any stream", gives it silent.mp3 from
 * VideoCollageEditor/.tempmusicfiles on external storage instead.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

class MusicFallbackFinalHandler extends f.a.a.d_2 {
    final String videoPath;
    final Context context;
    final File tempFile;
    final AudioTrackMixer merger;

    MusicFallbackFinalHandler(AudioTrackMixer merger, String videoPath, Context context, File tempFile) {
        this.merger = merger;
        this.videoPath = videoPath;
        this.context = context;
        this.tempFile = tempFile;
    }

    @Override
    public void a(String s) {
        super.a(s);
        merger.muxVideoWithAudio(tempFile.getAbsolutePath(), videoPath, context);
    }


    @Override
    public void c(String s) {
        super.c(s);
        Log.e("message", s);

        // A case-sensitive substring match; any other message causes no mixer call from c.
        if (s.contains("does not contain any stream")) {
            Log.e("hasmusic", "#########NO MUSIC########################");

            File externalStorage = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", ".tempmusicfiles");
            File destFile = new File(externalStorage, "silent.mp3");
            merger.muxVideoWithAudio(destFile.getAbsolutePath(), videoPath, context);
        }

    }
}
