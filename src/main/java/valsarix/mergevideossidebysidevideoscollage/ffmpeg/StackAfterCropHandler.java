/*
 * Continues the chain after the third crop. a calls the superclass, broadcasts progresshint at 85,
 * then calls SideBySideCollage.stackHorizontally. b, c and onStart only log.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class StackAfterCropHandler extends d_2 {

    final Context context;

    /**
     * firstPath is the narrowest file, which is never cropped. secondPath is temp3.mp4 and
     * thirdPath is temp4.mp4.
     */
    final String firstPath;
    final String secondPath;
    final String thirdPath;


    StackAfterCropHandler(Context context, String firstPath, String secondPath, String thirdPath) {
        super();
        this.context = context;
        this.firstPath = firstPath;
        this.secondPath = secondPath;
        this.thirdPath = thirdPath;
    }

    @Override
    public void b(String s) {
        super.b(s);
        Log.e("onFailure", " " + s);
    }

    @Override
    public void c(String s) {
        super.c(s);
        Log.e("message",s);
    }

    @Override
    public void a(String s) {
        super.a(s);

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 85));

        SideBySideCollage.stackHorizontally(context, firstPath, secondPath, thirdPath);
    }

    @Override
    public void onStart() {
        Log.e("started","started");
    }
}
