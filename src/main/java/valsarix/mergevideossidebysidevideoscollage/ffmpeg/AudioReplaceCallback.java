package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

/**
 * Completion handler for replaceAudio. It posts 100 percent progress and then the path of the
 * video with the new audio. On a failure it tells the user and closes the waiting screen, the
 * Processing activity that started the replace.
 */
final class AudioReplaceCallback extends f.a.a.d_2 {
    final Context context;
    final String outputPath;

    AudioReplaceCallback(Context context, String outputPath) {
        this.context = context;
        this.outputPath = outputPath;
    }

    @Override
    public void a(String s) {
        super.a(s);
        // The hint is posted before the path so receivers observe full progress first.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("progresshint").putExtra("percentage",100));
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("videoready").putExtra("path",outputPath));
    }

    @Override
    public void b(String s) {
        super.b(s);
        Log.e("onFailure", " " + s);
        MediaUtils.showMessage(context, "Something bad happened");
        ((Activity) context).finish();
    }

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
