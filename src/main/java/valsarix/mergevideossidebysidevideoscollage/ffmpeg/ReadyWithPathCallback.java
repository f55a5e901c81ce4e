/*
 * Ends an audio step by announcing a video path: the command's output file on success, or the path
 * given at construction on failure. A listener therefore receives a videoready broadcast either
 * way. Both outcomes first clear MediaUtils.selectedPaths.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;
import java.io.File;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

class ReadyWithPathCallback extends d_2 {

    final AudioTrackMixer mixer;
    final Context context;
    final File outputFile;
    final String path;

    ReadyWithPathCallback(AudioTrackMixer audioTrackMixer, Context context, String videoPath, File file) {
        this.mixer = audioTrackMixer;
        this.context = context;
        this.path = videoPath;
        this.outputFile = file;
    }

    // Command succeeded: the new file is the result.
    @Override
    public void a(String message) {
        super.a(message);
        MediaUtils.selectedPaths.clear();
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("videoready").putExtra("path", this.outputFile.getAbsolutePath()));
    }

    // Command failed: fall back to the given path.
    @Override
    public void b(String message) {
        // Falling back to the given path means a failed command still ends with a result path.
        // Neither branch sends progresshint.
        super.b(message);
        MediaUtils.selectedPaths.clear();
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("videoready").putExtra("path", this.path));
    }

    // Output line from the command.
    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
    }
}
