/*
 * Holds a context and two video paths. Its override of a posts 97 as the "percentage" extra of a
 * "progresshint" local broadcast, then passes both paths, in stored order, to
 * SideBySideMerger.vstackVideos. The onStart, b and c overrides only write their argument to the
 * log.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class UploadStepCallback extends d_2 {
    final Context context;
    final String firstVideo;
    final String secondVideo;


    UploadStepCallback(Context context, String firstVideo, String secondVideo) {
        this.context = context;
        this.firstVideo = firstVideo;
        this.secondVideo = secondVideo;
    }

    @Override

    public void onStart() {
        Log.e("started", "started");
    }

    @Override
    public void a(String s) {


        super.a(s);

        // The broadcast precedes the vstackVideos call, so listeners receive 97 even if that call
        // throws.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 97));

        SideBySideMerger.vstackVideos(context, firstVideo, secondVideo);
    }

    @Override
    public void b(String s) {
        super.b(s);
        Log.e("onFailure", " " + s);

    }

    @Override
    public void c(String s) {
        super.c(s);
        Log.e("message", s);
    }
}
