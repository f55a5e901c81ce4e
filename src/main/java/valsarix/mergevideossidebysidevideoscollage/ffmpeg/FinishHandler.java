/*
 * Ends the stacked chain: the a override posts 100 on "progresshint" and then a "videoready"
 * broadcast carrying the output path, while b, c and onStart only write to the log.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

final class FinishHandler extends f.a.a.d_2 {
    final Context context;
    final String videoPath;

    FinishHandler(Context context, String videoPath) {
        this.context = context;
        this.videoPath = videoPath;
    }

    @Override
    public void a(String message) {
        super.a(message);

        // Progress is posted before the path, and both go through the same LocalBroadcastManager
        // instance for this context.
        LocalBroadcastManager.getInstance(this.context)
                .sendBroadcast(new Intent("progresshint").putExtra("percentage", 100));

        // videoPath here is the outputN.mp4 path that VideoMerger2.vstackPair built, not a temp
        // file.
        LocalBroadcastManager.getInstance(this.context)
                .sendBroadcast(new Intent("videoready").putExtra("path", videoPath));
    }

    @Override
    public void b(String message) {
        super.b(message);
        Log.e("onFailure", " " + message );
    }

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
