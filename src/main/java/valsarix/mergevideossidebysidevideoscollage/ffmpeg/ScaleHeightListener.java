/*
 * Broadcasts 66 percent on "progresshint" from a(message), then calls VideoStacker.stackVertically
 * with the two stored paths. b, c and onStart only log.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

final class ScaleHeightListener extends f.a.a.d_2 {
    final Context context;
    final String firstPath;
    final String secondPath;

    ScaleHeightListener(Context context, String first, String second) {
        this.context = context;
        this.firstPath = first;
        this.secondPath = second;
    }

    @Override
    public void a(String message) {
        super.a(message);
        Intent intent = new Intent("progresshint").putExtra("percentage", 66);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // The paths are forwarded in constructor order, first then second, with no reordering
        // here.
        VideoStacker.stackVertically(context, firstPath, secondPath);
    }

    @Override
    public void b(String message) {
        super.b(message);
        // Prefixing a space turns a null message into the text " null" before it reaches Log.e.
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
