/*
 * Holds the arguments for one call of VideoCollageMerger.cropThirdToWidth and makes that call from
 * a(message) once the progress hint is out. b, c and onStart only log. Every field is final, so
 * repeated calls of a repeat the same crop request with the same values.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Carries three paths, a target size and an output path to VideoCollageMerger.cropThirdToWidth.
 */
final class SecondCropStageListener extends f.a.a.d_2 {
    final Context context;
    final String firstPath;
    final String secondPath;
    final String thirdPath;
    /**
     * Passed unchanged as the int argument of cropThirdToWidth; this class does not check its
     * range.
     */
    final int targetSize;
    final String outputPath;

    SecondCropStageListener(Context context, String first, String second, String third, int targetSize, String output) {
        this.context = context;
        firstPath = first;
        secondPath = second;
        thirdPath = third;
        this.targetSize = targetSize;
        outputPath = output;
    }

    @Override
    public void a(String message) {
        super.a(message);
        // The 76 percent hint goes out before the third crop stage is started with the stored
        // size.
        Intent intent = new Intent("progresshint").putExtra("percentage", 76);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        VideoCollageMerger.cropThirdToWidth(context, firstPath, secondPath, thirdPath, targetSize, outputPath);

    }

    @Override
    public void b(String message) {
        super.b(message);
        // Prefixing a space turns a null message into the text " null" before it reaches Log.e.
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
