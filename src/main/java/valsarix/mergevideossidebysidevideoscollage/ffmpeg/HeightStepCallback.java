/*
 * Links one step to the next by holding a Context, a width and four paths, all final and fixed at
 * construction. a() sends its progress broadcast first and only then starts the next step. c()
 * writes the message to the log and starts nothing.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Carries the width and four paths between ffmpeg steps. When a() runs it reports 42 percent and
 * passes all five values unchanged to scaleSecondVideo.
 */
final class HeightStepCallback extends f.a.a.d_2 {
    final Context context;
    /**
     * width is not used inside this class. It is only handed on.
     */
    final int width;
    final String first;
    final String second;
    final String third;
    final String fourth;

    HeightStepCallback(Context context, int width, String first, String second, String third, String fourth) {
        this.context = context;
        this.width = width;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void a(String message) {
        super.a(message);
        // Uses the same "progresshint" action and "percentage" extra key as the 21 percent
        // broadcast in VideoCollageMerger.mergeSideBySide.
        Intent intent = new Intent("progresshint");
        intent.putExtra("percentage", 42);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        VideoCollageMerger2.scaleSecondVideo(this.context, this.width, this.first, this.second, this.third, this.fourth);
    }

    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
    }
}
