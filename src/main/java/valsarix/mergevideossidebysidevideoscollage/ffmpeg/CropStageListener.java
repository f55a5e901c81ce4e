/*
 * Sends a 68 percent "progresshint" local broadcast from a(message), then calls
 * VideoCollageMerger.cropSecondToWidth with the stored paths, width and output path. b, c and
 * onStart only log. All fields are final, so one instance always repeats the same call.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Carries three paths, a target width and an output path to VideoCollageMerger.cropSecondToWidth.
 */
final class CropStageListener extends f.a.a.d_2 {
    final Context context;
    final String firstPath;
    final String secondPath;
    final String thirdPath;
    /**
     * Forwarded as is to cropSecondToWidth; no range is checked here.
     */
    final int width;
    final String outputPath;

    CropStageListener(Context context, String first, String second, String third, int targetWidth, String output) {
        this.context = context;
        firstPath = first;
        secondPath = second;
        thirdPath = third;
        width = targetWidth;
        outputPath = output;
    }

    @Override
    public void a(String message) {
        super.a(message);
        Intent intent = new Intent("progresshint").putExtra("percentage", 68);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        VideoCollageMerger.cropSecondToWidth(context, firstPath, secondPath, thirdPath, width, outputPath);

    }

    @Override
    public void b(String message) {
        super.b(message);
        // The leading space makes a null message log as the text " null" rather than passing null
        // to Log.e.
        Log.e("onFailure", " " + message);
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
