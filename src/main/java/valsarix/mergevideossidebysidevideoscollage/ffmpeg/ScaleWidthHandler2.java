/*
 * Links the second scale step to width alignment. a calls the superclass, broadcasts progresshint
 * at 36, then calls SideBySideCollage.alignToSmallestWidth. c only logs.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class ScaleWidthHandler2 extends d_2 {

    final Context context;

    final String firstPath;
    /**
     * secondPath is temp2.mp4, so the three paths passed on are the two scaled files and the
     * tallest original clip.
     */
    final String secondPath;
    final String thirdPath;

    ScaleWidthHandler2(Context context, String firstPath, String secondPath, String thirdPath) {
        super();
        this.context = context;
        this.firstPath = firstPath;
        this.secondPath = secondPath;
        this.thirdPath = thirdPath;
    }


    @Override
    public void c(String s) {
        super.c(s);
        Log.e("message",s);
    }

    @Override
    public void a(String s) {
        super.a(s);

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 36));

        SideBySideCollage.alignToSmallestWidth(context, firstPath, secondPath, thirdPath);
    }

}
