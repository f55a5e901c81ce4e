/*
 * Callback that VideoSpeedChanger gives to ffmpeg.a. Its a override broadcasts progresshint at 100
 * and then videoready carrying the re-timed file's outputPath via LocalBroadcastManager. b, c and
 * onStart only log.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class SpeedCallback extends f.a.a.d_2 {
    final Context context;
    final String outputPath;

    SpeedCallback(Context context, String outputPath) {
        this.context = context;
        this.outputPath = outputPath;
    }

    @Override
    public void a(String s) {
        super.a(s);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("progresshint").putExtra("percentage",100));
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("videoready").putExtra("path",outputPath));
    }

    @Override
    public void b(String s) {
        // Only logs; no user message and no finish call, unlike AudioReplaceCallback.
        super.b(s);
        Log.e("onFailure", " " + s);
    }

    @Override
    public void c(String s) {
        super.c(s);
        Log.e("message", s);
    }

    @Override
    public void onStart() {
        Log.e("started", "started");
    }
}
