/*
 * Relays a fixed set of arguments to VideoCollageMerger.scaleThirdToHeight once a(message) is
 * called, sending the progress hint first. Only a and c are overridden, and c logs the message
 * after the superclass call.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Carries the target height, three input paths and an output path on to
 * VideoCollageMerger.scaleThirdToHeight.
 */
final class StackListener extends f.a.a.d_2 {
    final Context context;
    /**
     * Stored before the paths, matching the leading int parameter of scaleThirdToHeight.
     */
    final int targetHeight;
    final String firstPath;
    final String secondPath;
    final String thirdPath;
    final String outputPath;

    StackListener(Context context, int targetHeight, String firstPath, String secondPath, String thirdPath, String outputPath) {
        this.context = context;
        this.targetHeight = targetHeight;
        this.firstPath = firstPath;
        this.secondPath = secondPath;
        this.thirdPath = thirdPath;
        this.outputPath = outputPath;
    }

    @Override
    public void a(String message) {
        super.a(message);
        // The 41 percent progress hint is sent before the third input is scaled.
        Intent intent = new Intent("progresshint").putExtra("percentage", 41);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        VideoCollageMerger.scaleThirdToHeight(context, targetHeight, firstPath, secondPath, thirdPath, outputPath);

    }

    @Override
    public void c(String message) {
        super.c(message);
        // The message goes to Log.e directly, with no space prefix unlike the b overrides of other
        // listeners.
        Log.e("message", message);
    }

}
