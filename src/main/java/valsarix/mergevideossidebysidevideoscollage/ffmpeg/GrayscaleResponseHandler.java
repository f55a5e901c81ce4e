/*
 * Receives callbacks for the grayscale job. Every override calls the superclass version first. b,
 * c and onStart only log, while a announces the finished file through LocalBroadcastManager, which
 * delivers only to receivers inside this app.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class GrayscaleResponseHandler extends d_2 {

    final Context context;
    final String outputPath;

    GrayscaleResponseHandler(Context context, String outputPath) {
        super();
        this.context = context;
        this.outputPath = outputPath;
    }

    @Override
    public void b(String s) {
        super.b(s);
        Log.e("onFailure", " " + s);
    }

    @Override
    public void c(String s) {
        super.c(s);
        Log.e("message",s);
    }

    @Override
    public void a(String s) {
        super.a(s);

        // The 100 percent progresshint is sent before videoready, whose path extra is the output
        // that GrayscaleProcessor chose.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 100));

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("videoready").putExtra("path", outputPath));
    }

    @Override
    public void onStart() {
        Log.e("started","started");
    }
}
