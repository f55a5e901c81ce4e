/*
 * Passes an audio path, the stored video path and the context to the mixer's muxVideoWithAudio.
 * The audio is the command's output file after success. If an output line reports that an input
 * has no stream, the audio is silent.mp3 under the project's hidden .tempmusicfiles folder.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import f.a.a.d_2;
import java.io.File;

class AudioFallbackCallbackTwo extends d_2 {
    final AudioTrackMixer mixer;
    final Context context;
    final File outputFile;
    final String ourVideoPath;

    AudioFallbackCallbackTwo(AudioTrackMixer audioTrackMixer, String videoPath, Context context, File file) {
        this.mixer = audioTrackMixer;
        this.ourVideoPath = videoPath;
        this.context = context;
        this.outputFile = file;
    }

    // Command succeeded.
    @Override
    public void a(String message) {
        super.a(message);
        this.mixer.muxVideoWithAudio(this.outputFile.getAbsolutePath(), this.ourVideoPath, this.context);
    }

    // Output line from the command; a video without audio falls back to the silent track.
    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
        if (message.contains("does not contain any stream")) {
            Log.e("hasmusic", "#########NO MUSIC########################");
            // The silent.mp3 path is built and passed on without checking that the file exists.
            File file = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", ".tempmusicfiles");
            this.mixer.muxVideoWithAudio(new File(file, "silent.mp3").getAbsolutePath(), this.ourVideoPath, this.context);
        }
    }
}
