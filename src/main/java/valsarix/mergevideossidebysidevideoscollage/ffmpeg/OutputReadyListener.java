/*
 * When a(message) is called, sends two local broadcasts: a 100 percent "progresshint", then
 * "videoready" with the stored video path in the "path" extra. b and c log after the superclass
 * call, and onStart only logs.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

final class OutputReadyListener extends f.a.a.d_2 {
    final Context context;
    final String videoPath;

    OutputReadyListener(Context context, String videoPath) {
        this.context = context;
        this.videoPath = videoPath;
    }


    @Override
    public void a(String message) {
        super.a(message);
        Intent intent = new Intent("progresshint").putExtra("percentage", 100);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        // Sent second, after the 100 percent hint, and always with the path given to the
        // constructor.
        Intent finalReady = new Intent("videoready").putExtra("path", videoPath);
        LocalBroadcastManager.getInstance(context).sendBroadcast(finalReady);
    }

    @Override
    public void b(String message) {
        super.b(message);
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
