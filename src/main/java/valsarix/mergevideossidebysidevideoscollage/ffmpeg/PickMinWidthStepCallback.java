/*
 * Sits between the last height-scaling step and the width cropping in VideoCollageProcessor.
 * scaleToHeightThird builds it with the scaled temp3.mp4 as fourthPath. Its override of a posts 53
 * as "progresshint" progress and passes the four paths, in stored order, to pickMinWidthAndStart.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class PickMinWidthStepCallback extends d_2 {
    final Context context;
    final String firstPath;
    final String secondPath;
    final String thirdPath;
    /**
     * Holds the freshly scaled output rather than the original fourth input.
     */
    final String fourthPath;

    PickMinWidthStepCallback(Context context, String firstPath, String secondPath, String thirdPath, String fourthPath) {
        this.context = context;
        this.firstPath = firstPath;
        this.secondPath = secondPath;
        this.thirdPath = thirdPath;
        this.fourthPath = fourthPath;
    }

    @Override
    public void a(String s) {
        super.a(s);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 53));
        VideoCollageProcessor.pickMinWidthAndStart(context, firstPath, secondPath, thirdPath, fourthPath);
    }

    @Override
    public void c(String s) {
        super.c(s);
        Log.e("message", s);
    }
}
