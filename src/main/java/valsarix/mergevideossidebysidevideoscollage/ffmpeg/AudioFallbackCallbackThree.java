/*
 * Hands the context, an audio path and the stored video path to the mixer's extractSecondTrack, in
 * that argument order. On success the audio is the command's output file. When an output line says
 * an input has no stream, the audio is silent.mp3 in the hidden .tempmusicfiles folder under the
 * project folder instead.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import f.a.a.d_2;
import java.io.File;

class AudioFallbackCallbackThree extends d_2 {
    final AudioTrackMixer mixer;
    final Context context;
    final File outputFile;
    final String ourVideoPath;

    AudioFallbackCallbackThree(AudioTrackMixer audioTrackMixer, Context context, String videoPath, File file) {
        this.mixer = audioTrackMixer;
        this.context = context;
        this.ourVideoPath = videoPath;
        this.outputFile = file;
    }

    // Command succeeded.
    @Override
    public void a(String message) {
        super.a(message);
        this.mixer.extractSecondTrack(this.context, this.outputFile.getAbsolutePath(), this.ourVideoPath);
    }

    // Output line from the command; a video without audio falls back to the silent track.
    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
        // This is a plain substring test on one output line, and every matching line leads to a
        // separate extractSecondTrack call.
        if (message.contains("does not contain any stream")) {
            Log.e("hasmusic", "#########NO MUSIC########################");
            File file = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", ".tempmusicfiles");
            this.mixer.extractSecondTrack(this.context, new File(file, "silent.mp3").getAbsolutePath(), this.ourVideoPath);
        }
    }
}
