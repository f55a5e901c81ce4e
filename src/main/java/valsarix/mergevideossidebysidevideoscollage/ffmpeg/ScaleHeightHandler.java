/*
 * Links the collage's first scale step to the second. a calls the superclass, broadcasts
 * progresshint at 27, then calls SideBySideCollage.scaleSecondToHeight with the same target
 * height. Only c and a are overridden, and c just logs.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class ScaleHeightHandler extends d_2 {

    final Context context;

    /**
     * targetHeight is the tallest clip's height, taken from createCollage.
     */
    final int targetHeight;
    /**
     * scaledPath is temp1.mp4, the first scaled file, and it is passed on as the new first path.
     */
    final String scaledPath;
    final String secondPath;
    final String thirdPath;

    ScaleHeightHandler(Context context, int targetHeight, String scaledPath, String secondPath, String thirdPath) {
        super();
        this.context = context;
        this.targetHeight = targetHeight;
        this.scaledPath = scaledPath;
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

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 27));

        SideBySideCollage.scaleSecondToHeight(context, targetHeight, scaledPath, secondPath, thirdPath);
    }

}
