/*
 * Completes the image-to-video step started by ImageToVideoEncoder. On success it deletes the
 * source image, then broadcasts progresshint at 100 and videoready with the new video's path.
 * Failure and output lines are only logged.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;
import java.io.File;

final class TempCleanupReadyCallback extends d_2 {
    final String imagePath;
    final Context context;
    final String ourVideoPath;

    TempCleanupReadyCallback(String imagePath, Context context, String videoPath) {
        this.imagePath = imagePath;
        this.context = context;
        this.ourVideoPath = videoPath;
    }

    // Command succeeded: delete the source image and report the finished video.
    @Override
    public void a(String message) {
        super.a(message);
        // The image is removed only after a successful encode, so a failed run keeps it. A missing
        // file is skipped.
        File file = new File(this.imagePath);
        if (file.exists()) {
            file.delete();
        }
        // The two broadcasts go out in this order, so listeners see 100 before the finished path.
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 100));
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("videoready").putExtra("path", this.ourVideoPath));
    }

    // Command failed.
    @Override
    public void b(String message) {
        super.b(message);
        Log.e("onFailure", " " + message);
    }

    // Output line from the command.
    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
    }

    @Override
    public void onStart() {
        Log.e("started", "started");
    }
}
