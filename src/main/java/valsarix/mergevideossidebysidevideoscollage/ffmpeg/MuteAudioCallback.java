/*
 * Links the two commands of AudioReplacer. Its a override hands the audio-free file and the chosen
 * audioPath to AudioReplacer.replaceAudio, while b, c and onStart only log.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.util.Log;

final class MuteAudioCallback extends f.a.a.d_2 {
    final Context context;
    final String videoPath;
    final String audioPath;

    MuteAudioCallback(Context context, String outputPath, String audioPath) {
        this.context = context;
        // The outputPath that stripAudio wrote is kept as videoPath because it is the video input
        // of the next command.
        this.videoPath = outputPath;
        this.audioPath = audioPath;
    }

    @Override
    public void a(String s) {
        super.a(s);
        AudioReplacer.replaceAudio(context, videoPath, audioPath);
    }

    @Override
    public void b(String s) {
        super.b(s);
        Log.e("onFailure", " " + s);
    }

    @Override
    public void c(String s) {
        super.c(s);
        Log.e("message", s);
    }

    @Override
    public void onStart() {
        Log.e("started", "started");
    }
}
