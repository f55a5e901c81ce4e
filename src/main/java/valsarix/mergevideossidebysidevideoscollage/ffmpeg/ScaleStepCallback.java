/*
 * Callback handed with the first scale command: its a() reports progress 38 and calls
 * CollageComposer.scaleSecond with the same width, the reference path, temp0 in second place and
 * the third video still to scale.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class ScaleStepCallback extends d_2 {
    final Context context;
    /**
     * The reference width chosen in compose. It must reach scaleSecond unchanged so that both
     * scaled videos end up matching the reference.
     */
    final int width;
    final String firstPath;
    final String secondPath;
    final String thirdPath;

    ScaleStepCallback(Context context, int width, String firstPath, String secondPath, String thirdPath) {
        this.context=context;
        this.width=width;
        this.firstPath=firstPath;
        this.secondPath=secondPath;
        this.thirdPath=thirdPath;
    }

    @Override
    public void a(String message) {
        super.a(message);

        // Sent before scaleSecond is called, so "progresshint" listeners see 38 first.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("progresshint")
                        .putExtra(
                                "percentage",
                                38
                        )
        );

        CollageComposer.scaleSecond(
                context,
                width,
                firstPath,
                secondPath,
                thirdPath
        );
    }

    /**
     * Only logs after super; b() and onStart() are not overridden here.
     */
    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
    }
}
