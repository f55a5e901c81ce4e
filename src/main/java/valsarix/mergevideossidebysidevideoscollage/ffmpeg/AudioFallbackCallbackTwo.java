package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import f.a.a.d_2;
import java.io.File;

/**
 * Audio step like AudioFallbackCallbackOne. ourVideoPath is muxed with the command's output file,
 * or with the silent track when the input has no audio.
 */
class AudioFallbackCallbackTwo extends d_2 {
    final AudioTrackMixer mixer;
    final Context context;
    final File outputFile;
    final String ourVideoPath;

    AudioFallbackCallbackTwo(AudioTrackMixer audioTrackMixer, String str, Context context, File file) {
        this.mixer = audioTrackMixer;
        this.ourVideoPath = str;
        this.context = context;
        this.outputFile = file;
    }

    // Command succeeded.
    @Override
    public void a(String str) {
        super.a(str);
        AudioTrackMixer audioTrackMixer = this.mixer;
        String absolutePath = this.outputFile.getAbsolutePath();
        String videoPath = this.ourVideoPath;
        audioTrackMixer.muxVideoWithAudio(absolutePath, videoPath, this.context);
    }

    // Output line from the command; a video without audio falls back to the silent track.
    @Override
    public void c(String str) {
        super.c(str);
        Log.e("message", str);
        // The check runs on each line of command output. A video without sound still gets a track
        // from silent.mp3 in .tempmusicfiles rather than ending the chain.
        if (str.contains("does not contain any stream")) {
            Log.e("hasmusic", "#########NO MUSIC########################");
            AudioTrackMixer audioTrackMixer = this.mixer;
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStorageDirectory());
            sb.append("/VideoCollageEditor");
            File file = new File(sb.toString(), ".tempmusicfiles");
            File file2 = new File(file, "silent.mp3");
            String absolutePath = file2.getAbsolutePath();
            String videoPath = this.ourVideoPath;
            audioTrackMixer.muxVideoWithAudio(absolutePath, videoPath, this.context);
        }
    }
}
