/*
 * Carries four paths between steps. When a() runs, it broadcasts "progresshint" with percentage 82
 * and then passes the paths unchanged to VideoCollageMerger2.cropSecondVideo. b() and c() only log
 * their message, and onStart only logs "started".
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class StackStepCallback2 extends f.a.a.d_2 {
    final Context context;
    final String first;
    final String second;
    final String third;
    final String fourth;

    StackStepCallback2(Context context, String first, String second, String third, String fourth) {
        this.context = context;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void a(String message) {
        super.a(message);
        Intent intent = new Intent("progresshint");
        // 82 is the highest percentage sent by the step callbacks here, above the 71 sent before
        // arrangeVideos.
        intent.putExtra("percentage", 82);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        VideoCollageMerger2.cropSecondVideo(this.context, this.first, this.second, this.third, this.fourth);
    }

    @Override
    public void b(String message) {
        super.b(message);
        // The leading space means an empty message still produces a non-empty log line under the
        // "onFailure" tag.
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
