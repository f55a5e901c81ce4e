/*
 * Callback that VideoMuter gives to ffmpeg.a. Its a override broadcasts a 100 percent progresshint
 * and then videoready with the muted file's outputPath on the stored context's
 * LocalBroadcastManager. b, c and onStart only write to the log.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class ExportCallback extends f.a.a.d_2 {
    final Context context;
    final String outputPath;

    ExportCallback(Context context, String outputPath) {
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
        // Only logs; no message is shown and no activity is finished, unlike in
        // AudioReplaceCallback.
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
