/*
 * Links the last crop to the final stack in the four-video chain. cropThirdVideo builds it with
 * temp5.mp4 as fourthPath. On success it broadcasts progresshint at 95 and calls stackFourVideos
 * with the four paths in the order received. Failure and output lines are only logged, so the
 * chain stops there.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class StackVideosCallback extends d_2 {
    final Context context;
    final String firstPath;
    final String secondPath;
    final String thirdPath;
    final String fourthPath;

    StackVideosCallback(Context context, String firstPath, String secondPath, String thirdPath, String fourthPath) {
        this.context = context;
        this.firstPath = firstPath;
        this.secondPath = secondPath;
        this.thirdPath = thirdPath;
        this.fourthPath = fourthPath;
    }

    // Command succeeded: report progress and stack the four videos.
    @Override
    public void a(String message) {
        super.a(message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 95));
        // stackFourVideos matches these paths to their slots, so their order here does not decide
        // the stack order.
        VideoCollageMerger2.stackFourVideos(context, firstPath, secondPath, thirdPath, fourthPath);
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
