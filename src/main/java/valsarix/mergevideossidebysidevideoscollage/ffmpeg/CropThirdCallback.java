/*
 * Links the second crop step to the third. Its override of a posts 76 as "progresshint" progress
 * and calls cropToWidthThird, whose parameters (firstPath, secondPath, thirdPath, minWidth,
 * fourthPath) take firstVideo, outputPath, secondVideo, minWidth and thirdVideo in that order;
 * onStart, b and c only log.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

/**
 * Built by cropToWidthFromSecond, which passes the cropped temp5.mp4 as secondVideo. minWidth
 * is again the crop width.
 */
final class  CropThirdCallback extends d_2 {

    final Context context;
    /**
     * The narrowest video, which no crop step ever touches.
     */
    final String firstVideo;
    final String secondVideo;
    /**
     * temp4.mp4, which becomes cropToWidthThird's secondPath.
     */
    final String outputPath;
    final int minWidth;
    /**
     * The only input besides firstVideo that is still uncropped; cropToWidthThird crops it into
     * temp6.mp4.
     */
    final String thirdVideo;


    CropThirdCallback(Context context, String firstVideo, String outputPath, String secondVideo, int minWidth, String thirdVideo) {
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

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 76));


        VideoCollageProcessor.cropToWidthThird(context, firstVideo, outputPath, secondVideo, minWidth, thirdVideo);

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
