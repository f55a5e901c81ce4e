/*
 * Broadcasts 87 percent on "progresshint" from a(message), then calls VideoMerger.hstackVideos
 * with its two paths. VideoMerger.cropToWidth builds it with the narrower input first and the
 * cropped temp1.mp4 second.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

final class HorizontalStackListener extends f.a.a.d_2 {
    final Context context;
    final String firstPath;
    final String secondPath;

    HorizontalStackListener(Context context, String first, String second) {
        this.context = context;
        firstPath = first;
        secondPath = second;
    }

    @Override
    public void a(String message) {
        super.a(message);
        Intent intent = new Intent("progresshint").putExtra("percentage", 87);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // This order does not fix the layout: hstackVideos puts whichever path matches the last
        // entry of its processedFiles list on the left.
        VideoMerger.hstackVideos(context, firstPath, secondPath);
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
