/*
 * Ends the four-video collage chain. stackFourVideos passes in the output path, and on success
 * this broadcasts progresshint at 100 followed by videoready carrying that path. These come after
 * the 90 and 95 sent by the earlier callbacks. Failure and output lines are only logged.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class ProgressReadyCallback extends d_2 {
    final Context context;
    final String outputPath;

    ProgressReadyCallback(Context context, String outputPath) {
        this.context = context;
        this.outputPath = outputPath;
    }

    // Command succeeded: report completion and the finished video.
    @Override
    public void a(String message) {
        super.a(message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 100));
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("videoready").putExtra("path", outputPath));
    }

    // Command failed.
    @Override
    public void b(String s) {
        super.b(s);
        // No broadcast happens on failure, so the last progress listeners received stays at 95.
        Log.e("onFailure", " " + s);
    }

    // Output line from the command.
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
