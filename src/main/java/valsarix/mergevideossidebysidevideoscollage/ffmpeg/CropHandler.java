/*
 * Moves the side-by-side chain to its last step: the a override posts 87 on the "progresshint"
 * local broadcast and then passes both paths to VideoMerger2.hstackPair, while b, c and onStart
 * only write to the log.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

final class CropHandler extends f.a.a.d_2 {
    final Context context;
    final String videoPath;
    final String otherPath;

    CropHandler(Context context, String videoPath, String otherPath) {
        this.context = context;
        this.videoPath = videoPath;
        this.otherPath = otherPath;
    }

    @Override
    public void a(String message) {
        super.a(message);

        LocalBroadcastManager.getInstance(this.context)
                .sendBroadcast(new Intent("progresshint").putExtra("percentage", 87));


        // videoPath is the narrower file and otherPath the cropped temp1.mp4, as
        // cropCenterHorizontal builds this handler; hstackPair decides which of them goes on the
        // left.
        VideoMerger2.hstackPair(this.context, videoPath, otherPath);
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
