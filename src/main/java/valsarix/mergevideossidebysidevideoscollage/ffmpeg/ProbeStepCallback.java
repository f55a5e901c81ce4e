/*
 * Holds a context and two video paths. Its override of a posts 33 on "progresshint", then calls
 * SideBySideMerger.orderByWidth with both paths in stored order. The c override logs its argument
 * under "message".
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class ProbeStepCallback extends d_2 {
    final Context context;
    final String firstVideo;
    final String secondVideo;

    ProbeStepCallback(Context context, String firstVideo, String secondVideo) {
        this.context = context;
        this.firstVideo = firstVideo;
        this.secondVideo = secondVideo;

    }

    @Override
    public void a(String s) {
        super.a(s);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 33));
        SideBySideMerger.orderByWidth(context, firstVideo, secondVideo);
    }


    @Override
    public void c(String s) {
        super.c(s);
        Log.e("message", s);
    }
}
