package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import f.a.a.d_2;
import java.io.File;

/**
 * Audio step whose result goes to extractSecondTrack together with ourVideoPath. silent.mp3 takes
 * the place of the output file when the input has no audio.
 */
class AudioFallbackCallbackThree extends d_2 {
    final AudioTrackMixer mixer;
    final Context context;
    final File outputFile;
    final String ourVideoPath;

    AudioFallbackCallbackThree(AudioTrackMixer audioTrackMixer, Context context, String str, File file) {
        this.mixer = audioTrackMixer;
        this.context = context;
        this.ourVideoPath = str;
        this.outputFile = file;
    }

    // Command succeeded.
    @Override
    public void a(String str) {
        super.a(str);
        this.mixer.extractSecondTrack(this.context, this.outputFile.getAbsolutePath(), this.ourVideoPath);
    }

    // Output line from the command; a video without audio falls back to the silent track.
    @Override
    public void c(String str) {
        super.c(str);
        Log.e("message", str);
        // Matched on an output line rather than on failure, so inputs without sound keep the chain
        // going.
        if (str.contains("does not contain any stream")) {
            Log.e("hasmusic", "#########NO MUSIC########################");
            AudioTrackMixer audioTrackMixer = this.mixer;
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStorageDirectory());
            sb.append("/VideoCollageEditor");
            File file = new File(sb.toString(), ".tempmusicfiles");
            File file2 = new File(file, "silent.mp3");
            audioTrackMixer.extractSecondTrack(this.context, file2.getAbsolutePath(), this.ourVideoPath);
        }
    }
}
