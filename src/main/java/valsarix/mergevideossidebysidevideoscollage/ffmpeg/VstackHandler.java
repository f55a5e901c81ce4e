/*
 * Ends the crop step of the stacked chain: the a override posts 97 and passes the shorter file and
 * the cropped temp4.mp4 to VideoMerger2.vstackPair; b, c and onStart only log.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

final class VstackHandler extends f.a.a.d_2 {
    final Context context;
    final String videoPath;
    final String otherPath;

    VstackHandler(Context context, String videoPath, String otherPath) {
        this.context = context;
        this.videoPath = videoPath;
        this.otherPath = otherPath;
    }

    @Override
    public void a(String message) {
        super.a(message);

        LocalBroadcastManager.getInstance(this.context)
                .sendBroadcast(new Intent("progresshint").putExtra("percentage", 97));


        // vstackPair orders these two by the last entry of clipPaths, not by their parameter
        // names.
        VideoMerger2.vstackPair(this.context, videoPath, otherPath);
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
