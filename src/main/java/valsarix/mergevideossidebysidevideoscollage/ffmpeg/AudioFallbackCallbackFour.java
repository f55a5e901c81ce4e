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

    AudioFallbackCallbackFour(AudioTrackMixer audioTrackMixer, Context context, String str, String str2, File file) {
        this.mixer = audioTrackMixer;
        this.context = context;
        this.audioA = str;
        this.ourVideoPath = str2;
        this.outputFile = file;
    }

    // Command succeeded.
    @Override
    public void a(String str) {
        super.a(str);
        AudioTrackMixer audioTrackMixer = this.mixer;
        AudioTrackMixer audioTrackMixer2 = audioTrackMixer;
        audioTrackMixer2.prepareThirdTrack(this.context, this.audioA, this.outputFile.getAbsolutePath(), this.ourVideoPath);
    }

    // Output line from the command; a video without audio falls back to the silent track.
    @Override
    public void c(String str) {
        super.c(str);
        Log.e("message", str);
        // Checked on every output line. It builds the same silent.mp3 path as the other fallback
        // callbacks, so all of them depend on that one file existing.
        if (str.contains("does not contain any stream")) {
            Log.e("hasmusic", "#########NO MUSIC########################");
            AudioTrackMixer audioTrackMixer = this.mixer;
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStorageDirectory());
            sb.append("/VideoCollageEditor");
            File file = new File(sb.toString(), ".tempmusicfiles");
            File file2 = new File(file, "silent.mp3");
            audioTrackMixer.prepareThirdTrack(this.context, this.audioA, file2.getAbsolutePath(), this.ourVideoPath);
        }
    }
}
