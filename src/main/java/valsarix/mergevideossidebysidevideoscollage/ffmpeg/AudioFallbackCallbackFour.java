package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import f.a.a.d_2;
import java.io.File;

/**
 * Audio step that passes audioA and ourVideoPath to prepareThirdTrack, with either the command's
 * output file or silent.mp3.
 */
class AudioFallbackCallbackFour extends d_2 {
    final AudioTrackMixer mixer;
    final Context context;
    final File outputFile;
    final String audioA;
    final String ourVideoPath;

    AudioFallbackCallbackFour(AudioTrackMixer audioTrackMixer, Context context, String audioA, String videoPath, File file) {
        this.mixer = audioTrackMixer;
        this.context = context;
        this.audioA = audioA;
        this.ourVideoPath = videoPath;
        this.outputFile = file;
    }

    // Command succeeded.
    @Override
    public void a(String message) {
        super.a(message);
        this.mixer.prepareThirdTrack(this.context, this.audioA, this.outputFile.getAbsolutePath(), this.ourVideoPath);
    }

    // Output line from the command; a video without audio falls back to the silent track.
    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
        // Checked on every output line. It builds the same silent.mp3 path as the other fallback
        // callbacks, so all of them depend on that one file existing.
        if (message.contains("does not contain any stream")) {
            Log.e("hasmusic", "#########NO MUSIC########################");
            File file = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", ".tempmusicfiles");
            this.mixer.prepareThirdTrack(this.context, this.audioA, new File(file, "silent.mp3").getAbsolutePath(), this.ourVideoPath);
        }
    }
}
