/*
 * Moves the stacked chain on: the a override posts 93 and calls VideoMerger2.mergeStacked with the
 * width-scaled temp3.mp4 and the file it was scaled against; c only logs.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

final class ScaleHandler extends f.a.a.d_2 {
    final Context context;
    final String videoPath;
    final String otherPath;

    ScaleHandler(Context context, String videoPath, String otherPath) {
        this.context = context;
        this.videoPath = videoPath;
        this.otherPath = otherPath;
    }

    @Override
    public void a(String message) {
        super.a(message);

        LocalBroadcastManager.getInstance(this.context)
                .sendBroadcast(new Intent("progresshint").putExtra("percentage", 93));


        // mergeStacked decides which of the two is taller before any crop is made.
        VideoMerger2.mergeStacked(this.context, videoPath, otherPath);
    }

    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
    }
}
