/*
 * Carries a context and two video paths to the next SideBySideMerger step. Its override of a posts
 * 87 as the "percentage" extra of a "progresshint" local broadcast, then passes both paths, in
 * stored order, to SideBySideMerger.hstackVideos. The onStart, b and c overrides only write to the
 * log.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class CheckStepCallback extends d_2 {


    final Context context;
    final String firstVideo;
    final String secondVideo;


    CheckStepCallback(Context context, String firstVideo, String secondVideo) {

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

        // The progress broadcast goes out before the next step is started, so listeners get 87
        // even if hstackVideos throws.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 87));

        SideBySideMerger.hstackVideos(context, firstVideo, secondVideo);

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
