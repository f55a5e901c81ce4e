/*
 * Continues the collage chain after the middle crop. a calls the superclass, broadcasts
 * progresshint at 57, then calls SideBySideCollage.cropRightToWidth with the stored paths and
 * width. b, c and onStart only log.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class CropCenterHandler extends d_2 {

    final Context context;

    /**
     * secondPath holds the crop output temp3.mp4, not the file as it was before cropping.
     */
    final String firstPath;
    final String secondPath;
    final String thirdPath;

    /**
     * cropWidth is the narrowest clip's width, reused so the third file is cropped to match it.
     */
    final int cropWidth;

    CropCenterHandler(Context context, String firstPath, String secondPath, String thirdPath, int cropWidth) {
        super();
        this.context = context;
        this.firstPath = firstPath;
        this.secondPath = secondPath;
        this.thirdPath = thirdPath;
        this.cropWidth = cropWidth;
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

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 57));

        SideBySideCollage.cropRightToWidth(context, firstPath, secondPath, thirdPath, cropWidth);
    }

    @Override
    public void onStart() {
        Log.e("started","started");
    }
}
