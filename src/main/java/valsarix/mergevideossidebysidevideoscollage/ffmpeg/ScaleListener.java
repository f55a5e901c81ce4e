/*
 * Links VideoMerger.scaleToHeight to VideoMerger.orderByWidth. scaleToHeight creates it with the
 * scaled temp0.mp4 as firstPath and the shorter input as secondPath, and a(message) passes that
 * pair on after a 62 percent hint. b and c only log.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

final class ScaleListener extends f.a.a.d_2 {
    final Context context;
    final String firstPath;
    final String secondPath;

    ScaleListener(Context context, String firstPath, String secondPath) {
        this.context = context;
        this.firstPath = firstPath;
        this.secondPath = secondPath;
    }

    @Override
    public void a(String message) {
        super.a(message);
        // Sends 62 percent through LocalBroadcastManager before the width comparison and crop start.
        Intent intent = new Intent("progresshint").putExtra("percentage", 62);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // orderByWidth re-reads both sizes, so the widths it compares are the scaled file's and
        // the other input's, not the two originals'.
        VideoMerger.orderByWidth(context, firstPath, secondPath);
    }

    @Override
    public void b(String message) {
        super.b(message);
        Log.e("onFailure", message);
    }

    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
    }

}
