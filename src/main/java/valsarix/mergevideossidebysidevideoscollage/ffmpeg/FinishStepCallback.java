/*
 * Records one finished path and starts the next SideBySideMerger step. Its override of a posts 90
 * as progress, resets stageThreeFiles so that videoPath is its only entry, calls alignWidths with
 * that path, and afterwards empties stageOneFiles and stageTwoFiles; the other overrides only log.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class  FinishStepCallback extends d_2 {
    final Context context;
    final String videoPath;


    FinishStepCallback(Context context, String videoPath) {
        this.context = context;
        this.videoPath = videoPath;
    }

    @Override
    public void onStart() {
        Log.e("started", "started");
    }

    @Override
    public void a(String s) {


        super.a(s);

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 90));


        // stageThreeFiles already holds videoPath when alignWidths is called, while the other two
        // lists are cleared only after that call returns.
        SideBySideMerger.stageThreeFiles.clear();
        SideBySideMerger.stageThreeFiles.add(videoPath);
        SideBySideMerger.alignWidths(context, videoPath);

        SideBySideMerger.stageOneFiles.clear();
        SideBySideMerger.stageTwoFiles.clear();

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
