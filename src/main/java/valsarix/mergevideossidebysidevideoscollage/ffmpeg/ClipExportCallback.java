/*
 * Extends d_2 and reports through the LocalBroadcastManager of the stored context. Its a override
 * sends a progresshint with percentage 100 and then a videoready intent carrying outputPath, while
 * b, c and onStart only log.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class ClipExportCallback extends f.a.a.d_2 {
    final Context context;
    final String outputPath;

    ClipExportCallback(Context context, String outputPath) {
        this.context = context;
        this.outputPath = outputPath;
    }

    @Override
    public void a(String s) {
        super.a(s);
        // progresshint is sent first, so receivers see 100 percent before they get the path.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("progresshint").putExtra("percentage",100));
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("videoready").putExtra("path",outputPath));
    }

    @Override
    public void b(String s) {
        // Unlike AudioReplaceCallback, this path shows no message and finishes no activity.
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
