/*
 * Ends the collage chain. a calls the superclass, then broadcasts a 100 percent progresshint
 * followed by videoready carrying the final output path. b, c and onStart only log after their
 * superclass calls.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class StackOutputHandler extends d_2 {

    final Context context;
    final String outputPath;

    StackOutputHandler(Context context, String outputPath) {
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

        // Progress is sent before videoready so that listeners see completion before they receive
        // the path from stackHorizontally.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 100));

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("videoready").putExtra("path", outputPath));
    }

    @Override
    public void onStart() {
        Log.e("started","started");
    }
}
