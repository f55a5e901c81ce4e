/*
 * Broadcasts 30 percent on "progresshint" from a(message), then calls
 * VideoCollageMerger.scaleSecondToHeight with the stored height, three paths and output path. Only
 * a and c are overridden, and c just logs the message.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

final class OffsetCropListener extends f.a.a.d_2 {
    final Context context;
    final int targetHeight;
    final String firstPath;
    final String secondPath;
    final String thirdPath;
    final String outputPath;

    OffsetCropListener(Context context, int targetHeight, String firstPath, String secondPath, String thirdPath, String outputPath) {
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
        Intent intent = new Intent("progresshint").putExtra("percentage", 30);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // The int goes before the paths, exactly as in the constructor. This differs from
        // CropStageListener, where the width comes after the paths.
        VideoCollageMerger.scaleSecondToHeight(context, targetHeight, firstPath, secondPath, thirdPath, outputPath);

    }

    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
    }

}
