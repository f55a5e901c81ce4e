/*
 * Broadcasts 51 percent on "progresshint" from a(message), then calls VideoStacker.orderByHeight
 * with the two stored paths. c logs the message, and no other callback is overridden.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

final class VerticalScaleListener extends f.a.a.d_2 {
    final Context context;
    final String firstPath;
    final String secondPath;

    VerticalScaleListener(Context context, String first, String second) {
        this.context = context;
        firstPath = first;
        secondPath = second;
    }

    @Override
    public void a(String message) {
        super.a(message);
        Intent intent = new Intent("progresshint").putExtra("percentage", 51);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // Both paths go on in constructor order with no reordering here.
        VideoStacker.orderByHeight(context, firstPath, secondPath);
    }

    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
    }

}
