/*
 * Links the second crop to the third in the four-video chain. cropSecondVideo builds it with
 * temp4.mp4 as thirdPath. On success it broadcasts progresshint at 90 and calls cropThirdVideo
 * with the same four paths. Failure and output lines are only logged, so the chain stops there.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class CropThenStackCallback extends d_2 {
    final Context context;
    final String firstPath;
    final String secondPath;
    final String thirdPath;
    final String fourthPath;


    CropThenStackCallback(Context context, String firstPath, String secondPath, String thirdPath, String fourthPath) {
        this.context = context;
        this.firstPath = firstPath;
        this.secondPath = secondPath;
        this.thirdPath = thirdPath;
        this.fourthPath = fourthPath;
    }

    // Command succeeded: report progress and crop the last video.
    @Override
    public void a(String message) {
        super.a(message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 90));
        // cropThirdVideo next crops fourthPath to firstPath's frame size and continues through
        // StackVideosCallback.
        VideoCollageMerger2.cropThirdVideo(context, firstPath, secondPath, thirdPath, fourthPath);
    }

    // Command failed.
    @Override
    public void b(String s) {
        super.b(s);
        Log.e("onFailure", " " + s);
    }

    // Output line from the command.
    @Override
    public void c(String s) {
        super.c(s);
        Log.e("message", s);
    }

    @Override
    public void onStart() {
        Log.e("started", "started");
    }
}
