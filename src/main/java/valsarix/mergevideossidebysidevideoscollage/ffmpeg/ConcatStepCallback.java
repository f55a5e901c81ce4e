/*
 * Holds a context and two video paths. Its override of a posts 93 as the "percentage" extra of a
 * "progresshint" local broadcast and then passes both paths, in the same order, to
 * SideBySideMerger.orderByHeight. Besides a, only c is overridden, and it logs its argument under
 * the "message" tag.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class  ConcatStepCallback extends d_2 {

    final Context context;
    final String firstVideo;
    final String secondVideo;


    ConcatStepCallback(Context context, String firstVideo, String secondVideo) {
        this.context = context;
        this.firstVideo = firstVideo;
        this.secondVideo = secondVideo;
    }

    @Override
    public void a(String s) {


        super.a(s);

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 93));


        SideBySideMerger.orderByHeight(context, firstVideo, secondVideo);

    }


    @Override
    public void c(String s) {
        super.c(s);
        Log.e("message", s);
    }
}
