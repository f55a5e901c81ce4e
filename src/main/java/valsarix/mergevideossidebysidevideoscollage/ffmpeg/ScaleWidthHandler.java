/*
 * Moves the side-by-side chain on: the a override posts 33 and calls VideoMerger2.mergeSideBySide
 * with the height-scaled temp0.mp4 and the unscaled side; c only logs.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

final class ScaleWidthHandler extends f.a.a.d_2 {
    final Context context;
    final String videoPath;
    final String otherPath;

    ScaleWidthHandler(Context context, String videoPath, String otherPath) {
        this.context = context;
        this.videoPath = videoPath;
        this.otherPath = otherPath;
    }

    @Override
    public void a(String message) {
        super.a(message);

        LocalBroadcastManager.getInstance(this.context)
                .sendBroadcast(new Intent("progresshint").putExtra("percentage", 33));

        // Both files now share a height, so mergeSideBySide only has to pick and crop the wider
        // one.
        VideoMerger2.mergeSideBySide(this.context, videoPath, otherPath);
    }


    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
    }
}
