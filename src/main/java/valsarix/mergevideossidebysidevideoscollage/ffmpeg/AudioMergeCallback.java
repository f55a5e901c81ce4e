/*
 * Forwards audio tracks to AudioTrackMixer.mixTwoTracks. When a() runs, tempFile's absolute path
 * goes in as the first track, along with firstPath and videoPath. Every c() message is logged. A
 * message containing "does not contain any stream" triggers the same call, with
 * VideoCollageEditor/.tempmusicfiles/silent.mp3 on external storage taking tempFile's place.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

class AudioMergeCallback extends f.a.a.d_2 {
    final AudioTrackMixer mixer;
    final Context context;
    final String firstPath;
    final String videoPath;
    final File tempFile;

    AudioMergeCallback(AudioTrackMixer audioTrackMixer, Context context, String firstPath, String videoPath, File file) {
        this.mixer = audioTrackMixer;
        this.context = context;
        this.firstPath = firstPath;
        this.videoPath = videoPath;
        // tempFile is read only through getAbsolutePath in a(). In the no-stream case of c() it is
        // replaced, not used.
        this.tempFile = file;
    }

    @Override
    public void a(String message) {
        super.a(message);
        this.mixer.mixTwoTracks(this.context, this.tempFile.getAbsolutePath(), this.firstPath, this.videoPath);
    }

    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
        // input without an audio stream falls back to the bundled silent track
        if (message.contains("does not contain any stream")) {
            Log.e("hasmusic", "#########NO MUSIC########################");
            File file = new File(Environment.getExternalStorageDirectory() + "/VideoCollageEditor", ".tempmusicfiles");
            this.mixer.mixTwoTracks(this.context, new File(file, "silent.mp3").getAbsolutePath(), this.firstPath, this.videoPath);
        }
    }
}
