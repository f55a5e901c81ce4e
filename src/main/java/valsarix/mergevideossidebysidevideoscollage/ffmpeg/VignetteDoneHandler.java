/*
 * Final callback for VignetteEffect: its a() sends progress 100 and then "videoready" with the
 * output path, while b(), c() and onStart() only log.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class VignetteDoneHandler extends d_2 {
    final Context context;
    /**
     * Must match the path the vignette command writes, since receivers of "videoready" get this
     * string.
     */
    final String outputPath;

    VignetteDoneHandler(Context context, String outputPath) {
        this.context=context;
        this.outputPath=outputPath;
    }

    @Override
    public void a(String message) {
        super.a(message);

        // Progress 100 is sent first, then the path, both as in-app broadcasts through
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("progresshint")
                        .putExtra(
                                "percentage",
                                100
                        )
        );

        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("videoready")
                        .putExtra(
                                "path",
                                outputPath
                        )
        );
    }

    @Override
    public void b(String message) {
        super.b(message);
        Log.e("onFailure", " "+message );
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
