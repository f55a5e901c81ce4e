/*
 * Links the first crop step of VideoCollageProcessor to the second. Its override of a posts 68 as
 * "progresshint" progress, then calls cropToWidthFromSecond with the stored values in constructor
 * order; onStart, b and c only log.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

/**
 * Built by cropToWidth with temp4.mp4 as outputPath. minWidth is forwarded unchanged as the crop
 * width.
 */
final class  CropSecondCallback extends d_2 {

    final Context context;
    final String firstVideo;
    /**
     * The next video to crop: cropToWidthFromSecond crops this path to minWidth into temp5.mp4.
     */
    final String secondVideo;
    /**
     * Not cropped again here; it is carried forward so the final four-way stack can include it.
     */
    final String outputPath;
    final int minWidth;
    /**
     * Still-uncropped fourth entry of the narrowest-first order, which cropToWidthThird crops two
     * steps later.
     */
    final String thirdVideo;


    CropSecondCallback(Context context, String firstVideo, String outputPath, String secondVideo, int minWidth, String thirdVideo) {
        this.context = context;
        this.firstVideo = firstVideo;
        this.outputPath = outputPath;
        this.secondVideo = secondVideo;
        this.minWidth = minWidth;
        this.thirdVideo = thirdVideo;
    }

    @Override
    public void onStart() {
        Log.e("started", "started");
    }

    @Override
    public void a(String s) {


        super.a(s);

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 68));


        VideoCollageProcessor.cropToWidthFromSecond(context, firstVideo, outputPath, secondVideo, minWidth, thirdVideo);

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
