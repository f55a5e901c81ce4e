package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * When a() runs, the absolute path of `file` and `videoPath` go to extractSecondTrackAlt. When c()
 * reports a missing stream, the silent track is used in place of `file`.
 */
class AudioFallbackCallback extends f.a.a.d_2 {
    final AudioTrackMixer mixer;
    final Context context;
    final String videoPath;
    final File file;

    AudioFallbackCallback(AudioTrackMixer audioTrackMixer, Context context, String videoPath, File file) {
        this.mixer = audioTrackMixer;
        this.context = context;
        this.videoPath = videoPath;
        this.file = file;
    }

    @Override
    public void a(String message) {
        super.a(message);
        this.mixer.extractSecondTrackAlt(this.context, this.file.getAbsolutePath(), this.videoPath);
    }

    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
        // input without an audio stream falls back to the bundled silent track
        if (message.contains("does not contain any stream")) {
            Log.e("hasmusic", "#########NO MUSIC########################");
            // silent.mp3 must already exist in .tempmusicfiles under VideoCollageEditor; nothing
            // here creates it.
            File file = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", ".tempmusicfiles");
            this.mixer.extractSecondTrackAlt(this.context, new File(file, "silent.mp3").getAbsolutePath(), this.videoPath);
        }
    }
}
