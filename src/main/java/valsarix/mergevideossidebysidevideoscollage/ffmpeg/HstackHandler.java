/*
 * Links the side-by-side result to the stacked stage: the a override posts 90, makes the hstack
 * output the only entry of VideoMerger2.outputPaths and hands it to mergeWithFirst.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

final class HstackHandler extends f.a.a.d_2 {
    final Context context;
    final String videoPath;

    HstackHandler(Context context, String videoPath) {
        this.context = context;
        this.videoPath = videoPath;
    }

    @Override
    public void a(String message) {
        super.a(message);

        LocalBroadcastManager.getInstance(this.context)
                .sendBroadcast(new Intent("progresshint").putExtra("percentage", 90));


        // outputPaths is reset so its last entry is temp2.mp4, which lets appendToMatchingList in
        // scaleToWidth record temp3.mp4 here when temp2 is the file being scaled.
        VideoMerger2.outputPaths.clear();
        VideoMerger2.outputPaths.add(videoPath);
        VideoMerger2.mergeWithFirst(this.context, videoPath);
        // leftPaths and rightPaths are cleared only after mergeWithFirst returns, so the scaling
        // step it starts still sees them filled.
        VideoMerger2.leftPaths.clear();
        VideoMerger2.rightPaths.clear();
    }

    @Override
    public void b(String message) {
        super.b(message);
        Log.e("onFailure", " " + message );
    }

    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
    }

    @Override
    public void onStart() {
        Log.e("started", "started");
    }
}
