/*
 * Links the last crop step to the four-way stack. cropToWidthThird builds it with the narrowest,
 * uncropped video and the crops temp4, temp5 and temp6. Its override of a posts 91 as progress and
 * calls VideoCollageProcessor.hstackVideos.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class  ScaleFourthCallback extends d_2 {

    final Context context;
    final String firstVideo;
    final String thirdVideo;
    final String secondVideo;
    final String fourthVideo;



    /**
     * Parameter order (firstVideo, thirdVideo, secondVideo, fourthVideo) differs from field order;
     * cropToWidthThird passes temp4 as thirdVideo and temp5 as secondVideo.
     */
    ScaleFourthCallback(Context context, String firstVideo, String thirdVideo, String secondVideo, String fourthVideo) {
        this.context = context;
        this.firstVideo = firstVideo;
        this.thirdVideo = thirdVideo;
        this.secondVideo = secondVideo;
        this.fourthVideo = fourthVideo;
    }

    @Override
    public void onStart() {
        Log.e("started", "started");
    }

    @Override
    public void a(String s) {


        super.a(s);

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 91));


        // Passing thirdVideo before secondVideo restores the order temp4, temp5, temp6 behind the
        // narrowest video; hstackVideos then reorders by input slot in any case.
        VideoCollageProcessor.hstackVideos(context, firstVideo, thirdVideo, secondVideo, fourthVideo);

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
