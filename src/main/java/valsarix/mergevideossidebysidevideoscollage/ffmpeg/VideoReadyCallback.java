/*
 * Final callback of the four-way collage chain, built by hstackVideos with the output file path.
 * Its override of a posts 100 as "progresshint" progress and then a "videoready" broadcast
 * carrying that path in the "path" extra. The onStart, b and c overrides only log.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class VideoReadyCallback extends d_2 {
    final Context context;
    final String videoPath;

    VideoReadyCallback(Context context, String videoPath) {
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

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("progresshint").putExtra("percentage", 100));
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("videoready").putExtra("path", videoPath));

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
